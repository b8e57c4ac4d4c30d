/*
 * Brick-looking actor that switches to a revealed image and plays a trap sound when a Player
 * touches it. act only ever reveals. setRevealed compares the new state with the stored one, so
 * the sound plays once per change from hidden to revealed, not on every frame of contact.
 */
import greenfoot.Actor;

/**
 * A FalseWall looks like bricks until the Player touches it, at which point it is revealed.
 */
public class FalseWall extends Actor {
    private static final String REVEALED = "false_brick.png";
    private static final String HIDDEN = "bricks.png";
    private static final Sound TRAP_SOUND = new Sound("trap.wav");
    private boolean revealed = false;
    
    /**
     * Act - do whatever the FalseWall wants to do. This method is called whenever
     * the 'Act' or 'Run' button gets pressed in the environment.
     */
    public void act() {
        if(isTouching(Player.class)) {
            setRevealed(true);
        }
    }

    /**
     * Sets the revealed state. If the state has changed to true (from
     * false), the image is set to REVEALED and TRAP_SOUND plays. If the
     * state has changed to false, the image is set to HIDDEN.
     * 
     * @param _revealed The new revealed state
     */
    public void setRevealed(boolean _revealed) {
        // The image and sound change only on a real transition; setting the same state again just
        // stores it.
        if(_revealed && !revealed) {
            // Not revealed, now revealed
            setImage(REVEALED);
            TRAP_SOUND.play();
        } else if(!_revealed && revealed) {
            // Revealed, now not revealed
            setImage(HIDDEN);
        }
        revealed = _revealed;
    }
}
