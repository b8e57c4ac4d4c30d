/*
 * Stretches its image to the full world width, 12 pixels high, when added, forming the HUD's
 * backdrop strip.
 */
import greenfoot.Actor;
import greenfoot.World;

/**
 * An image that goes across the top of the screen behind all of the other elements of the HUD, large enough for the entire width.
 */
public class HudBorder extends Actor
{   
    public void addedToWorld(World w) {
        getImage().scale(w.getWidth(), LodeWorld.HUD_BORDER_HEIGHT);
    }
}
