/*
 * Stand-in for the Greenfoot engine's GreenfootImage, written for this project: an ARGB picture
 * loaded from images/ or made blank or from a line of text, with the drawing calls the game uses
 * and an overall transparency applied when it is painted.
 */
package greenfoot;

import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class GreenfootImage
{
    // Files already read, copied for each new image so that no two actors share pixels.
    private static final Map<String, BufferedImage> loaded = new HashMap<String, BufferedImage>();

    private BufferedImage image;
    private Color color = Color.BLACK;
    private int transparency = 255;

    public GreenfootImage(int width, int height)
    {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Loads images/<file>.
     */
    public GreenfootImage(String file)
    {
        BufferedImage source = loaded.get(file);
        if (source == null) {
            try {
                source = ImageIO.read(new File("images", file));
            } catch (IOException e) {
                source = null;
            }
            if (source == null) {
                throw new IllegalArgumentException("Could not load image: images/" + file);
            }
            loaded.put(file, source);
        }
        image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.drawImage(source, 0, 0, null);
        g.dispose();
    }

    /**
     * A picture of one line of text in a font of the given size, on the given background (null
     * leaves it transparent).
     */
    public GreenfootImage(String text, int size, Color foreground, Color background)
    {
        Font font = new Font(Font.SANS_SERIF, Font.BOLD, size);
        Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics metrics = probe.getFontMetrics(font);
        probe.dispose();
        image = new BufferedImage(Math.max(1, metrics.stringWidth(text)), metrics.getHeight(),
            BufferedImage.TYPE_INT_ARGB);
        if (background != null) {
            setColor(background);
            fillRect(0, 0, getWidth(), getHeight());
        }
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(foreground.toAwt());
        g.drawString(text, 0, metrics.getAscent());
        g.dispose();
    }

    public int getWidth()
    {
        return image.getWidth();
    }

    public int getHeight()
    {
        return image.getHeight();
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public void fillRect(int x, int y, int width, int height)
    {
        Graphics2D g = image.createGraphics();
        g.setColor(color.toAwt());
        g.fillRect(x, y, width, height);
        g.dispose();
    }

    /**
     * Makes every pixel fully transparent.
     */
    public void clear()
    {
        Graphics2D g = image.createGraphics();
        g.setComposite(AlphaComposite.Clear);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.dispose();
    }

    public void scale(int width, int height)
    {
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        image = scaled;
    }

    public void mirrorHorizontally()
    {
        BufferedImage mirrored = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = mirrored.createGraphics();
        g.drawImage(image, getWidth(), 0, -getWidth(), getHeight(), null);
        g.dispose();
        image = mirrored;
    }

    public Color getColorAt(int x, int y)
    {
        return new Color(new java.awt.Color(image.getRGB(x, y), true));
    }

    public void setColorAt(int x, int y, Color color)
    {
        image.setRGB(x, y, color.toAwt().getRGB());
    }

    public int getTransparency()
    {
        return transparency;
    }

    public void setTransparency(int transparency)
    {
        this.transparency = transparency;
    }

    /**
     * Paints this picture with its top-left corner at (x, y).
     */
    void drawOn(Graphics2D g, int x, int y)
    {
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparency / 255f));
        g.drawImage(image, x, y, null);
        g.setComposite(AlphaComposite.SrcOver);
    }
}
