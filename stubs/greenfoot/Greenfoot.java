/*
 * Stand-in for the Greenfoot engine's Greenfoot class, written for this project: the world being
 * shown, the keys held down, the mouse presses and clicks of the current act cycle, and random
 * numbers. The window in Main and the tests feed keys and the mouse in through keyDown,
 * mousePress and mouseRelease, and run act cycles through runOnce.
 */
package greenfoot;

import java.awt.Point;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class Greenfoot
{
    private static final Random random = new Random();
    private static final Set<String> keysDown = new HashSet<String>();
    private static World world;
    // Mouse events waiting for the next act cycle, and those the current cycle sees.
    private static Point pendingPress, pendingClick, press, click;

    public static World getWorld()
    {
        return world;
    }

    public static void setWorld(World newWorld)
    {
        world = newWorld;
    }

    /**
     * Whether the named key ("left", "right", "up", "down" or a letter such as "z") is held down.
     */
    public static boolean isKeyDown(String key)
    {
        return keysDown.contains(key);
    }

    public static int getRandomNumber(int limit)
    {
        return random.nextInt(limit);
    }

    /**
     * Whether the mouse was pressed on the given actor (anywhere for null) in this act cycle.
     */
    public static boolean mousePressed(Object obj)
    {
        return isOn(press, obj);
    }

    /**
     * Whether the mouse was released, ending a click, on the given actor (anywhere for null) in
     * this act cycle.
     */
    public static boolean mouseClicked(Object obj)
    {
        return isOn(click, obj);
    }

    private static boolean isOn(Point p, Object obj)
    {
        return p != null && (obj == null || ((Actor) obj).getWorld() == world && ((Actor) obj).contains(p.x, p.y));
    }

    public static void keyDown(String key, boolean down)
    {
        if (down) {
            keysDown.add(key);
        } else {
            keysDown.remove(key);
        }
    }

    public static void mousePress(int x, int y)
    {
        pendingPress = new Point(x, y);
    }

    public static void mouseRelease(int x, int y)
    {
        pendingClick = new Point(x, y);
    }

    /**
     * Runs one act cycle of the world being shown, with the mouse events fed in since the last.
     */
    public static void runOnce()
    {
        press = pendingPress;
        click = pendingClick;
        pendingPress = null;
        pendingClick = null;
        world.runCycle();
        press = null;
        click = null;
    }
}
