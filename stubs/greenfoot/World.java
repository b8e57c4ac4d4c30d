/*
 * Stand-in for the Greenfoot engine's World, written for this project: a width × height area
 * (one cell is one pixel here) holding actors in the order they were added, with a background
 * and a paint order. A bounded world keeps its actors' locations inside it.
 */
package greenfoot;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class World
{
    private final int width;
    private final int height;
    private final boolean bounded;
    private final List<Actor> actors = new ArrayList<Actor>();
    private List<Class<?>> paintOrder = new ArrayList<Class<?>>();
    private GreenfootImage background;

    public World(int width, int height, int cellSize)
    {
        this(width, height, cellSize, true);
    }

    public World(int width, int height, int cellSize, boolean bounded)
    {
        this.width = width;
        this.height = height;
        this.bounded = bounded;
        background = new GreenfootImage(width, height);
    }

    public void act()
    {
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    boolean isBounded()
    {
        return bounded;
    }

    public void setBackground(GreenfootImage background)
    {
        this.background = background;
    }

    /**
     * Classes named earlier are painted on top; unnamed classes go below them all.
     */
    public void setPaintOrder(Class<?>... classes)
    {
        paintOrder = Arrays.asList(classes);
    }

    public void addObject(Actor actor, int x, int y)
    {
        if (actor.getWorld() != null) {
            actor.getWorld().removeObject(actor);
        }
        actor.setWorld(this);
        actor.setLocation(x, y);
        actors.add(actor);
        actor.addedToWorld(this);
    }

    public void removeObject(Actor actor)
    {
        if (actor != null && actors.remove(actor)) {
            actor.setWorld(null);
        }
    }

    public void removeObjects(Collection<? extends Actor> toRemove)
    {
        for (Actor actor : new ArrayList<Actor>(toRemove)) {
            removeObject(actor);
        }
    }

    /**
     * The actors of the given class, in the order they were added.
     */
    public <A> List<A> getObjects(Class<A> cls)
    {
        List<A> found = new ArrayList<A>();
        for (Actor actor : actors) {
            if (cls.isInstance(actor)) {
                found.add(cls.cast(actor));
            }
        }
        return found;
    }

    /**
     * The actors of the given class whose box holds the point (x, y).
     */
    public <A> List<A> getObjectsAt(int x, int y, Class<A> cls)
    {
        List<A> found = new ArrayList<A>();
        for (A a : getObjects(cls)) {
            if (((Actor) a).contains(x, y)) {
                found.add(a);
            }
        }
        return found;
    }

    /**
     * One act cycle: the world's act, then each actor's act in the order they were added, while
     * the actor is still in this world and this world is still the one shown.
     */
    void runCycle()
    {
        act();
        for (Actor actor : new ArrayList<Actor>(actors)) {
            if (Greenfoot.getWorld() != this) {
                return;
            }
            if (actor.getWorld() == this) {
                actor.act();
            }
        }
    }

    /**
     * Paints the background, then the actors from the bottom of the paint order to its top.
     */
    void paint(Graphics2D g)
    {
        background.drawOn(g, 0, 0);
        List<Actor> sorted = new ArrayList<Actor>(actors);
        sorted.sort((a, b) -> rank(b) - rank(a));
        for (Actor actor : sorted) {
            actor.getImage().drawOn(g, actor.left(), actor.top());
        }
    }

    private int rank(Actor actor)
    {
        for (int i = 0; i < paintOrder.size(); i++) {
            if (paintOrder.get(i).isInstance(actor)) {
                return i;
            }
        }
        return paintOrder.size();
    }
}
