/*
 * Stand-in for the Greenfoot engine's Actor, written for this project. An actor occupies its
 * image's box centred on its location: a point is "at" the actor when it lies in that box, and
 * two actors touch when their boxes overlap. A new actor starts with its class's image from
 * project.greenfoot (class.<Name>.image=<file>), looked up through its superclasses.
 */
package greenfoot;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class Actor
{
    private static Properties project;

    private World world;
    private int x;
    private int y;
    private int rotation;
    private GreenfootImage image;

    public Actor()
    {
        for (Class<?> c = getClass(); c != Actor.class; c = c.getSuperclass()) {
            String file = projectSettings().getProperty("class." + c.getName() + ".image");
            if (file != null) {
                image = new GreenfootImage(file);
                return;
            }
        }
        image = new GreenfootImage(1, 1);
    }

    private static synchronized Properties projectSettings()
    {
        if (project == null) {
            project = new Properties();
            try (FileReader in = new FileReader("project.greenfoot")) {
                project.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Could not read project.greenfoot", e);
            }
        }
        return project;
    }

    public void act()
    {
    }

    protected void addedToWorld(World world)
    {
    }

    public World getWorld()
    {
        return world;
    }

    /**
     * The world this actor is in if it is of the given class, else null.
     */
    public <W> W getWorldOfType(Class<W> worldClass)
    {
        return worldClass.isInstance(world) ? worldClass.cast(world) : null;
    }

    void setWorld(World world)
    {
        this.world = world;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void setLocation(int x, int y)
    {
        if (world != null && world.isBounded()) {
            x = Math.max(0, Math.min(x, world.getWidth() - 1));
            y = Math.max(0, Math.min(y, world.getHeight() - 1));
        }
        this.x = x;
        this.y = y;
    }

    public void setRotation(int rotation)
    {
        this.rotation = rotation;
    }

    /**
     * Moves the given distance along the rotation (0 is right, 90 is down).
     */
    public void move(int distance)
    {
        double angle = Math.toRadians(rotation);
        setLocation(x + (int) Math.round(Math.cos(angle) * distance),
            y + (int) Math.round(Math.sin(angle) * distance));
    }

    public GreenfootImage getImage()
    {
        return image;
    }

    public void setImage(GreenfootImage image)
    {
        this.image = image;
    }

    public void setImage(String file)
    {
        setImage(new GreenfootImage(file));
    }

    int left()
    {
        return x - image.getWidth() / 2;
    }

    int top()
    {
        return y - image.getHeight() / 2;
    }

    boolean contains(int px, int py)
    {
        return px >= left() && px < left() + image.getWidth() && py >= top() && py < top() + image.getHeight();
    }

    protected boolean intersects(Actor other)
    {
        return left() < other.left() + other.image.getWidth() && other.left() < left() + image.getWidth()
            && top() < other.top() + other.image.getHeight() && other.top() < top() + image.getHeight();
    }

    public <A> List<A> getIntersectingObjects(Class<A> cls)
    {
        List<A> found = new ArrayList<A>();
        for (A a : world.getObjects(cls)) {
            if (a != this && intersects((Actor) a)) {
                found.add(a);
            }
        }
        return found;
    }

    protected Actor getOneIntersectingObject(Class<?> cls)
    {
        List<?> found = getIntersectingObjects(cls);
        return found.isEmpty() ? null : (Actor) found.get(0);
    }

    protected boolean isTouching(Class<?> cls)
    {
        return getOneIntersectingObject(cls) != null;
    }

    protected Actor getOneObjectAtOffset(int dx, int dy, Class<?> cls)
    {
        for (Object a : world.getObjectsAt(x + dx, y + dy, cls)) {
            if (a != this) {
                return (Actor) a;
            }
        }
        return null;
    }
}
