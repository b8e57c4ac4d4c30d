/*
 * Breaks apart when dug. It spawns two fans of particles at its top edge, puts a Hole at its own
 * position, removes itself, and returns true so Player.dig knows the dig succeeded. Subclasses can
 * refuse the dig by returning false.
 */
import greenfoot.Actor;
import greenfoot.Color;

/**
 * Wall is an Actor that can be digged
 * 
 */
public class Wall extends Actor
{
    /**
     * Called when wall is digged
     * @return true if Wall must disappear
     */
    public boolean onDig()
    {
        // Throwing particles
        int angle = 200;
        int offX = -10;
        // Angles 200 to 340 in steps of 20 give 8 red particles, with x offsets -10 to 11 in steps
        // of 3.
        while (angle <= 340)
        {
            Particle p = new Particle(2, 2, 1, 0, 25, Color.RED);
            p.setRotation(angle);
            getWorld().addObject(p, getX() + offX, getY() - getImage().getHeight() / 2);
            angle += 20;
            offX += 3;
        }

        int angle1 = 210;
        int offX1 = -10;
        // Angles 210 to 330 give 7 more particles, with offsets -10 to 8.
        while (angle1 <= 330)
        {
            Particle p = new Particle(2, 2, 1, 0, 25, new Color(16, 68, 100));
            p.setRotation(angle1);
            getWorld().addObject(p, getX() + offX1, getY() - getImage().getHeight() / 2);
            angle1 += 20;
            offX1 += 3;
        }

        Hole hole = new Hole(); // Wall leaves a hole when disappearing
        getWorld().addObject(hole, getX(), getY());

        // Removal comes last because after removal getWorld() returns null, and the particles and
        // hole could no longer be added.
        getWorld().removeObject(this);
        return true;
    }
}
