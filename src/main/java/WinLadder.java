/*
 * An invisible marker that checks in each act whether any Gold remains, and once none does, puts a
 * Ladder at its own position and removes itself.
 */
import greenfoot.Actor;

import java.util.List;

/**
 * Displays a ladder if the player collected all the gold.
 * 
 */
public class WinLadder extends Actor
{
    /**
     * Constructor
     */
    public WinLadder()
    {
        // The image is cleared so the marker stays invisible until it is replaced.
        getImage().clear();
    }
    
    /**
     * Act - do whatever the winLadder wants to do. This method is called whenever
     * the 'Act' or 'Run' button gets pressed in the environment.
     */
    public void act() 
    {
        // if all gold are collected spawn a ladder
        List<Gold> allGold = getWorld().getObjects(Gold.class);
        
        if(allGold.size() == 0)
        {
            Ladder lad = new Ladder();
            getWorld().addObject(lad, getX(), getY());
            // Removing itself stops further checks, so only one ladder is added.
            getWorld().removeObject(this);
        }
    }    
}
