/*
 * Gold piece with no behaviour of its own; Enemy moves it when picking it up or dropping it.
 */
import greenfoot.Actor;

public class Gold extends Actor
{
    /**
     * Act - do whatever the Gold wants to do. This method is called whenever
     * the 'Act' or 'Run' button gets pressed in the environment.
     */
    public void act() 
    {
        
    }    
}
