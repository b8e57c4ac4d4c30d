/*
 * Runs the user-controlled creature in LodeRunner. Each act runs the Creature base behaviour
 * first, then, once the LodeWorld reports the game started, reads a single key command, handles
 * digging with a cooldown, tracks falling to play fall and landing sounds, and triggers death on
 * enemy contact or an R press-and-release. Digging checks the cell one grid step sideways and one
 * below, and asks that Wall's onDig whether it was removed. Touching gold adds 250 to the world's
 * score and removes the gold. Being covered by a wall also ends in onDeath, which hands the
 * outcome to LodeWorld.onPlayerDeath.
 */
import greenfoot.Actor;
import greenfoot.Greenfoot;

import java.util.List;

/**
 * A player in LodeRunner.
 * The player is a creature.
 * The player is controlled by the user (you).
 * The possible commands for the player are:
 * Arrow keys: move
 * Z: dig left
 * X: dig right
 * R: press and release to restart (the player dies)
 */
public class Player extends Creature
{  
    // Soundbank
    public static final Sound DIG_SOUND = new Sound("dig.wav");
    private static final Sound DEAD_SOUND = new Sound("dead.wav");
    private static final Sound DOWN_SOUND = new Sound("down.wav");
    private static final Sound FALL_SOUND = new Sound("fall.wav");
    private static final Sound GET_GOLD_SOUND = new Sound("getGold.wav");
    
    // Additional possible commands
    protected static final int COMMAND_DIG_LEFT = 5;     // Z
    /**
     * These extend the direction commands of Creature returned by getCommand.
     */
    protected static final int COMMAND_DIG_RIGHT = 6;    // X
    
    // Dig image
    private String digImage; // The body shape (image) for digging

    // True if the Player is falling
    private boolean isFalling;
    
    // Remaining act()s before the Player can dig again
    private int digCoolDown; // Cool down before the Player can dig again
    /**
     * The cooldown is reset on every dig request that finds it at zero, even when no wall gets
     * removed. It then counts down once per act while the game runs, so dig attempts are at least
     * 25 acts apart.
     */
    private static final int DIG_COOLDOWN = 25; // Player must wait this number of act()s before digging again

    /**
     * Captured at construction so an R key still held from before creation does not count as a
     * fresh press.
     */
    private boolean rKeyIsDown = Greenfoot.isKeyDown("r");
    /**
     * If R is held at creation this starts false, so the first release only sets it true and a
     * second press-and-release is needed to restart. If R is up at creation, one press-and-release
     * restarts.
     */
    private boolean rKeyHasBeenUp = !Greenfoot.isKeyDown("r");
    
    /**
     * Create a player.
     */
    public Player()
    {
        // Standing
        setStandImage("player_stand.png");
        
        // Ladder climb
        setLadderClimbImage("player_climb_ladder.png");
        
        // Dig
        setDigImage("player_dig.png");
        
        // Fall
        setFallImage("player_fall.png");
        
        // The player has the following images when hanging on bars
        setBarHangImages(new String[]{"player_bar_hang_00.png", "player_bar_hang_01.png"});
        
        // The player has the following images when running
        setRunImages(new String[]{"player_run_00.png", "player_run_01.png", "player_run_02.png", "player_run_03.png"});

        // Init variables
        isFalling = false;
        digCoolDown = 0;
    }

    /**
     * Act - do whatever the Player wants to do. This method is called whenever
     * the 'Act' or 'Run' button gets pressed in the environment. Main act of a Player.
     */
    @Override
    public void act()
    {
        // The base behaviour runs even before the game has started; only the code below is gated.
        super.act();
        
        if(getWorldOfType(LodeWorld.class).isGameStarted())
        {
            // Update time since last digging
            if(digCoolDown > 0) digCoolDown--;
            
            // Define wanted action
            int command = getCommand();
            // getCommand returns only one key, by priority, so holding any arrow key prevents
            // digging in that act.
            if(command == COMMAND_DIG_LEFT)
            {
                // Player wants to dig left
                if(digCoolDown == 0)
                {
                    // The cooldown is set before dig runs, so a dig that finds no diggable wall
                    // still costs the full cooldown.
                    digCoolDown = DIG_COOLDOWN;
                    dig(-1);
                }
            }
            else
            {
                if(command == COMMAND_DIG_RIGHT)
                {
                    // Player wants to dig right
                    if(digCoolDown == 0)
                    {
                        digCoolDown = DIG_COOLDOWN;
                        dig(1);
                    }
                }
            }
            
            // Reset isFalling
            if(!shouldFall())
            {
                // The landing sound plays only on the act where falling ends, not on every act
                // spent standing.
                if(isFalling) DOWN_SOUND.play();
                
                isFalling = false;
                FALL_SOUND.stop();
            }
            
            // Check if Player is touching an enemy
            if(isTouching(Enemy.class))
            {
                // Enemy contact is checked before the restart key, so it wins when both happen in
                // one act.
                onDeath();
            }
            else if(Greenfoot.isKeyDown("r"))
            {
                rKeyIsDown = true;
            }
            else if(rKeyIsDown)
            {
                if(!rKeyHasBeenUp)
                {
                    rKeyHasBeenUp = true;
                    rKeyIsDown = false;
                }
                else
                {
                    onDeath();
                }
            }
        }
    }

    /**
     * The Player dies
     */
    public void onDeath()
    {
        FALL_SOUND.stop();
        DEAD_SOUND.play();
        
        LodeWorld lw = (LodeWorld) getWorld();
        lw.onPlayerDeath();
    }

    /**
     * @see Creature.fall()
     */
    @Override
    public void fall()
    {
        // The fall sound starts once per fall; later acts of the same fall only move the creature.
        if(!isFalling)
        {
            isFalling = true;
            FALL_SOUND.play();
        }

        super.fall();
    }

    /**
     * @see Creature.onCoveredByWall()
     */
    @Override
    protected void onCoveredByWall()
    {
        onDeath();
    }

    /**
     * Get dig image
     * @return dig image
     */
    public String getDigImage()
    {
        return digImage;
    }

    /**
     * Set dig image
     * @param image dig image
     */
    public void setDigImage(String image)
    {
        digImage = image;
    }

    /**
     * Gets the command to be carried out this act().
     * @return COMMAND_LEFT, COMMAND_RIGHT, COMMAND_UP, COMMAND_DOWN, COMMAND_DIG_LEFT, COMMAND_DIG_RIGHT or COMMAND_NONE
     */
    @Override
    protected int getCommand()
    {
        // Keys are checked in fixed priority: left, right, up, down, Z, X. For example, holding
        // left and Z returns COMMAND_LEFT.
        if(Greenfoot.isKeyDown("left"))
        {
            return COMMAND_LEFT;
        }
        else if(Greenfoot.isKeyDown("right"))
        {
            return COMMAND_RIGHT;
        }
        else if(Greenfoot.isKeyDown("up"))
        {
            return COMMAND_UP;
        }
        else if(Greenfoot.isKeyDown("down"))
        {
            return COMMAND_DOWN;
        }
        else if(Greenfoot.isKeyDown("z"))
        {
            return COMMAND_DIG_LEFT;
        }
        else if(Greenfoot.isKeyDown("x"))
        {
            return COMMAND_DIG_RIGHT;
        }
        else
        {
            return COMMAND_NONE;
        }
    }

    /**
     * Make the Player dig a hole below and beside him on the given side
     * @param dir -1 if left, 1 if right
     */
    public void dig(int dir)
    {
        // Init vars
        // The target is one grid cell to the side and one cell down; with dir -1 it is x -
        // GRID_WIDTH, y + GRID_HEIGHT.
        int offX = dir * GW;
        int offY = GH;

        int x = getX();
        int y = getY();

        Actor ladder = getOneIntersectingObject(Ladder.class);
        Actor bar = getOneIntersectingObject(Bar.class);

        // The dig column snaps to a ladder's or bar's x, so a player who is not centred on the
        // grid still targets the right cell.
        if(ladder != null) x = ladder.getX();
        else if(bar != null) x = bar.getX();

        List<Wall> wallsToDig = getWorld().getObjectsAt(x + offX, y + offY, Wall.class);
        // A wall in the cell beside the player, directly above the target, blocks digging.
        List<Wall> wallsAboveTarget = getWorld().getObjectsAt(x + offX, y + offY - GH, Wall.class);

        // Short-circuit order matters: onDig removes the wall and spawns effects, so it is called
        // only after both position checks pass. Only the first wall found at the target is dug.
        if(wallsToDig.size() != 0 && wallsAboveTarget.size() == 0 && wallsToDig.get(0).onDig())
        {
            setImage(getDigImage());
            if(dir < 0) getImage().mirrorHorizontally();
            // Snaps the player onto the grid position while the dig image is shown.
            setLocation(getGridPos().x, getGridPos().y);

            DIG_SOUND.play();
        }
    }

    /**
     * The Player touched a Gold Actor.
     * @see Creature.onTouchingGold()
     */
    @Override
    public void onTouchingGold(Gold gold)
    {
        LodeWorld lw = getWorldOfType(LodeWorld.class);
        lw.increaseScoreBy(LodeWorld.GOLD_POINTS);
        lw.removeObject(gold);
        GET_GOLD_SOUND.play();
    }
}
