/*
 * Runs a timed dig-and-refill cycle for a hole in a wall, counted in act frames. The hole image
 * shows for 15 frames while it is dug, is blank for 600, shows again for 15, and then a Wall
 * replaces it. repairWall tells each Creature in the same grid cell that it was covered.
 */
import greenfoot.Actor;

import java.awt.Point;
import java.util.List;

/**
 * A hole dug into a wall. After a certain time it is repaired back into a Wall.
 */
public class Hole extends Actor
{
    private int FRAMES_BEFORE_CLEAR = 15;
    private int FRAMES_TO_STAY_CLEAR = 600;
    private int FRAMES_TO_FINISH_REPAIR = 15;
    private int count = 0;

    /**
     * Act - do whatever the Hole wants to do. This method is called whenever
     * the 'Act' or 'Run' button gets pressed in the environment.
     */
    public void act()
    {
        Actor enemyAbove = getOneObjectAtOffset(0, -LodeWorld.GRID_HEIGHT, Enemy.class);
        // Digging can be cancelled only during the first 15 frames: an enemy one grid row above
        // then refills the hole at once.
        if(count < FRAMES_BEFORE_CLEAR && enemyAbove != null) {
            // Enemy above a hole that is still being dug - undo the hole
            repairWall();
            // Stop the digging sound
            Player.DIG_SOUND.stop();
        } else {
            count++;
            if(count == FRAMES_BEFORE_CLEAR) {
                // Clear the image (hole fully dug)
                getImage().clear();
            } else if(count == FRAMES_BEFORE_CLEAR + FRAMES_TO_STAY_CLEAR) {
                // Show the hole image again
                setImage(new Hole().getImage());
            } else if(count == FRAMES_BEFORE_CLEAR + FRAMES_TO_STAY_CLEAR + FRAMES_TO_FINISH_REPAIR) {
                // Fix the hole
                repairWall();
            }
        }
    }
    
    /**
     * Repair the hole in the wall, and notify all creatures that have been caught in
     * the hole
     */
    public void repairWall() {
        // The wall is added and the overlapping creatures are gathered before this hole removes
        // itself, because getWorld and the overlap query need it still in the world.
        getWorld().addObject(new Wall(), getX(), getY());
        List<Creature> creatures = getIntersectingObjects(Creature.class);
        Point holeGP = LodeWorld.getGridPos(getX(), getY());
        for(Creature c : creatures) {
            if(c.getGridPos().equals(holeGP)) {
                // This creature has been covered by the wall
                c.onCoveredByWall();
            }
        }
        getWorld().removeObject(this);
    }
}
