/*
 * Actor with an empty act method; it adds no behaviour beyond Actor's own.
 */
import greenfoot.Actor;

public class EnemyModel extends Actor
{
    /**
     * Act - do whatever the EnemyModel wants to do. This method is called whenever
     * the 'Act' or 'Run' button gets pressed in the environment.
     */
    public void act()
    {
    }
}
