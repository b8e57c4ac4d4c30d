/*
 * Red-on-black "MAIN MENU" button that, when clicked, replaces the current world with a new
 * MainMenuWorld.
 */
import greenfoot.Color;
import greenfoot.Greenfoot;

/**
 * A button for returning to the main menu.
 */
public class MainMenuButton extends Button
{
    public MainMenuButton()
    {
        setText("MAIN MENU", 60, Color.RED, Color.BLACK);
    }
    
    @Override
    public void onClick()
    {
        Greenfoot.setWorld(new MainMenuWorld());
    }
}
