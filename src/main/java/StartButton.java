import greenfoot.Color;
import greenfoot.Greenfoot;

/**
 * Button to start the game from the menu
 */
public class StartButton extends Button
{
    /**
     * Constructor
     */
    public StartButton()
    {
        // Show button text
        setText("START", 60, Color.GREEN);
    }

    /**
     * What to do when the user clicks on the button
     */
    @Override
    public void onClick()
    {
        // Start game
        Greenfoot.setWorld(new LodeWorld());
    }
}
