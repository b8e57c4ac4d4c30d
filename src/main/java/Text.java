/*
 * An actor whose image is one line of text. setAlign(1) keeps its left side and setAlign(2) its
 * right side where they are when the text changes width; 0, the default, keeps the centre.
 */
import greenfoot.Actor;
import greenfoot.Color;
import greenfoot.GreenfootImage;

/**
 * A line of text shown in the world.
 */
public class Text extends Actor
{
    private int size;
    private Color foreground;
    private Color background;
    private int align;
    
    public Text()
    {
    }
    
    public Text(String text, int size, Color foreground)
    {
        setText(text, size, foreground);
    }
    
    public Text(String text, int size, Color foreground, Color background)
    {
        setText(text, size, foreground, background);
    }
    
    /**
     * 0 keeps the centre, 1 the left side and 2 the right side in place when the text changes.
     */
    public void setAlign(int align)
    {
        this.align = align;
    }
    
    public void setText(String text, int size, Color foreground)
    {
        setText(text, size, foreground, null);
    }
    
    public void setText(String text, int size, Color foreground, Color background)
    {
        this.size = size;
        this.foreground = foreground;
        this.background = background;
        
        int oldWidth = getImage().getWidth();
        setImage(new GreenfootImage(text, size, foreground, background));
        if (getWorld() != null && align != 0)
        {
            // The side being kept is found from the old width, then the centre is placed from the new one.
            int left = getX() - oldWidth / 2;
            int newWidth = getImage().getWidth();
            if (align == 2)
                left += oldWidth - newWidth;
            setLocation(left + newWidth / 2, getY());
        }
    }
    
    /**
     * Redraw with the size and colours the text already has.
     */
    public void setText(String text)
    {
        setText(text, size, foreground, background);
    }
    
    public void setText(int number)
    {
        setText(String.valueOf(number));
    }
}
