/*
 * Base for clickable text actors: onClick fires only for a click on this button after the mouse
 * was also pressed down on it. act records the press in a flag, and any click anywhere then clears
 * it.
 */
import greenfoot.Greenfoot;

/**
 * A text button that can be clicked on
 */
public abstract class Button extends Text
{
    // whether the button is pressed or not
    private boolean pressed = false;
    
    /**
     * Act - do whatever the button wants to do. This method is called whenever
     * the 'Act' or 'Run' button gets pressed in the environment.
     */
    public void act() 
    {
        if (Greenfoot.mousePressed(this)) {
            pressed = true;
        }
        
        // This check runs before the reset below, so a click on this button still fires onClick
        // before the click clears the flag.
        if (Greenfoot.mouseClicked(this) && pressed) {
            pressed = false;
            onClick();
        }
        
        if (Greenfoot.mouseClicked(null)) {
            pressed = false;
        }
    }
    
    // Called when the button was clicked
    public abstract void onClick();
}
