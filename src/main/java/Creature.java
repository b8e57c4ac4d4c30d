/*
 * Gives players and enemies of a grid-based level their shared movement: each act() asks the
 * subclass for a command through getCommand(), then falls, hangs and moves on a bar, runs along
 * the floor or climbs a ladder. Movement decisions rest on probe helpers that either sample single
 * pixels around the actor's cell-sized box with getOneObjectAtOffset, or snap a sample point with
 * LodeWorld.getGridPos and look up actors at that point. Animation state is held in frame indexes
 * for running, climbing and bar hanging. A counter of acts since the image name last changed is
 * reset by the overridden setImage and read by the run and bar animations to pace their frames.
 * Several checks move the actor to a ladder's column for a moment, test there, and move it back
 * before returning.
 */
import greenfoot.Actor;

import java.awt.Point;
import java.util.List;

/**
 * Subclasses must implement getCommand and set the image names before the actor moves; the
 * animation methods index the image arrays directly, so they must be non-null and non-empty before
 * a creature runs or hangs.
 */
public abstract class Creature extends Actor {
    
    // Creature images
    private String standImage;
    /**
     * A single ladder image; incrementClimbFrame mirrors it every 10 climb steps instead of
     * swapping files.
     */
    private String ladderClimbImage;
    /**
     * Frames cycled by barFrame while moving along a bar.
     */
    private String[] barHangImages;
    private String fallImage;
    /**
     * Frames cycled by runFrame, wrapping back to the first after the last.
     */
    private String[] runImages;
    
    // Commands (used to determine which direction to go)
    protected static final int COMMAND_NONE = 0;
    /**
     * Values getCommand may return; any other value behaves like COMMAND_NONE, because act()
     * matches none of its branches.
     */
    protected static final int COMMAND_LEFT = 1;
    protected static final int COMMAND_RIGHT = 2;
    protected static final int COMMAND_UP = 3;
    protected static final int COMMAND_DOWN = 4;

    protected static final int GW = LodeWorld.GRID_WIDTH; // Grid width
    protected static final int GH = LodeWorld.GRID_HEIGHT; // Grid height
    /**
     * Built from a new Wall at class initialisation, so Wall's constructor and image must be
     * usable before any Creature exists.
     */
    protected static final int WH = new Wall().getImage().getHeight(); // Wall height
    /**
     * Vertical gap between a wall image and its grid cell on each side; for instance, a 32-pixel
     * cell with a 24-pixel wall gives (32-24)/2 = 4.
     */
    protected static final int WALL_PAD = (GH-WH)/2; // Padding for walls in grid
    /**
     * Horizontal gap between a centred ladder and the cell sides; a 32-pixel cell with a 20-pixel
     * ladder gives 6, and the side ladder probes are offset by this amount.
     */
    protected static final int LADDER_SIDE_PAD = (GW-new Ladder().getImage().getWidth())/2; // Padding for ladders in grid
    /**
     * Also used as the inset of the left and right grid probes above and below, and as the clamp
     * when sliding toward a ladder's centre, so changing it shifts those checks too.
     */
    private int speed = 2; // Player/Enemy run speed (in pixels)
    /**
     * Pixels moved per fall step; fall() snaps to the grid once something is below, which removes
     * any overshoot between cells.
     */
    private int fallSpeed = 3; // Player/Enemy fall speed (in pixels)
    /**
     * Index into runImages of the next run frame; reset to 0 when falling or pressing up or down,
     * so running restarts from the first frame.
     */
    private int runFrame = 0; // For swapping between running images
    /**
     * Counts climb steps; only its multiples of 10 matter, because those are where the climb image
     * is mirrored.
     */
    private int climbFrame = 0; // For mirroring the ladder images 
    /**
     * Index into barHangImages; reset when pressing up or down on a bar.
     */
    private int barFrame = 0;
    private int letGoBarCooldown = 0;
    
    /**
     * Starts null, because field initialisers run in order and standImage has not been set yet;
     * arrContains and incrementClimbFrame treat null as no match.
     */
    private String currentImageName = standImage;
    /**
     * Acts since the image file name last changed; act() increments it and setImage resets it, so
     * run frames advance at most every 5 acts and bar frames every 10.
     */
    private int lastImageChange = 0;
    
    /**
     * Called once per act; should return one of the COMMAND_ constants.
     */
    protected abstract int getCommand(); // Must be defined by subclass
    
    /**
     * Each act resolves at most one movement: falling wins over everything, then bar movement,
     * then running or ladder climbing; no command while standing or hanging leaves the actor where
     * it is.
     */
    public void act() {
        // Don't update if not in level
        if(!(getWorld() instanceof LodeWorld)) return;

        // Don't do any actions if game not started
        if(!getWorldOfType(LodeWorld.class).isGameStarted()) return;
        
        // Read once, so every branch below sees the same command in this act.
        int command = getCommand();
        
        // Incremented before any image change, so a setImage later in this act resets it to 0.
        lastImageChange++;
        
        // Gold is checked before any movement, so the check uses this act's starting position.
        pickUpGold();
        // Bar at the hands at the starting position; a looser check below may replace it with a
        // nearby bar.
        Bar bar = getBarTouchingHands();
        
        // If not trying to go down, check for bar right below, then set position to bar if close
        if(command != COMMAND_DOWN) {
            if(bar != null) {
                // Puts the actor's top edge level with the bar's top edge: bar centre minus half
                // the bar height plus half its own height, e.g. a bar at y 100 that is 8 tall and
                // an actor 32 tall give 100-4+16 = 112.
                setLocation(getX(), bar.getY()-bar.getImage().getHeight()/2+getImage().getHeight()/2);
            } else {            
                // Falls back to any bar the body overlaps, accepting it only when it is within 4
                // pixels of the hanging height; bars overlapping elsewhere on the body are
                // ignored.
                Bar b = (Bar)getOneIntersectingObject(Bar.class);
                if(b != null) {
                    int checkY = b.getY()-b.getImage().getHeight()/2+getImage().getHeight()/2;
                    if(Math.abs(checkY - getY()) <= 4) { // Make sure close enough
                        bar = b;
                        setLocation(getX(), b.getY()-b.getImage().getHeight()/2+getImage().getHeight()/2);
                    }
                }
            }
        }
        
        // Checked after the bar snap, so onBar() inside shouldFall sees the snapped position and a
        // grabbed bar stops the fall.
        if(shouldFall()) {
            int gridX = getGridPos().x;
            // The x is snapped to the grid position of the current cell before dropping, so the
            // fall follows one column.
            setLocation(gridX, getY());
            fall();
        }
        // Else if on bar
        else if(bar != null) {
            // If trying to go left
            if(command == COMMAND_LEFT) {
                moveOnBar(-speed);
            }
            // If trying to go right
            else if(command == COMMAND_RIGHT) {
                moveOnBar(speed);
            }
            // If trying to go up
            else if(command == COMMAND_UP) {
                // Pressing up on a bar climbs only when a ladder is reachable; otherwise the actor
                // keeps hanging.
                barFrame = 0; // Reset bar frame
                
                // If ladder to climb, climb it
                Ladder lad = getLadderToClimbUp();
                if(lad != null) {
                    climbUp(lad);
                }
            }
            // If trying to go down
            else if(command == COMMAND_DOWN) {
                barFrame = 0;
                
                // Check if ladder
                Ladder lad = getLadderToClimbDown();
                if(lad != null) {
                    climbDown(lad);
                }
                // Else, fall
                else {
                    // Without a ladder, pressing down lets go of the bar: the bar snap above was
                    // skipped for COMMAND_DOWN, so this step moves the actor fallSpeed pixels
                    // below the hanging height.
                    fall();
                }
            }
        }
        // If trying to go left
        else if(command == COMMAND_LEFT) {
            // run deals with walls, step-ups and the level edge itself.
            run(-speed);
        }
        // If trying to go right
        else if(command == COMMAND_RIGHT) {
            run(speed);
        }
        // If trying to go up
        else if(command == COMMAND_UP) {
            // Pressing up on the ground with no reachable ladder does nothing, but it still resets
            // the run animation.
            runFrame = 0;

            // If ladder to climb, climb it
            Ladder lad = getLadderToClimbUp();
            if(lad != null) {
                climbUp(lad);
            }
        }
        // If trying to go down
        else if(command == COMMAND_DOWN) {
            // Pressing down acts only when a ladder is in reach; a wall or the bottom edge in that
            // ladder's column blocks it inside getLadderToClimbDown.
            runFrame = 0;

            // If ladder to climb, climb it
            Ladder lad = getLadderToClimbDown();
            if(lad != null) { // If ladder below
                climbDown(lad);
            } 
        }
    }
    
    /**
     * Tracks the file name so the animations can tell which image is showing and for how long;
     * fileName must be non-null, because equals is called on it.
     */
    @Override
    public void setImage(String fileName) {
        // If not same image name, reset image change counter
        if(!fileName.equals(currentImageName)) {
            lastImageChange = 0;
        }
        
        super.setImage(fileName);
        
        // Stored after the superclass call, so the name matches the image actually set.
        currentImageName = fileName;
    }
    
    /**
     * Checks if Player or AI is touching gold and passes it on to
     * onTouchingGold.
     */
    public void pickUpGold() {
        // Runs every act while any Gold overlaps, so onTouchingGold fires again on later acts for
        // the same Gold until the overlap ends.
        Gold gold = (Gold)getOneIntersectingObject(Gold.class);
        if(gold != null) {
            onTouchingGold(gold);
        }
    }
    
    /**
     * Checks if the passed object is above or below the player. Both methods
     * are the same except for the direction that is checked.
     * 
     * @param cls Type of object to check
     * @param dir -1 for above, 1 for below
     * @return True if the object is above/below
     */
    public boolean isObjectInVerticalDir(Class<?> cls, int dir) {
        // Offsets from the center of the actor
        int offY = dir*GH/2 + dir;
        // offY lands one pixel past the cell's half height: with GH 32, dir -1 gives -16-1 = -17;
        // the side probes sit one pixel inside the cell's half width.
        int leftOffX = -GW/2 + 1;    
        int rightOffX = GW/2 - 1;
        
        // Check immediately above/below mid
        if(getOneObjectAtOffset(0, offY, cls) != null) {
            return true;
        }
        
        // Check near the lefthand side
        if(getOneObjectAtOffset(leftOffX, offY, cls) != null) {
            return true;
        } 
        
        // Check near the righthand side
        if(getOneObjectAtOffset(rightOffX, offY, cls) != null) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Checks if the passed object is to the left or right of the player. Both
     * methods in this function use the same logic for checking if an object is left
     * or right of the player; it just determines which direction is checked with
     * the dir parameter.
     * 
     * @param cls Type of object to check
     * @param dir -1 for left, 1 for right
     * @param onlyLookMid If true, only check at the middle height
     * @return True if the object is in that direction
     */
    public boolean isObjectInHorizontalDir(Class<?> cls, int dir, boolean onlyLookMid) {
        // Offsets from the center of the player
        int offX = dir*GW/2 + dir;
        // The top and bottom probes sit one pixel inside the cell's half height, in the column one
        // pixel past the side.
        int topOffY = -GH/2 + 1;    
        int botOffY = GH/2 - 1;
        
        // Mid-only mode ignores objects that overlap only the upper or lower part of the
        // neighbouring column.
        if(onlyLookMid) return getOneObjectAtOffset(offX, 0, cls) != null;
        
        // Check at the middle, top and bottom on that side
        return getOneObjectAtOffset(offX, 0, cls) != null || 
            getOneObjectAtOffset(offX, topOffY, cls) != null || 
            getOneObjectAtOffset(offX, botOffY, cls) != null;
    }
    
    /**
     * The overloads below fix dir and onlyLookMid; left is -1 and right is 1.
     */
    public boolean isObjectInHorizontalDir(Class<?> cls, int dir) {
        return isObjectInHorizontalDir(cls, dir, false);
    }
    
    public boolean isObjectLeft(Class<?> cls) {
        return isObjectInHorizontalDir(cls, -1, false);
    }
    
    public boolean isObjectRight(Class<?> cls) {
        return isObjectInHorizontalDir(cls, 1, false);
    }
    
    public boolean isObjectLeft(Class<?> cls, boolean onlyLookMid) {
        return isObjectInHorizontalDir(cls, -1, onlyLookMid);
    }
    
    public boolean isObjectRight(Class<?> cls, boolean onlyLookMid) {
        return isObjectInHorizontalDir(cls, 1, onlyLookMid);
    }
    
    /**
     * Above is -1 and below is 1, since screen y grows downward.
     */
    public boolean isObjectAbove(Class<?> cls) {
        return isObjectInVerticalDir(cls, -1);
    }
    
    public boolean isObjectBelow(Class<?> cls) {
        return isObjectInVerticalDir(cls, 1);
    }
    
    /**
     * Gets the image to represent the Creature standing.
     * 
     * @return Name of image file string
     */
    public String getStandImage() {
        return this.standImage;
    }
    
    /**
     * Set image to represent standing.
     * @param img Name of image file string
     */
    public void setStandImage(String img) {
        this.standImage = img;
    }
    
    /**
     * Gets the image to be used when falling.
     * 
     * @return The image file string to represent falling
     */
    public String getFallImage() {
        return this.fallImage;
    }
    
    /**
     * The Creature's image when falling.
     * @param image Name of image file string
     */
    public void setFallImage(String image) {
        this.fallImage = image;
    }
    
    /**
     * Gets the image to be used when scaling the ladder.
     * 
     * @return The image file string to represent ladder scaling.
     */
    public String getLadderClimbImage() {
        return this.ladderClimbImage;
    }
    
    /**
     * Sets image to be used when the Creature scales a ladder.
     * @param img Name of image file string
     */
    public void setLadderClimbImage(String img) {
        this.ladderClimbImage = img;
    }
    
    /**
     * Gets list of strings for bar hang animation.
     * @return Array of strings for file names of bar hang frames.
     */
    public String[] getBarHangImages() {
        // Returns the stored array itself, so changing its entries changes the animation.
        return this.barHangImages;
    }
    
    /**
     * Sets the images that will represent the Creature hanging on a bar.
     * @param images Array of image file name strings
     */
    public void setBarHangImages(String[] images) {
        this.barHangImages = images;
    }
    
    /**
     * Gets the images that will be shown when the Player/Enemy is running.
     * @return Array of image file name strings
     */
    public String[] getRunImages() {
        return this.runImages;
    }
    
    /**
     * Sets the images that will be shown when running. Each animation step
     * uses the next image.
     * @param images Array of image file name strings
     */
    public void setRunImages(String[] images) {
        this.runImages = images;
    }
    
    /**
     * Checks if at the bottom edge and not in a Hole.
     * 
     * @return True if at the bottom edge and not touching a Hole
     */
    public boolean atFloorNotInHole() {
        // isEdgeBelow marks the bottom of the level; the Hole probe looks only at the actor's
        // centre pixel.
        boolean isAtBottom = isEdgeBelow();
        return isAtBottom && getOneObjectAtOffset(0, 0, Hole.class) == null;
    }
    
    /**
     * Checks if the Player or AI is on a Bar.
     * 
     * @return True if close enough to bar to be considered on bar.
     */
    public boolean onBar() {
        // Uses the same three hand probes as act(), without the looser 4-pixel grab that act()
        // adds.
        return getBarTouchingHands() != null;
    }
    
    /**
     * Determines if should fall or not. Falls only if there is no wall, ladder,
     * edge or enemy below, no ladder at the center or to the left/right side,
     * and not hanging on a bar.
     * 
     * @return True if should fall
     */
    public boolean shouldFall() {
        // Any support blocks the fall: a wall under any of the three below probes, a ladder below,
        // at the sides or at the centre, the bottom edge, a bar at the hands, or an Enemy under
        // the feet, so creatures can stand on enemies.
        return !isGridObjBelow(Wall.class) && !isLadderBelow() && !isEdgeBelow() &&
                ladderToRightMid() == null && ladderToLeftMid() == null &&
                getOneObjectAtOffset(0, 0, Ladder.class) == null &&
                !onBar() && enemyLowerRight() == null && enemyBelow() == null && enemyLowerLeft() == null;
    }
    
    /**
     * Checks if just below the player is the edge of the level.
     * @return True if below player is the edge of the map, false otherwise
     */
    public boolean isEdgeBelow() {
        // Samples one pixel below the actor's bottom edge; the snapped point counts as the edge
        // when its y exceeds the world height minus the HUD height.
        int y = getY()+GH/2+1;
        int x = getX();
        
        Point gp = LodeWorld.getGridPos(x, y);
        
        return gp.y > getWorld().getHeight()-LodeWorld.HUD_HEIGHT;
    }
    
    /**
     * Checks if just above the player is the edge of the level.
     * @return True if above player is the edge of the map, false otherwise
     */
    public boolean isEdgeAbove() {
        // The sample point sits one pixel above the top edge in the actor's column; the edge is
        // reported only when the snapped y is negative.
        int y = getY()-GH/2-1;
        int x = getX();
        
        Point gp = LodeWorld.getGridPos(x, y);
        
        return gp.y < 0;
    }
    
    /**
     * Checks if just to the right of the player is the edge of the level.
     * @return True if to the right of player is the edge of the map, false otherwise
     */
    public boolean isEdgeRight() {
        int y = getY();
        // Samples one pixel past the right side; it counts as the edge when the snapped x exceeds
        // the world width.
        int x = getX()+GW/2+1;
        
        Point gp = LodeWorld.getGridPos(x, y);
        
        return gp.x > getWorld().getWidth();
    }
    
    /**
     * Checks if just to the left of the player is the edge of the level.
     * @return True if to the left of player is the edge of the map, false otherwise
     */
    public boolean isEdgeLeft() {
        int y = getY();
        // Counts as the edge only when the snapped x is negative.
        int x = getX()-GW/2-1;
        
        Point gp = LodeWorld.getGridPos(x, y);
        
        return gp.x < 0;
    }
    
    /**
     * Returns an object in the grid square just below the player at the middle,
     * if one exists.
     * 
     * @param <A>   Type of object to look for
     * @param cls   Class of object to look for
     * @return      Object below player or null if no object there
     */
    public <A extends Actor> A gridObjBelowMid(Class<A> cls) {
        // Samples one pixel under the bottom edge in the centre column, snaps that point with
        // LodeWorld.getGridPos, and asks the world for actors of cls at the snapped point.
        int y = getY()+GH/2+1;
        int x = getX();
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        // When several actors share the point, the first one returned by getObjectsAt is used.
        if(objects.size() == 0) return null;
        
        return objects.get(0);
    }
    
    /**
     * Checks the grid square below the left side, speed pixels in from the edge,
     * so it is not mistaken for the neighbouring grid square.
     * 
     * @param <A>   Type of object to look for
     * @param cls   Class of object to look for
     * @return      Object found or null if no object there
     */
    public <A extends Actor> A gridObjBelowLeft(Class<A> cls) {
        int y = getY()+GH/2+1;
        // Inset speed pixels inside the left edge; with GW 32 and speed 2 the probe is 14 pixels
        // left of centre, and a higher speed moves it further inward.
        int x = getX()-GW/2+speed;
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        return objects.get(0);
    }
    
    /**
     * Mirror of gridObjBelowLeft for the right side, inset speed pixels from the right edge.
     */
    public <A extends Actor> A gridObjBelowRight(Class<A> cls) {
        int y = getY()+GH/2+1;
        int x = getX()+GW/2-speed;
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        return objects.get(0);
    }
    
    /**
     * Returns an object at above the player at the middle, if one exists.
     * @param <A>   Type of object to look for
     * @param cls   Class of object to look for
     * @return      Object above player or null if no object there
     */
    public <A extends Actor> A gridObjAboveMid(Class<A> cls) {
        // One pixel above the top edge in the centre column.
        int y = getY()-GH/2-1;
        int x = getX();
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        
        return objects.get(0);
    }
    
    /**
     * Checks the grid square above the left side, speed pixels in from the edge,
     * so it is not mistaken for the neighbouring grid square.
     * 
     * @param <A>   Type of object to look for
     * @param cls   Class of object to look for
     * @return      Object found or null if no object there
     */
    public <A extends Actor> A gridObjAboveLeft(Class<A> cls) {
        int y = getY()-GH/2-1;
        int x = getX()-GW/2+speed;
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        return objects.get(0);
    }
    
    /**
     * Right-side counterpart of gridObjAboveLeft.
     */
    public <A extends Actor> A gridObjAboveRight(Class<A> cls) {
        int y = getY()-GH/2-1;
        int x = getX()+GW/2-speed;
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        return objects.get(0);
    }
    
    /**
     * Returns an object at to the left of the enemy at the mid height, if one exists.
     * @param <A>   Type of object to look for
     * @return      Object at that position or null if no object there
     */
    public <A extends Actor> A gridObjLeftMid(Class<A> cls) {
        // Samples at the centre height, to the left of the actor.
        int y = getY();
        int x = getX()-GW/2-1;
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        
        return objects.get(0);
    }
    
    /**
     * Returns an object at to the left of the enemy at the top height, if one exists.
     * @param <A>   Type of object to look for
     * @return      Object at that position or null if no object there
     */
    public <A extends Actor> A gridObjLeftTop(Class<A> cls) {
        // Top probe, one pixel inside the top edge and one pixel left of the cell.
        int y = getY()-GH/2+1;
        int x = getX()-GW/2-1;
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        
        return objects.get(0);
    }
    
    /**
     * Returns an object at to the left of the enemy at the bottom height, if one exists.
     * @param <A>   Type of object to look for
     * @return      Object at that position or null if no object there
     */
    public <A extends Actor> A gridObjLeftBottom(Class<A> cls) {
        // Bottom probe, one pixel inside the bottom edge.
        int y = getY()+GH/2-1;
        int x = getX()-GW/2-1;
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        
        return objects.get(0);
    }
    
    /**
     * Returns an object at to the right of the enemy at the mid height, if one exists.
     * @param <A>   Type of object to look for
     * @return      Object at that position or null if no object there
     */
    public <A extends Actor> A gridObjRightMid(Class<A> cls) {
        // The right-side probes mirror the left ones, one pixel past the right edge.
        int y = getY();
        int x = getX()+GW/2+1;
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        
        return objects.get(0);
    }
    
    /**
     * Returns an object at to the right of the enemy at the top height, if one exists.
     * @param <A>   Type of object to look for
     * @return      Object at that position or null if no object there
     */
    public <A extends Actor> A gridObjRightTop(Class<A> cls) {
        int y = getY()-GH/2+1;
        int x = getX()+GW/2+1;
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        
        return objects.get(0);
    }
    
    /**
     * Returns an object at to the right of the enemy at the bottom height, if one exists.
     * @param <A>   Type of object to look for
     * @return      Object at that position or null if no object there
     */
    public <A extends Actor> A gridObjRightBottom(Class<A> cls) {
        int y = getY()+GH/2-1;
        int x = getX()+GW/2+1;
        
        Point gp = LodeWorld.getGridPos(x, y);
        List<A> objects = getWorld().getObjectsAt(gp.x, gp.y, cls);
        
        if(objects.size() == 0) return null;
        
        return objects.get(0);
    }
    
    /**
     * Checks if the specified class is below at left, middle, or right of the enemy.
     * @param cls Class to check
     * @return Whether the class exists below the player
     */
    public boolean isGridObjBelow(Class<? extends Actor> cls) {
        // Checks all three columns below.
        return isGridObjBelow(cls, true, true, true);
    }

    public boolean isGridObjBelow(Class<? extends Actor> cls, boolean left, boolean mid, boolean right) {
        // The order is mid, then left, then right, stopping at the first hit; disabled positions
        // are skipped, and if all are disabled the result is false.
        if(mid && gridObjBelowMid(cls) != null) return true;

        if(left && gridObjBelowLeft(cls) != null) return true;

        if(right && gridObjBelowRight(cls) != null) return true;

        return false;
    }
    
    public boolean isGridObjAbove(Class<? extends Actor> cls) {
        return isGridObjAbove(cls, true, true, true);
    }

    /**
     * Same pattern above the actor.
     */
    public boolean isGridObjAbove(Class<? extends Actor> cls, boolean left, boolean mid, boolean right) {
        if(mid && gridObjAboveMid(cls) != null) return true;

        if(left && gridObjAboveLeft(cls) != null) return true;

        if(right && gridObjAboveRight(cls) != null) return true;

        return false;
    }
    
    public boolean isGridObjLeft(Class<? extends Actor> cls) {
        return isGridObjLeft(cls, true, true, true);
    }
        
    /**
     * Side checks use top, mid and bottom rows instead of columns.
     */
    public boolean isGridObjLeft(Class<? extends Actor> cls, boolean top, boolean mid, boolean bottom) {
        if(mid && gridObjLeftMid(cls) != null) return true;

        if(top && gridObjLeftTop(cls) != null) return true;

        if(bottom && gridObjLeftBottom(cls) != null) return true;

        return false;
    }
    
    public boolean isGridObjRight(Class<? extends Actor> cls) {
        return isGridObjRight(cls, true, true, true);
    }
        
    public boolean isGridObjRight(Class<? extends Actor> cls, boolean top, boolean mid, boolean bottom) {
        if(mid && gridObjRightMid(cls) != null) return true;

        if(top && gridObjRightTop(cls) != null) return true;

        if(bottom && gridObjRightBottom(cls) != null) return true;

        return false;
    }
    
    /**
     * Gets an Enemy directly below the player.
     * @return The Enemy directly below, or null if no enemy below player
     */
    public Enemy enemyBelow() {
        // Reaches WALL_PAD+1 pixels past the bottom of the actor's cell; with GH 32 and WALL_PAD 4
        // that is 21 pixels below the centre.
        return (Enemy)getOneObjectAtOffset(0, GH/2+WALL_PAD+1, Enemy.class);
    }
    
    /**
     * Corner probes sit one pixel inside each side at the same depth.
     */
    public Enemy enemyLowerLeft() {
        return (Enemy)getOneObjectAtOffset(-GW/2+1, GH/2+WALL_PAD+1, Enemy.class);
    }
    
    public Enemy enemyLowerRight() {
        return (Enemy)getOneObjectAtOffset(GW/2-1, GH/2+WALL_PAD+1, Enemy.class);
    }
    
    public Ladder ladderToLeftMid() {
        // The point lies where the left edge of a ladder centred in this actor's cell would be;
        // the variants below probe at mid, top or bottom height on either side.
        return (Ladder)getOneObjectAtOffset(-GW/2+LADDER_SIDE_PAD, 0, Ladder.class);
    }
    
    public Ladder ladderToLeftTop() {
        return (Ladder)getOneObjectAtOffset(-GW/2+LADDER_SIDE_PAD, -GH/2+1, Ladder.class);
    }
    
    public Ladder ladderToLeftBottom() {
        return (Ladder)getOneObjectAtOffset(-GW/2+LADDER_SIDE_PAD, GH/2-1, Ladder.class);
    }
    
    public Ladder ladderToRightMid() {
        return (Ladder)getOneObjectAtOffset(GW/2-LADDER_SIDE_PAD, 0, Ladder.class);
    }
    
    public Ladder ladderToRightTop() {
        return (Ladder)getOneObjectAtOffset(GW/2-LADDER_SIDE_PAD, -GH/2+1, Ladder.class);
    }
    
    public Ladder ladderToRightBottom() {
        return (Ladder)getOneObjectAtOffset(GW/2-LADDER_SIDE_PAD, GH/2-1, Ladder.class);
    }
    
    /**
     * Gets the ladder directly below the middle of the creature.
     * 
     * @return The Ladder directly below, or null if no ladder there
     */
    public Ladder ladderBelowMid() {
        // One pixel under the bottom edge, so a ladder that starts in the cell below counts.
        return (Ladder)getOneObjectAtOffset(0, GH/2+1, Ladder.class);
    }
    
    public Ladder ladderBelowLeft() {
        return (Ladder)getOneObjectAtOffset(-GW/2+LADDER_SIDE_PAD, GH/2+1, Ladder.class);
    }
    
    public Ladder ladderBelowRight() {
        return (Ladder)getOneObjectAtOffset(GW/2-LADDER_SIDE_PAD, GH/2+1, Ladder.class);
    }
    
    public boolean isLadderBelow() {
        // Any of the three probes below counts, which lets an actor stand on top of a ladder.
        return ladderBelowMid() != null || ladderBelowLeft() != null ||
                ladderBelowRight() != null;
    }
    
    /**
     * Override this if you want the player and/or AI to do something when touching
     * gold.
     * 
     * @param gold The Gold object that the player or AI is touching.
     */
    public void onTouchingGold(Gold gold) {
        
    }
    
    /**
     * Moves down by the fall speed and snaps to the grid when landing on a wall,
     * ladder or the bottom edge.
     */
    public void fall() {
        // fall() is also called directly when letting go of a bar, not only after shouldFall.
        runFrame = 0; // Reset frame for run animation
        setImage(getFallImage());
        setLocation(getX(), getY()+fallSpeed);
        
        // Uses the supports from shouldFall except side ladders, bars and enemies; when one is
        // found, y snaps to the grid position of the current cell, which removes the overshoot
        // from fallSpeed.
        if(isGridObjBelow(Wall.class) || isLadderBelow() || isEdgeBelow()) {
            setLocation(getX(), getGridPos().y); // Snap to grid position
        }
    }
    
    public Ladder ladderAtGridPos() {
        // Looks up ladders at the snapped position of the actor's centre rather than at its raw
        // position.
        Point gp = getGridPos();
        List<Ladder> ladsAtPos = getWorld().getObjectsAt(gp.x, gp.y, Ladder.class);
        
        // Check if there is a ladder at the position
        if(ladsAtPos.size() == 0) {
            return null;
        }
        
        return ladsAtPos.get(0);
    }
    
    /**
     * Get the ladder that Player or AI should climb to go up. Returns null if
     * not able to go up (because it's not close to a ladder, there is a wall
     * above, or the edge of level is above).
     * @return the Ladder that should be climbed, or null if should not climb
     */
    public Ladder getLadderToClimbUp() {
        // Only ladders overlapping the body count when going up.
        Ladder lad = getClosestLadder(false);
        
        if(lad == null) {
            return null;
        }
        
        // Check if space for ladder on the closest ladder (not just the one it's touching)
        int x = getX();
        // Moved to the ladder's x so the wall and edge checks test the ladder's column; every path
        // restores the original x before returning.
        setLocation(lad.getX(), getY());
        if(isGridObjAbove(Wall.class) || isEdgeAbove()) {
            setLocation(x, getY());
            return null;
        } 
        setLocation(x, getY());
        
        return lad;
    }
    
    /**
     * Gets the ladder to climb down, including ladders just below the creature.
     * 
     * @return The Ladder if can go down it, or null if a wall below or no ladder
     */
    public Ladder getLadderToClimbDown() {
        // Includes ladders just under the feet, so the actor can climb down while standing on top
        // of a ladder.
        Ladder lad = getClosestLadder(true);
                
        // Makes sure there is a ladder available
        if(lad == null) {
            return null;
        }
        
        // Checks if there is space for the ladder
        int x = getX();
        // Same temporary move to the ladder's column as in getLadderToClimbUp, with the checks
        // looking down.
        setLocation(lad.getX(), getY());
        if(isGridObjBelow(Wall.class) || isEdgeBelow()) {
            setLocation(x, getY());
            return null;
        }  
        setLocation(x, getY());
        
        return lad;
    }
    
    /**
     * Climbs up the given ladder by speed pixels, or stops and stands if no
     * longer on the ladder.
     * 
     * @param lad The Ladder being climbed
     */
    public void climbUp(Ladder lad) {
        // Check for a wall above the ladder's column
        int x = getX();
        // The wall test runs in the ladder's column, then x is restored before any movement.
        setLocation(lad.getX(), getY());
        boolean isWallAbove = isGridObjAbove(Wall.class);
        setLocation(x, getY());
        
        if(!isWallAbove) {
            // Moves up even when the actor is not yet centred; a wall above leaves y unchanged,
            // but the checks below still run.
            setLocation(getX(), getY()-speed);
        }
        
        // Check if Player is touching the ladder
        if(!isEdgeAbove() && (intersects(lad) || ladderAtGridPos() != null)) {

            // Go toward center of ladder so can't go off
            int dx = getDxTowardLadderCenter(lad);

            // Slides toward the ladder centre by at most speed per act.
            setLocation(getX()+dx, getY());

            // Play ladder animation
            incrementClimbFrame();
        }
        // Else not on the ladder anymore
        else {
            // Snap to grid since can't move at less than one pixel apparently
            setLocation(getX(), getGridPos().y);

            // Set back to standing image since not climbing anymore
            setImage(getStandImage());
        }
    }
    
    /**
     * Mirrors climbUp but moves down; reaching the bottom edge or a wall in the ladder's column
     * snaps y to the grid and restores the standing image.
     */
    public void climbDown(Ladder lad) {
        // If there is a ladder below and no wall below then climb down ladder
        int x = getX();
        setLocation(lad.getX(), getY());
        boolean isWallBelow = isGridObjBelow(Wall.class);
        setLocation(x, getY());
        
        if(!isWallBelow) {
            setLocation(getX(), getY()+speed); // Move down by speed
            
            // Check if should start walking instead if at bottom
            if(isEdgeBelow()) {
                // Snap to grid since can't move at less than one pixel apparently
                setLocation(getX(), getGridPos().y);
                setImage(getStandImage()); // Reset image to standing
            } else {
                // Go toward center of ladder so can't go off ladder edge
                int dx = getDxTowardLadderCenter(lad);
                
                // Horizontal nudge after the vertical step, with the same clamp as when climbing
                // up.
                setLocation(getX()+dx, getY());

                // Play ladder animation
                incrementClimbFrame();
            }
        } 
        // Else if cannot travel down more
        else {
            // Snap to grid since can't move at less than one pixel apparently
            setLocation(getX(), getGridPos().y);
            setImage(getStandImage());
        }
    }
    
    /**
     * Helper method for climbing up and down ladder, determines what direction
     * to go in for x-component of climbing so creatures change x-position to
     * be at the center of the ladder.
     * 
     * @param lad The Ladder that is being climbed
     * @return A value between [-speed, speed]
     */
    private int getDxTowardLadderCenter(Ladder lad) {
        // Clamps the gap to the ladder centre into [-speed, speed]; with speed 2, a gap of 5 gives
        // 2, -7 gives -2 and -1 gives -1, so the actor ends exactly on the centre without passing
        // it.
        int dx = 0;
            
        int diffX = lad.getX() - getX();

        if(diffX > speed) {
            dx = speed;
        } else if(diffX < -speed) {
            dx = -speed;
        } else {
            dx = diffX;
        }
        
        return dx;
    }
    
    /**
     * Utility function used in determining if the currentImageName is one of
     * the strings in the array.
     * 
     * @param arr   An array of Strings
     * @param str   String to look for in that list
     * @return      True if String found in array, false otherwise
     */
    public boolean arrContains(String[] arr, String str) {
        // Linear search using item.equals(str), so a null str returns false, while every entry
        // must be non-null.
        for(String item: arr) {
            if(item.equals(str)) return true;
        }
        return false;
    }
    
    /**
     *  Used for moving Player or AI on a bar.
     * 
     * @param dx Number to move player by. This can be negative or positive.
     */
    public void moveOnBar(int dx) {
        // Only swap image if not already showing a bar hang image
        if(!arrContains(getBarHangImages(), currentImageName)) {
            // Sets a bar image only when switching from another image, using the current barFrame;
            // later frames come from incrementBarFrame.
            setImage(getBarHangImages()[barFrame]);
            
            // If negative direction, flip image
            if(dx < 0) 
                getImage().mirrorHorizontally();
        }
        
        // A tentative move, undone below if it overlaps a wall or leaves the world.
        setLocation(getX()+dx, getY());

        // Put player or AI back if in a wall
        if(isTouching(Wall.class) || isInEdge()) {
            // Reverting keeps the actor in place for this act and skips the animation step.
            setLocation(getX()-dx, getY());

        } else {
            // Change to next image in bar hang animation
            if(lastImageChange >= 10) 
                incrementBarFrame(dx);
        }
    }
    
    /**
     * Moves the Player or AI in the x-direction by a certain number of pixels.
     * Swaps images to create animating effect. Stops if it collides into a wall.
     * 
     * @param dx            + is running right, - is running left
     * @param animate       If true, the run animation plays; if false it won't play
     */
    public void run(int dx, boolean animate) {
        // Moves first and resolves any overlap afterwards.
        setLocation(getX()+dx, getY());
        
        // If colliding with wall or edge of map
        Actor wall = getOneIntersectingObject(Wall.class);
        // Only a wall on the side being moved toward matters: moving left with the wall's x less
        // than the actor's, or moving right otherwise.
        if(wall != null && (dx < 0) == (wall.getX() < getX())) {
            // Wall's top and bottom edges in pixels, from its centre and half its image height;
            // e.g. a 24-pixel wall centred at 100 gives 88 and 112.
            int topY = wall.getY()-wall.getImage().getHeight()/2;
            int bottomY = wall.getY()+wall.getImage().getHeight()/2;
            
            // If need to go up
            if(topY > getY()) {
                // A wall top below the actor's centre means the wall covers only the lower half,
                // so the actor steps up unless another wall sits one wall height above.
                List<Wall> wallsAbove = getWorld().getObjectsAt(wall.getX(), wall.getY()-wall.getImage().getHeight(), Wall.class);
                // If no walls above, then go up and keep going in the same direction
                if(wallsAbove.size() == 0) {
                    // Rests the actor's bottom on the wall top; with the wall above, an actor 32
                    // tall at y 80 moves to 88-16 = 72.
                    setLocation(getX(), topY-getImage().getHeight()/2);
                    
                    // Only change image every few frames, otherwise run animating will be too fast
                    if(animate && lastImageChange >= 5) incrementRunFrame(dx);
                } 
                // Else stop and don't run animation
                else {
                    setLocation(getX()-dx, getY());
                }
            }
            // If need to go down
            else if(bottomY < getY()) {
                // A wall bottom above the actor's centre means only the upper half is blocked, so
                // the actor drops under the wall unless another wall sits one wall height below.
                List<Wall> wallsBelow = getWorld().getObjectsAt(wall.getX(), wall.getY()+wall.getImage().getHeight(), Wall.class);
                // If no walls below, then go down and keep going in same direction
                if(wallsBelow.size() == 0) {
                    setLocation(getX(), bottomY+getImage().getHeight()/2);
                    
                    if(animate && lastImageChange >= 5) incrementRunFrame(dx);
                } else {
                    setLocation(getX()-dx, getY());

                }
            } 
            // If need to go sideways again, collision has no vertical advantage then just stop
            else {
                // The wall spans the actor's centre height, so the move is undone.
                setLocation(getX()-dx, getY());
            }
        } else if(isInEdge()) {
            // The same reversal applies when the move leaves the world bounds.
            setLocation(getX()-dx, getY());
        }
        // Run animation (if not hitting a wall)
        else if(animate && lastImageChange >= 5) {
            incrementRunFrame(dx);
        }
    }
    
    /**
     * Moves the Player or AI in the x-direction by a certain number of pixels
     * with the run animation. Stops if it collides into a wall.
     * 
     * @param dx            + is running right, - is running left
     */
    public void run(int dx) {
        // Convenience form that always animates.
        run(dx, true);
    }
    
    /** 
     * Swaps between the climb animation frames. Checks if currentImg set to ladder
     * climbing image to avoid redrawing if already using that.
     */
    public void incrementClimbFrame() {
        // Change climbFrame
        if(currentImageName == null || !currentImageName.equals(getLadderClimbImage())) {
            // The image is set only when the name changes, so mirrors applied on earlier steps
            // stay on the current image object.
            setImage(getLadderClimbImage());
        } 
        climbFrame++;
        
        // Flip ladder image for next frame
        if(climbFrame % 10 == 0) {
            // Every 10th step flips the current image, so the climb pose alternates sides every 10
            // acts of climbing.
            getImage().mirrorHorizontally();
        }     
    }
    
    /**
     * Advances every time it is called; callers apply the 5-act pace through lastImageChange.
     */
    public void incrementRunFrame(int dx) {
        // Set to next running image frame
        setImage(getRunImages()[runFrame]);
        
        // Flip image if negative direction
        if(dx < 0) {
            // Mirrored after loading the frame when moving left.
            getImage().mirrorHorizontally();
        }
        
        runFrame++;
        // Wraps after the last frame; with 4 run images the index goes 0, 1, 2, 3, 0.
        if(runFrame == getRunImages().length) {
            runFrame = 0;
        }
    }
    
    /**
     * Same cycling as incrementRunFrame, over barHangImages.
     */
    public void incrementBarFrame(int dx) {
        setImage(getBarHangImages()[barFrame]);

        // Flip image if negative direction
        if(dx < 0) {
            getImage().mirrorHorizontally();
        }

        // Change barFrame
        barFrame++;
        if(barFrame == getBarHangImages().length) {
            barFrame = 0;
        }
    }
    
    /**
     * Checks if Player or AI is in the edge of the level.
     * @return True if on edge of the level, false otherwise.
     */
    public boolean isInEdge() {
        // True when a grid-sized box centred on the actor sticks out of the world on any side; it
        // uses the grid size, not the actor's image size.
        return	getX()+LodeWorld.GRID_WIDTH/2 > getWorld().getWidth() || getX()-LodeWorld.GRID_WIDTH/2 < 0 ||
                                getY()+LodeWorld.GRID_HEIGHT/2 > getWorld().getHeight() || getY()-LodeWorld.GRID_HEIGHT/2 < 0 ;
    }
    
    /**
     * Checks if the edge is in the x-direction supplied (positive or negative).
     * 
     * @param dir -1 for negative, 1 for positive
     * @return Whether the edge is in that direction
     */
    public boolean isEdgeInXDir(int dir) {
        // A dir of zero or less checks the left edge.
        return dir > 0 ? isEdgeRight() : isEdgeLeft();
    }
    
    /**
     * Checks if an object of the specified class is to the left or right.
     * 
     * @param dir   Positive for right, otherwise left
     * @param cls   Class of object to look for
     * @return      Whether such an object is in that direction
     */
    public boolean isObjInXDir(int dir, Class<? extends Actor> cls) {
        // Uses the three-row side checks; a dir of 0 counts as left.
        return dir > 0 ? isGridObjRight(cls) : isGridObjLeft(cls);
    }
    
    /**
     * Gets the closest intersecting ladder to the X position of this creature.
     * 
     * @param incLadsBelow      If true, include ladder below middle of creature
     * @return                  Closest intersecting ladder
     */
    public Ladder getClosestLadder(boolean incLadsBelow) {
        Ladder closest = null;
        // Ladders overlapping the actor's image.
        List<Ladder> ladders = getIntersectingObjects(Ladder.class);
        
        if(incLadsBelow) {
            Ladder ladBelow = ladderBelowMid();
            Ladder ladLowerLeft = ladderBelowLeft();
            Ladder ladLowerRight = ladderBelowRight();
            
            // A ladder found both by overlap and by a probe below may appear twice, which doesn't
            // change the result.
            if(ladBelow != null) ladders.add(ladBelow);
            if(ladLowerLeft != null) ladders.add(ladLowerLeft);
            if(ladLowerRight != null) ladders.add(ladLowerRight);
        }
        
        // Keeps the ladder whose x is nearest the actor's; because the comparison is strict, a tie
        // keeps the earlier ladder, and an empty list gives null.
        for(Ladder lad: ladders) {
            if(closest == null) 
                closest = lad;
            else {
                if(Math.abs(lad.getX()-getX()) < Math.abs(closest.getX()-getX()))
                    closest = lad;
            }
        }
        
        return closest;
    }
    
    /**
     * Gets the bar that is intersecting with the Player/AI's hands. 
     * Null if no bar.
     * @return The bar touching hands, or null if no bar.
     */
    public Bar getBarTouchingHands() {
        // The hand probes sit 2 pixels below the top of the actor's cell.
        int offY = 2;
        
        // Centre probe first, then one pixel inside the left and right sides; the first hit is
        // returned.
        Bar midBar = (Bar)getOneObjectAtOffset(0, -GH/2+offY, Bar.class);
        if(midBar != null) return midBar;
        
        Bar leftBar = (Bar)getOneObjectAtOffset(-GW/2+1, -GH/2+offY, Bar.class);
        if(leftBar != null) return leftBar;
        
        Bar rightBar = (Bar)getOneObjectAtOffset(GW/2-1, -GH/2+offY, Bar.class);
        if(rightBar != null) return rightBar;
        
        return null;
    }
    
    /**
     * Converts current X- and Y-position of the Player or AI to grid position points
     * and returns it as a Point.
     * 
     * @return A Point containing the x- and y-position in grid coordinates
     */
    public Point getGridPos() {
        // Callers use this point as pixel coordinates for setLocation and getObjectsAt.
        return LodeWorld.getGridPos(getX(), getY());
    }
    
    /**
     * Player or AI speed.
     * @return The Player or AI's speed.
     */
    public int getSpeed() {
        return this.speed;
    }
    
    /**
     * Sets the player speed. Fall speed must be set separately
     * @param spd New run speed in pixels
     */
    public void setSpeed(int spd) {
        this.speed = spd;
    }
    
    /**
     * @return The fall speed in pixels
     */
    public int getFallSpeed() {
        return this.fallSpeed;
    }
    
    public void setFallSpeed(int spd) {
        this.fallSpeed = spd;
    }
    
    public int getBarFrame() {
        return this.barFrame;
    }
    
    /**
     * Callback method for doing something while covered by a wall.
     */
    protected void onCoveredByWall() {
        // Empty to be implemented by subclass if desired
    }
}
