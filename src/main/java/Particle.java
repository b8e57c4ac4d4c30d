/*
 * Shows short-lived pixel effects. spawnParticles scans an actor's image and, for each pixel that
 * is not pure black, adds a 1×1 Particle of that color at the matching world position, facing a
 * random direction. Each Particle moves by its speed every act, shifts its transparency by
 * dTransparency, and removes itself once its time to live runs out.
 */
import greenfoot.Actor;
import greenfoot.Color;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

/**
 * Little particle effect.
 */
public class Particle extends Actor
{
    private int speed;
    private int dTransparency;
    private int timeToLive;
    
    public Particle(int w, int h, int speed, int dTransparency, int ttl, Color color)
    {
        this.speed = speed;
        this.timeToLive = ttl;
        this.dTransparency = dTransparency;
        
        GreenfootImage img = new GreenfootImage(w, h);
        img.setColor(color);
        img.fillRect(0,0,w,h);
        setImage(img);
    }

    public void act()
    {
        move(speed);
        
        timeToLive--;
        
        GreenfootImage img = getImage();
        int trans = img.getTransparency() + dTransparency;
        // Clamped to 0–255, so a negative step fades to invisible and stays there.
        trans = Math.max(Math.min(trans, 255), 0);
        img.setTransparency(trans);
        
        // The particle still moves and fades during its final act before it is removed.
        if (timeToLive <= 0)
            getWorld().removeObject(this);
    }
    
    /**
     * Nice spawn particles effect.
     */
    public static void spawnParticles(Actor actor)
    {
        World world = actor.getWorld();
        
        GreenfootImage img = actor.getImage();
        int imgW = img.getWidth();
        int imgH = img.getHeight();
        for (int y=0; y<img.getHeight(); y++)
        {
            for (int x=0; x<img.getWidth(); x++)
            {
                Color color = img.getColorAt(x, y);
                int r = color.getRed();
                int g = color.getGreen();
                int b = color.getBlue();
                // Only the RGB channels are tested, so black pixels are skipped whatever their
                // alpha.
                if (r > 0 || g > 0 || b > 0)
                {
                    int angle = Greenfoot.getRandomNumber(360);
                    int ttl = 20;
                    // A step of -255 / 20 = -12 starts from full opacity at 255 and reaches 15 by
                    // the 20th act, when the particle is removed.
                    Particle p = new Particle(1, 1, 1, -255 / ttl, ttl, color);
                    p.setRotation(angle);
                    world.addObject(p, actor.getX() - imgW / 2 + x, actor.getY() - imgH / 2 + y);
                }
            }
        }
    }
}
