/*
 * Stand-in for the Greenfoot engine's Color, written for this project: an RGBA colour compared by
 * value, with only the members the game calls.
 */
package greenfoot;

public class Color
{
    public static final Color RED = new Color(255, 0, 0);
    public static final Color GREEN = new Color(0, 255, 0);
    public static final Color BLACK = new Color(0, 0, 0);

    private final java.awt.Color awt;

    public Color(int r, int g, int b)
    {
        this(new java.awt.Color(r, g, b));
    }

    Color(java.awt.Color awt)
    {
        this.awt = awt;
    }

    public int getRed()
    {
        return awt.getRed();
    }

    public int getGreen()
    {
        return awt.getGreen();
    }

    public int getBlue()
    {
        return awt.getBlue();
    }

    public int getAlpha()
    {
        return awt.getAlpha();
    }

    java.awt.Color toAwt()
    {
        return awt;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Color && ((Color) o).awt.equals(awt);
    }

    @Override
    public int hashCode()
    {
        return awt.hashCode();
    }
}
