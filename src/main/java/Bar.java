/*
 * Passive bar actor with no per-frame behaviour; Enemy checks whether it is touching one to choose
 * moves.
 */
import greenfoot.Actor;

public class Bar extends Actor
{
    /**
     * Act - do whatever the Bar wants to do. This method is called whenever
     * the 'Act' or 'Run' button gets pressed in the environment.
     */
    public void act() 
    {
    }    
}
