/*
 * Drives an enemy that chases the first Player in the world, built on Creature's movement. Each
 * act call refreshes four neighbour counters and handles being trapped in a hole: it scores, drops
 * gold, waits, then climbs out. Otherwise it hands over to the inherited act. getCommand turns the
 * player's relative position into a numeric command, using getUpCommand and getDownCommand. Those
 * rely on upPoint, downPoint and isHorizontalExitFromHole, which move the actor with setLocation
 * to test a spot and then put it back. Carried gold is parked away from the play area and shown by
 * recolouring shirt pixels from red to gold.
 */
import greenfoot.Actor;
import greenfoot.Color;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class Enemy extends Creature
{    
    // how many frames to wait in a hole before climbing out
    protected static final int MAX_TIME_IN_HOLE = 150;
    
    // enemy shirt color
    private static final Color RED = new Color(255, 0, 0);
    
    // gold color
    private static final Color GOLD = new Color(153, 153, 46);

    // how long has this enemy been trapped in a hole?
    private int timeInHole;
    
    // the gold this enemy is carrying, if any
    private Gold goldCarried;
    
    // various variables that keep track of when the enemy last detected another enemy
    private int framesSinceEnemyLeft  = 0;
    /**
     * act resets each counter to 20 while an enemy is adjacent in that direction and counts it
     * down by one per frame. A nonzero value means an enemy was seen there within the last 20
     * frames, and the movement code treats that side as blocked.
     */
    private int framesSinceEnemyRight = 0;
    private int framesSinceEnemyUp    = 0;
    private int framesSinceEnemyDown  = 0;
    
    /**
     * Constructor for enemies - set images and speed.
     */
    public Enemy()
    {
        setStandImage("enemy_stand.png");
        setLadderClimbImage("enemy_climb_ladder.png");
        setFallImage("enemy_fall.png");
        setBarHangImages(new String[] {"enemy_bar_hang_00.png", "enemy_bar_hang_01.png"});
        setRunImages(new String[] {"enemy_run_00.png", "enemy_run_01.png", "enemy_run_02.png", "enemy_run_03.png"});
        setSpeed(1);
        setFallSpeed(2);
        
        timeInHole = 0;
        goldCarried = null;
    }

    /**
     * Act - do whatever the Enemy wants to do. This method is called whenever
     * the 'Act' or 'Run' button gets pressed in the environment.
     */
    public void act()
    {
        // Counters decay before they are refreshed. An enemy seen on one frame leaves the counter
        // at 19 on the next frame, and it reaches 0 twenty frames after the last sighting.
        if (framesSinceEnemyRight > 0) {
            framesSinceEnemyRight--;
        }
        
        if (framesSinceEnemyLeft > 0) {
            framesSinceEnemyLeft--;
        }
        
        if (framesSinceEnemyUp > 0) {
            framesSinceEnemyUp--;
        }
        
        if (framesSinceEnemyDown > 0) {
            framesSinceEnemyDown--;
        }
        
        if (isObjectRight(Enemy.class)) {
            framesSinceEnemyRight = 20;
        }
        
        if (isObjectLeft(Enemy.class)) {
            framesSinceEnemyLeft = 20;
        }
        
        if (isObjectAbove(Enemy.class)) {
            framesSinceEnemyUp = 20;
        }
        
        if (isObjectBelow(Enemy.class)) {
            framesSinceEnemyDown = 20;
        }
        
        // Set when climbOutOf moved the enemy this frame, so that the inherited act does not also
        // move or drop it.
        boolean isClimbingOutOfHole = false;
        if(getWorldOfType(LodeWorld.class).isGameStarted()) { // Don't do anything if the game hasn't started yet
            if(isTrappedInHole()) { // if this enemy in a hole
                // timeInHole returns to 0 only once the enemy is no longer trapped, so each
                // trapping scores just once.
                if (timeInHole == 0) { // if this is the first frame in the hole, add the trap points
                    getWorldOfType(LodeWorld.class).increaseScoreBy(LodeWorld.GUARD_TRAP_POINTS);
                }
                if (getGridPos().equals(new Point(getX(), getY()))) { // if the center of the object is at grid center, drop gold
                    dropGold();
                }
                timeInHole++;
                // With the limit of 150, this first happens on the 151st trapped frame. It then
                // repeats every frame until climbOutOf has lifted the enemy clear of the hole.
                if(timeInHole > MAX_TIME_IN_HOLE) { // waited long enough, climb out of hole
                    isClimbingOutOfHole = true;
                    climbOutOf((Hole) getOneIntersectingObject(Hole.class));
                }
                if(!isClimbingOutOfHole) { // don't change x - stay in hole
                    setLocation(getGridPos().x, getY());
                }
            } else { // not trapped in hole
                timeInHole = 0; // reset time in hole
            }
        }
        if(!isClimbingOutOfHole) { // don't fall if climbing out of hole
            super.act(); // run, climb, fall, etc.
        }
    }

    /**
     * Get the command to run this enemy. Chases the player.
     */
    public int getCommand() {

        // If in a hole, do absolutely nothing
        if(isTrappedInHole()) {
            return COMMAND_NONE;
        }
        
        // Only the first Player in the world's list is chased.
        List<Player> players = getWorld().getObjects(Player.class);
        if(players.size() > 0) {
            Player player = players.get(0);
            
            Point playerPos = player.getGridPos();
            Point gridPos = getGridPos();
            
            // If player is above or below, immediately go toward player
            if (playerPos.y > gridPos.y) {
                // When the grid rows differ, vertical pathing wins; past this point the enemy and
                // the player share a grid row.
                return getDownCommand();
            } else if (playerPos.y < gridPos.y) {
                return getUpCommand();
            }
            
            int x = getX();
            int y = getY();
            
            // If enemy is to the left or right of the player, it is best to
            // directly toward the player, unless there is a wall in the way
            // or a ladder nearby.
            if(player.getX() > x) { // player is to the right
                if (isTouching(Bar.class)) { // if we're on a bar, the only way is off
                    return COMMAND_RIGHT;
                }
                
                // The rows match here, so diffY is really how far the enemy's own pixel y sits
                // from that row. For example, y 100 on a row at 96 gives 4, so a ladder is tried
                // before running.
                int diffY = Math.abs(y - playerPos.y);
                if (diffY > 2) { // player is more than 2 pixels above/below
                    if (playerPos.y < y) { // player above
                        Ladder lad = getLadderToClimbUp(); // ladders can only be climbed up in the exact grid slot
                        if (lad != null && framesSinceEnemyUp == 0) { // A ladder can be climbed, and no other enemy was spotted above
                            return COMMAND_UP;
                        }
                    } else { // player below
                        Ladder lad = getLadderToClimbDown();
                        if (lad != null && framesSinceEnemyDown == 0) { // A ladder can be climbed, and no other enemy was spotted below
                            return COMMAND_DOWN;
                        }
                    }
                }
                
                // This trial move goes through this class's run, which may also fall or climb.
                // Only x is compared, and both branches restore the full (x, y).
                run(1, false); // test to the right
                if(getX() == x) { // we couldn't move, use backup movement algo
                    setLocation(x, y);
                    // This fallback compares against the player's pixel y, not its grid row.
                    if (player.getY() < y) {
                        return getUpCommand();
                    } else {
                        return getDownCommand();
                    }
                } else { // we could move
                    setLocation(x, y); // reset x, y
                    // If another enemy was seen to the right within 20 frames, the enemy turns
                    // back left instead.
                    if (framesSinceEnemyRight != 0) {
                        return COMMAND_LEFT;
                    } else {
                        return COMMAND_RIGHT;
                    }
                }
            } else { // player is to the left
                if (isTouching(Bar.class)) { // if we're on a bar, the only way is off
                    return COMMAND_LEFT;
                }
                
                int diffY = Math.abs(y - playerPos.y);
                if (diffY > 2) { // player is more than 2 pixels above/below
                    if (playerPos.y < y) { // player above
                        Ladder lad = getLadderToClimbUp(); // ladders can only be climbed up in the exact grid slot
                        if (lad != null && framesSinceEnemyUp == 0) { // A ladder can be climbed, and no other enemy was spotted above
                            return COMMAND_UP;
                        }
                    } else { // player below
                        Ladder lad = getLadderToClimbDown();
                        if (lad != null && framesSinceEnemyDown == 0) { // A ladder can be climbed, and no other enemy was spotted below
                            return COMMAND_DOWN;
                        }
                    }
                }
                
                run(-1, false); // test to the left
                if(getX() == x) { // we couldn't move, use backup movement algo
                    setLocation(x, y);
                    if (player.getY() < y) {
                        return getUpCommand();
                    } else {
                        return getDownCommand();
                    }
                } else { // we could move
                    setLocation(x, y); // reset x, y
                    // Mirrors the right-hand branch: a recent enemy on the left sends it right.
                    if (framesSinceEnemyLeft != 0) {
                        return COMMAND_RIGHT;
                    } else {
                        return COMMAND_LEFT;
                    }
                }
            }
        } else return COMMAND_NONE; // no player, don't chase
    }
    
    /**
     * Gets where to go using down movement.
     */
    public int getDownCommand() {
        // The direct ways down are skipped while another enemy was seen below in the last 20
        // frames.
        if (framesSinceEnemyDown == 0) { // no enemy seen on the way down
            // COMMAND_DOWN while hanging on a bar with no ground beneath makes the enemy drop.
            if (isTouching(Bar.class) && !onGround()) { // get off bar
                return COMMAND_DOWN;
            }
            
            Ladder lad = getLadderToClimbDown();
            if (lad != null) { // A ladder can be climbed
                return COMMAND_DOWN;
            }
        }
        
        // A side with a recently seen neighbouring enemy is treated as having no drop point.
        Point downLeft = framesSinceEnemyLeft != 0 ? null : downPoint(-1);
        Point downRight = framesSinceEnemyRight != 0 ? null : downPoint(1);
        
        if(downLeft == null && downRight == null) { // nothing to the left or right
            return COMMAND_NONE; // don't move
        } else if(downRight == null) { // only can go left
            return COMMAND_LEFT;
        } else if(downLeft == null) { // only can go right
            return COMMAND_RIGHT;
        } else { // two options
            // The two scans can end at the same point only when neither left the starting column,
            // as with a drop right under the enemy. The enemy's offset from the column centre then
            // picks the side.
            if(downLeft.equals(downRight)) { // can move left or right to the same point
                // go the same distance right or left
                if(downLeft.x < getX()) { // go left
                    return COMMAND_LEFT;
                } else { // go right
                    return COMMAND_RIGHT;
                }
            } else if(Math.abs(downLeft.x - getX()) < Math.abs(downRight.x - getX())) { // closer to left
                return COMMAND_LEFT;
            } else { // closer to right
                return COMMAND_RIGHT;
            }
        }
    }
    
    /**
     * Gets where to go using up movement.
     */
    public int getUpCommand() {
        // Climbing is skipped while an enemy was seen above in the last 20 frames. Otherwise the
        // enemy walks toward the nearest ladder that upPoint finds on each side.
        if (framesSinceEnemyUp == 0) { // no enemy seen on the way up
            Ladder lad = getLadderToClimbUp();
            if (lad != null) { // A ladder can be climbed
                return COMMAND_UP;
            }
        }
        
        Point leftUp = framesSinceEnemyLeft != 0 ? null : upPoint(-1);
        Point rightUp = framesSinceEnemyRight != 0 ? null : upPoint(1);
        
        if(leftUp == null && rightUp == null) { // nothing to the left or right
            return COMMAND_NONE; // don't move
        } else if(rightUp == null) { // only can go left
            return COMMAND_LEFT;
        } else if(leftUp == null) { // only can go right
            return COMMAND_RIGHT;
        } else { // two options
            // Uses the same tie rules as getDownCommand, measured to the ladder's grid x.
            if(leftUp.equals(rightUp)) { // can move left or right to the same point
                // go the same distance right or left
                if(leftUp.x < getX()) { // go left
                    return COMMAND_LEFT;
                } else { // go right
                    return COMMAND_RIGHT;
                }
            } else if(Math.abs(leftUp.x - getX()) < Math.abs(rightUp.x - getX())) { // closer to left
                return COMMAND_LEFT;
            } else { // closer to right
                return COMMAND_RIGHT;
            }
        }
    }
    
    /**
     * Run in the specified direction, and fall if the enemy should fall.
     * If there is an Enemy in the way, run in the opposite direction.
     * If we hit a dead end, then climb down the ladder if it exists.
     */
    public void run(int dx, boolean animated) {
        // Only applies on ground, so a falling or climbing enemy keeps its pixel y.
        if(onGround()) setLocation(getX(), getGridPos().y); // make sure on ground level
        
        // Probes half a grid width ahead, then returns to its start. If the enemy would count as
        // trapped there, it also skips this move.
        if(isObjInXDir(dx, Hole.class)) { // hole in that direction, avoid
            int startX = getX();
            int startY = getY();
            setLocation(startX + dx * GW / 2, startY);
            if(isTrappedInHole()) {
                setLocation(startX, startY);
                return;
            }
            setLocation(startX, startY);
        }
        
        // A direction is clear only when its counter is zero. A dx of 0 is never clear, so it also
        // takes this fallback.
        if(!((dx < 0 && framesSinceEnemyLeft == 0) || (dx > 0 && framesSinceEnemyRight == 0))) { // not clear to move in the desired direction
            // could we move in other direction?
            
            boolean isOpenLeft = !isObjectLeft(Enemy.class) && !isObjectLeft(Wall.class) && !isGridObjLeft(Hole.class);
            
            boolean isOpenRight = !isObjectRight(Enemy.class) && !isObjectRight(Wall.class) && !isGridObjRight(Hole.class);
            
            boolean isOpenDown = !isObjectBelow(Enemy.class) && !isObjectBelow(Wall.class) && !isGridObjBelow(Hole.class);
            
            boolean isOpenUp = !isObjectAbove(Enemy.class) && !isObjectAbove(Wall.class) && !isGridObjAbove(Hole.class);
            
            // The fallback order is left, right, down, up. Going down climbs a ladder if there is
            // one and otherwise falls; going up needs a ladder.
            if(isOpenLeft) { // move left
                super.run(-1, animated);
            } else if(isOpenRight) { // move right
                super.run(1, animated);
            } else if(isOpenDown) { // move down
                Ladder lad = getLadderToClimbDown(); // ladders can only be climbed down in the exact grid slot
                if(lad != null) { // on ladder, climb down
                    climbDown(lad);
                } else { // can't climb down, just fall
                    fall();
                }
            } else if(isOpenUp) {
                Ladder lad = getLadderToClimbUp(); // ladders can only be climbed up in the exact grid slot
                if(lad != null) { // on ladder, climb up
                    climbUp(lad);
                }
            }
        } else { // this enemy is clear to move in the desired direction
            super.run(dx, animated);
        }
    }
    
    /**
     * Fall if the enemy should fall, but not if there's another enemy
     * below this one.
     */
    public void fall() {
        if(!isObjectBelow(Enemy.class)) { // don't fall onto other enemies
            super.fall();
        }
    }

    /**
     * Returns whether or not there is a wall, ladder, bar, hole, or
     * false wall to the right at grid position.
     */
    public boolean isGridObjRight() {
        return isGridObjRight(Wall.class) || isGridObjRight(Ladder.class) || isGridObjRight(Bar.class) ||
               isGridObjRight(Hole.class) || isGridObjRight(FalseWall.class);
    }

    /**
     * Returns whether or not there is a wall, ladder, bar, hole, or
     * false wall to the left at grid position.
     */
    public boolean isGridObjLeft() {
        return isGridObjLeft(Wall.class) || isGridObjLeft(Ladder.class) || isGridObjLeft(Bar.class) ||
               isGridObjLeft(Hole.class) || isGridObjLeft(FalseWall.class);
    }

    /**
     * Auto-climb out of the given hole.
     */
    public void climbOutOf(Hole hole) {
        // With another enemy above, nothing moves, and because act already skipped the inherited
        // act, the enemy stays still for the frame.
        if(!isObjectAbove(Enemy.class)) {
            int x = getX();
            int y = getY();

            // Find somewhere to go up to based on my current command
            setLocation(hole.getX(), hole.getY() - GH);
            int command = getCommand();
            int dx = 0;
            int dy = -1; // move up one pixel
            if(command == COMMAND_LEFT) {
                // left
                dx = -1;
            } else if(command == COMMAND_RIGHT) {
                // right
                dx = 1;
            }

            // Set climb image
            setImage(getLadderClimbImage());
            // flip climb image every other frame
            if(timeInHole % 2 == 0) getImage().mirrorHorizontally();
            // The move is made from the original spot, not the probe spot: one pixel up, plus one
            // pixel sideways for COMMAND_LEFT or COMMAND_RIGHT.
            setLocation(x + dx, y + dy);

            // Once out of the hole, snap to the grid row
            if(!intersects(hole)) {
                // Once the enemy no longer overlaps the hole, y snaps to its row so it stands
                // level with the ground.
                setLocation(getX(), getGridPos().y);
            }

        }
    }

    /**
     * Climb up the given ladder, but not if there's an enemy above me that's restricting my movement
     */
    public void climbUp(Ladder lad) {
        if(!isObjectAbove(Enemy.class)) {
            super.climbUp(lad);
        }
    }

    /**
     * Climb down the given ladder, but not if there's an enemy below me that's restricting my movement
     */
    public void climbDown(Ladder lad) {
        if(!isObjectBelow(Enemy.class)) {
            // Recorded before the move, so the correction below runs only on the frame the enemy
            // climbs down out of a hole.
            boolean wasTouchingHole = isTouching(Hole.class);
            super.climbDown(lad);
            if(wasTouchingHole && !isTouching(Hole.class)) {
                // Autocorrect position in order to stay on the correct grid pos
                setLocation(getGridPos().x, getGridPos().y);
                // Walls one grid width to each side decide which way to shift half a cell off the
                // column centre.
                Actor leftWall = getOneObjectAtOffset(-GW, 0, Wall.class);
                Actor rightWall = getOneObjectAtOffset(GW, 0, Wall.class);
                if(leftWall == null && rightWall != null) {
                    // wall on right -> go left
                    setLocation(getX() - GW / 2, getY());
                } else if(leftWall != null && rightWall == null) {
                    // wall on left -> right
                    setLocation(getX() + GW / 2, getY());
                } else if(leftWall == null && rightWall == null) {
                    // No wall to the left or right, go towards player
                    List<Player> players = getWorld().getObjects(Player.class);
                    if(players.size() > 0) {
                        Player player = players.get(0);
                        // Equal x counts as left. For a player to the right, the shift is GW / 2 +
                        // 1 pixels.
                        int playerDir = player.getX() > getX() ? 1 : -1;

                        // Go towards player, and extra one pixel to
                        // avoid getting bounced back
                        setLocation(getX() + playerDir * GW / 2 + playerDir, getY());
                    }
                } // if wall on both sides, stay
            }
        }
    }

    /**
     * Enemy reappears randomly after being trapped in a hole - choose a random location
     * that is not covered by a wall.
     */
    protected void onCoveredByWall() {
        // add the points for a guard covered by a wall
        getWorldOfType(LodeWorld.class).increaseScoreBy(LodeWorld.GUARD_DEATH_POINTS);
        
        List<Point> points = new ArrayList<Point>();
        World w = getWorld();
        int ww = w.getWidth();
        int wh = w.getHeight();
        // The scan starts at the centre of the top-left cell and steps across columns by GW. Each
        // column is checked from the top row, moving down by GH past walls.
        int x = GW / 2;
        while(x < ww) {
            int y = GH / 2;
            while(y < wh && w.getObjectsAt(x, y, Wall.class).size() > 0) {
                // Search for the next open brick
                y += GH;
            }
            
            // A column is kept only if the cell at the final y holds no wall.
            if(w.getObjectsAt(x, y, Wall.class).size() == 0) {
                points.add(new Point(x, y));
            }
            x += GW;
        }
        
        // Picks uniformly among the collected cells, since getRandomNumber(n) returns 0 to n - 1.
        Point spawn = points.get(Greenfoot.getRandomNumber(points.size()));
        setLocation(spawn.x, spawn.y);
    }
    
    /**
     * Enemies should only fall if they are not on a hole
     */
    public boolean shouldFall() {
        Actor hole = getOneIntersectingObject(Hole.class);
        
        // Returns false once the climb-out limit is passed, and while overlapping a hole whose
        // centre is at or above this enemy's y. For example, a hole at y 120 with the enemy at y
        // 125 means no fall.
        if (timeInHole <= MAX_TIME_IN_HOLE && !(hole != null && hole.getY() <= getY())) { // not in a hole at or above our position
            return super.shouldFall();
        } else {
            return false;
        }
    }
    
    /**
     * Return a hole directly below this Enemy
     */
    public Hole holeBelow() {
        return (Hole) getOneObjectAtOffset(0, GH/2 + WALL_PAD + 1, Hole.class);
    }
    
    /**
     * Return a hole below the lower left of this Enemy
     */
    public Hole holeLowerLeft() {
        // These corner probes sit one pixel inside half a grid width on each side, so a hole under
        // either lower corner is found too.
        return (Hole) getOneObjectAtOffset(-GW/2 + 1, GH/2 + WALL_PAD + 1, Hole.class);
    }
    
    /**
     * Return a hole below the lower right of this Enemy
     */
    public Hole holeLowerRight() {
        return (Hole) getOneObjectAtOffset(GW/2 - 1, GH/2 + WALL_PAD + 1, Hole.class);
    }
    
    /**
     * Is the enemy on the ground (either just above a wall or on the floor outside a hole)
     */
    public boolean onGround() {
        return isGridObjBelow(Wall.class) || atFloorNotInHole();
    }
    
    public boolean onHole() {
        // True if any of the three probes, under the centre or either lower corner, finds a hole.
        return holeBelow() != null || holeLowerLeft() != null || holeLowerRight() != null;
    }
    
    // returns the closest point to the enemy's current location of the given list of points
    public Point getClosestPoint(List<Point> points) {
        // Returns null for an empty list. Only a strictly closer point replaces the current best,
        // so the earliest of equally close points wins.
        if (points.size() == 0) {
            return null;
        }
        
        Point pp = new Point(getX(), getY());
        Point closest = points.get(0);
        
        for (int i = 1; i < points.size(); i++) {
            if (pp.distance(points.get(i)) < pp.distance(closest)) {
                closest = points.get(i);
            }
        }
        
        return closest;
    }
    
    public void dropGold() {
        if(goldCarried != null) {
            // either place gold just below or just above the center of enemy 
            int goldH = goldCarried.getImage().getHeight();
            Point gp = getGridPos();
            int x = gp.x;
            // Lines the gold's bottom up with the bottom of the enemy's grid cell. For example, a
            // row at y 100, grid height 20 and gold height 10 give a gold centre of 105 and a
            // bottom at 110.
            int y = gp.y + GH / 2 - goldH / 2;
            if (isTouching(Hole.class)) {
                // In a hole, the gold goes up a whole cell onto the row above. In the same example
                // its centre is 85 and its bottom 90, the top edge of the enemy's cell.
                y = gp.y - GH / 2 - goldH / 2;
            }
            goldCarried.setLocation(x, y);
            // Clearing this stops later setImage calls from reapplying the gold shirt, and the
            // next line turns the current image back to red.
            goldCarried = null;
            changeShirtColor(GOLD, RED);
        }
    }

    /**
     * Touching gold but not holding anything currently - grab the gold to keep
     */
    public void onTouchingGold(Gold gold) {
        // Only one piece is held. Gold touched while already carrying one is left where it is.
        if(goldCarried == null) {
            // First piece of gold I see, take it
            goldCarried = gold;
            // Hide gold right off the screen (so that player can't see
            // it)
            World w = getWorld();
            int ww = w.getWidth();
            int gw = gold.getImage().getWidth();
            int gh = gold.getImage().getHeight();
            // Places the gold one image width beyond the world's width and one image height above
            // its top.
            gold.setLocation(ww + gw, -gh);
            changeShirtColor(RED, GOLD);
        } // Otherwise, already carrying gold
    }
    
    /**
     * Let the enemy's shirt keep its color if it's carrying gold
     */
    public void setImage(String fileName) {
        // A freshly loaded image has the red shirt, so the gold recolour is repeated on every
        // image change while carrying.
        super.setImage(fileName);
        if(goldCarried != null) {
            // carrying gold, so change the shirt color of the new image
            changeShirtColor(RED, GOLD);
        }
    }
    
    /**
     * Changes only visible pixels of the actor's current image that exactly equal fromColor,
     * scanning every pixel on each call.
     */
    public void changeShirtColor(Color fromColor, Color toColor) {
        GreenfootImage img = getImage();
        
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                Color c = img.getColorAt(x, y);
                
                // If the color is visible and it matches the color we're changing from, change it to the color we're changing to
                if (c.getAlpha() > 0 && c.equals(fromColor)) {
                    img.setColorAt(x, y, toColor);
                }
            }
        }
    }
    
    /**
     * Recolours visible pure-red pixels of the current image to yellow (255, 255, 0).
     */
    public void colorShirtYellow() {
        
        GreenfootImage img = getImage();
        
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                Color c = img.getColorAt(x, y);
                
                // If the color is visible and it is red, change it to yellow
                if (c.getAlpha() > 0 && c.getRed() == 255 && c.getGreen() == 0 && c.getBlue() == 0) {
                    img.setColorAt(x, y, new Color(255, 255, 0));
                }
            }
        }
        
    }
    
    /**
     * Returns the first Player in the world, or null when there is none.
     */
    public Player getPlayer() {
        List<Player> players = getWorld().getObjects(Player.class);
        return players.size() > 0 ? players.get(0) : null;
    }
    
    // returns the leftmost/rightmost point this enemy can get using down movement
    public Point downPoint(int dir) {
        int x = getX();
        int y = getY();
        
        // Scans from the column centre at the enemy's current pixel y, one grid width per step.
        // The real position is restored before returning.
        setLocation(getGridPos().x, y);
        
        // move left/right until wall/edge/air
        while (!isObjectInHorizontalDir(Wall.class, dir, true) && !isEdgeInXDir(dir) && (isGridObjBelow(Wall.class) || isEdgeBelow() || isGridObjBelow(Hole.class))) {
            // Keeps stepping only while there is support below (a wall, the world edge or a hole).
            // The scan stops at the first unsupported column or at a wall or edge ahead.
            setLocation(getX() + dir * GW, getY());
        }
        
        Point pos = null; // return null if didn't find a valid point
        
        // if there's no wall or edge below, we can go down from here
        if (!isGridObjBelow(Wall.class) && !isEdgeBelow()) {
            // A point is returned only when no wall or edge lies below, so a hole below counts as
            // a way down. Stopping at a wall with floor still underneath gives null.
            pos = new Point(getX(), getY());
        }
        
        setLocation(x, y);
        return pos;
    }
    
    // returns the position of the ladder this enemy can reach using up movement
    public Point upPoint(int dir) {
        int x = getX();
        int y = getY();
        
        // Same scan as downPoint, except it stops on a ladder. It keeps going only while the enemy
        // is supported, on a bar, or over a hole.
        setLocation(getGridPos().x, y);
        
        // move left/right until wall/edge/must fall/ladder
        while (!isObjectInHorizontalDir(Wall.class, dir, true) && !isEdgeInXDir(dir) && ladderAtGridPos() == null && (!shouldFall() || isTouching(Bar.class) || isGridObjBelow(Hole.class))) {
            setLocation(getX() + dir * GW, getY());
        }
        
        Point pos = null; // return null if didn't find a valid point
        
        // Returns the ladder's grid position, which may be the starting column. Returns null when
        // the scan stopped at a wall, an edge or an unsupported cell with no ladder.
        Ladder lad = ladderAtGridPos();
        if (lad != null) {
            pos = LodeWorld.getGridPos(lad.getX(), lad.getY());
        }
        
        setLocation(x, y);
        return pos;
    }
    
    // returns whether this enemy is in a hole that it cannot escape
    public boolean isTrappedInHole() {
        Hole hole;
        // Trapped means overlapping a hole with no horizontal way out on either side; act,
        // getCommand and the hole probe in run all depend on this.
        if ((hole = (Hole) getOneIntersectingObject(Hole.class)) != null) { // in a hole
            // if there is a way out, not trapped
            if (isHorizontalExitFromHole(hole, -1)) {
                return false;
            } else if (isHorizontalExitFromHole(hole, 1)) {
                return false;
            } else {
                return true;
            }
        }
        
        return false;
    }
    
    // returns whether this enemy can escape the given hole by moving horizontally in the given direction.
    public boolean isHorizontalExitFromHole(Hole hole, int dx) {
        int startX = getX();
        int startY = getY();
        
        int x = hole.getX();
        int y = hole.getY();
        
        // Starts from the hole's centre rather than the enemy's position, and every return first
        // restores the enemy to where it began.
        setLocation(x, y);
        
        // keep moving horizontally while in a hole; no exit if we lose the ground or hit a wall
        while (getOneObjectAtOffset(0, 0, Hole.class) != null) {
            // Every hole cell crossed must have ground under it. For example, two holes in a row
            // followed by a cell with neither hole nor wall returns true; a hole beside a wall
            // returns false.
            if (!onGround()) {
                setLocation(startX, startY);
                return false;
            }
            
            setLocation(getX() + dx * GW, getY());
            
            if (getOneObjectAtOffset(0, 0, Wall.class) != null) {
                setLocation(startX, startY);
                return false;
            }
        }
        
        setLocation(startX, startY);        
        return true;
    }
    
    // move one pixel on the bar
    public void moveOnBar(int dx) {
        // The hanging image is set, and mirrored for leftward moves, even when another enemy
        // blocks the move.
        setImage(getBarHangImages()[getBarFrame()]);
        
        if (dx < 0) {
            getImage().mirrorHorizontally();
        }
        
        if (!isObjectInHorizontalDir(Enemy.class, dx)) {
            super.moveOnBar(dx);
        }
    }
}
