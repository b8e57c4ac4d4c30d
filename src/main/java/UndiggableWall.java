/**
 * Like a Wall but solid (can´t be digged)
 *
 */
public class UndiggableWall extends Wall
{
    /**
     * Refuses the dig: no particles or hole, and the wall stays.
     */
    @Override
    public boolean onDig()
    {
        return false;
    }
}
