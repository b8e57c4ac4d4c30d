/*
 * Test helper: drives the game headless through the Greenfoot stand-in's own entry points (act
 * cycles, keys and mouse clicks) and places actors on grid cells of level 1:
 *
 *   row 0-2: WinLadder column at 25, gold at (2,2) and (28,2), bar over 13-20 on row 2
 *   row 3:   bricks with a ladder at 5 down to row 6, a gap under the bar, a FalseWall at 29
 *   row 6:   gold at (8,6) and (35,6), an Enemy at (18,6)
 *   row 7:   bricks with ladders at 24 and 33 down to row 10
 *   row 10:  gold at (3,10), (27,10) and (38,10), the Player at (8,10)
 *   row 11:  undiggable floor, 40 columns wide
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

class Game
{
    static int cell(int col)
    {
        return col * LodeWorld.GRID_WIDTH + LodeWorld.GRID_WIDTH / 2;
    }

    static World world()
    {
        return Greenfoot.getWorld();
    }

    /** Level 1 as the START button makes it, with its enemy taken out unless asked for. */
    static LodeWorld level1(boolean withEnemy)
    {
        Greenfoot.setWorld(new LodeWorld());
        if (!withEnemy)
            world().removeObjects(world().getObjects(Enemy.class));
        return (LodeWorld) world();
    }

    static void act(int cycles)
    {
        for (int i = 0; i < cycles; i++)
            Greenfoot.runOnce();
    }

    static void hold(String key, int cycles)
    {
        Greenfoot.keyDown(key, true);
        act(cycles);
        Greenfoot.keyDown(key, false);
    }

    static void click(int x, int y)
    {
        Greenfoot.mousePress(x, y);
        Greenfoot.mouseRelease(x, y);
        act(1);
    }

    static <A> A one(Class<A> cls)
    {
        return world().getObjects(cls).get(0);
    }

    static <A> List<A> at(int col, int row, Class<A> cls)
    {
        return world().getObjectsAt(cell(col), cell(row), cls);
    }

    static <A extends Actor> A place(A actor, int col, int row)
    {
        if (actor.getWorld() == null)
            world().addObject(actor, cell(col), cell(row));
        else
            actor.setLocation(cell(col), cell(row));
        return actor;
    }

    static Player player(int col, int row)
    {
        return place(one(Player.class), col, row);
    }

    static boolean sameImage(GreenfootImage a, GreenfootImage b)
    {
        if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight())
            return false;
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                if (!a.getColorAt(x, y).equals(b.getColorAt(x, y)))
                    return false;
        return true;
    }

    /** The Text in the world that shows the same picture as the given one, or null. */
    static Text shown(Text expected)
    {
        for (Text t : world().getObjects(Text.class))
            if (sameImage(t.getImage(), expected.getImage()))
                return t;
        return null;
    }

    static boolean shows(Text expected)
    {
        return shown(expected) != null;
    }

    /** Asserts that each mapped character of the level file stands as its class at its cell. */
    static void assertHoldsLevel(String path, Map<String, Class<? extends Actor>> map) throws IOException
    {
        List<String> lines = Files.readAllLines(Paths.get(path));
        int count = 0;
        for (int row = 0; row < lines.size(); row++)
            for (int col = 0; col < lines.get(row).length(); col++)
            {
                Class<? extends Actor> cls = map.get(lines.get(row).substring(col, col + 1));
                if (cls == null)
                    continue;
                count++;
                if (at(col, row, cls).isEmpty())
                    throw new AssertionError("no " + cls.getName() + " at " + col + "," + row);
            }
        int actors = 0;
        for (Actor a : world().getObjects(Actor.class))
            if (!(a instanceof Text || a instanceof HudBorder))
                actors++;
        if (actors != count)
            throw new AssertionError(actors + " actors for " + count + " cells");
    }
}
