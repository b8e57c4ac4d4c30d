/*
 * Runs one playable level: the constructor builds a black world sized to the level file plus a HUD
 * strip, loads the level's actors through LevelLoader using the character-to-class map, and adds
 * score, lives and level texts. Each act either runs down a pass-level or death timer, or checks
 * whether the level is won and waits for a start key. Levels are never reloaded in place;
 * goToLevel builds a fresh LodeWorld that carries lives and score forward and hands it to
 * Greenfoot. gameStarted is cleared on death and on passing a level, and other code can read it
 * through isGameStarted.
 */
import greenfoot.Actor;
import greenfoot.Color;
import greenfoot.Greenfoot;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game world; handles loading levels, the HUD and level transitions.
 */
public class LodeWorld extends World
{
    // Keys that can start the game after each level load.
    private static final String[] START_KEYS = new String[] {"up", "down", "left", "right", "z", "x"};
    
    // Sounds used.
    private static final Sound PASS_SOUND = new Sound("pass.wav");
    private static final Sound BORN_SOUND = new Sound("born.wav");
    
    // Various constants.
    public static final int GOLD_POINTS = 250;
    public static final int LEVEL_COMPLETE_POINTS = 1500;
    public static final int GUARD_TRAP_POINTS = 75; 
    public static final int GUARD_DEATH_POINTS = 75;
    public static final Color WALL_COLOR = new Color(41, 173, 255);
    public static final int HUD_BORDER_HEIGHT = 12;
    public static final int HUD_HEIGHT = 50;
    public static final int HUD_FONT_SIZE = 38;
    private static final int STARTING_LIVES = 5;
    private static final int STARTING_LEVEL = 1;
    
    // The width/height of every cell in greenfoot units.
    public static final int GRID_WIDTH = new Wall().getImage().getWidth();
    /**
     * The cell height comes from the Ladder image, while GRID_WIDTH above comes from the Wall
     * image.
     */
    public static final int GRID_HEIGHT = new Ladder().getImage().getHeight();
    
    // The project directory, which holds the "levels" folder.
    public static final String ROOT = System.getProperty("user.dir");
    
    // Level loader.
    private LevelLoader loader;
    
    // List of levels that can be loaded.
    private static String[] levels = new String[] {
        "L1.txt",
        "L2.txt",
        "L3.txt",
        "L4.txt",
        "L5.txt",
        "lode_runner_level1.txt",
        "lode_runner_level2.txt",
        "lode_runner_level3.txt",
        "lode_runner_level4.txt",
        "lode_runner_level5.txt",
    };
    
    // Current state variables.
    private int lives; // Number of lives the player has
    /**
     * One-based, so level 1 maps to levels[0] in getLevelPath.
     */
    private int level; // Current level the player is on
    private int score; // Current score
    
    // Huds.
    private Text scoreText;
    private Text livesText;
    private Text levelText;
    
    // Whether or not the player has started playing the level yet.
    private boolean gameStarted;
    
    // Count down used for ending levels and transitioning to the next level.
    private int passLevelCountDown;
    /**
     * Set to 50 by onPlayerDeath; a life is only deducted once this reaches zero in act.
     */
    private int deathCountDown;

    /**
     * Create the loderunner world and load the given level in.
     */
    public LodeWorld(int w, int h, int lives, int score, int level)
    {   
        // A cell size of 1 makes coordinates plain pixels, and false leaves the world unbounded so
        // actors may move past its edges.
        super(w, h, 1, false);
        
        GreenfootImage bg = new GreenfootImage(getWidth(), getHeight());
        bg.setColor(Color.BLACK);
        bg.fillRect(0,0,getWidth(),getHeight());
        setBackground(bg);
        
        // The loader must exist before loadLevel runs further down the constructor.
        loader = new LevelLoader(this, getTypeMap());
        
        // Text is painted above every other class and Gold is painted below all of them.
        setPaintOrder(new Class[] {
            Text.class, Player.class, Enemy.class, Ladder.class, Wall.class, Bar.class, Gold.class
        });
        
        // Load the initial level and start.
        this.lives = lives;
        // Lives, score and level must be set before drawHud, which reads them into the HUD texts.
        this.score = score;
        this.level = level;
        loadLevel(level);
        drawHud();
        gameStarted = false;
        passLevelCountDown = 0;
        deathCountDown = 0;
    }
    
    public LodeWorld()
    {
        // Sizes the world from the first level's file, adding HUD_HEIGHT so the HUD strip sits
        // below the level area.
        this(getLevelDimensions(STARTING_LEVEL).width,
                getLevelDimensions(STARTING_LEVEL).height + HUD_HEIGHT,
                STARTING_LIVES, 0, STARTING_LEVEL);
    }
    
    /**
     * Return mapping of characters to a class for loading levels.
     */
    public static Map<String, Class<? extends Actor>> getTypeMap()
    {
        // A new map is built on every call, so callers such as MainMenuWorld can change entries
        // without affecting other worlds.
        Map<String, Class<? extends Actor>> typeMap =
            new HashMap<String, Class<? extends Actor>>();
        typeMap.put("W", Wall.class);
        typeMap.put("G", Gold.class);
        typeMap.put("L", Ladder.class);
        typeMap.put("B", Bar.class);
        typeMap.put("P", Player.class);
        typeMap.put("E", Enemy.class);
        typeMap.put("F", FalseWall.class);
        typeMap.put("C", WinLadder.class);
        typeMap.put("U", UndiggableWall.class);
        return typeMap;
    }
    
    /**
     * Add HUD.
     */
    public void drawHud()
    {
        // With a font size of 38, the HUD texts are centered 19 pixels above the bottom edge.
        int ty = getHeight() - HUD_FONT_SIZE / 2;
        levelText = new Text("LEVEL " + level, HUD_FONT_SIZE, WALL_COLOR);
        levelText.setAlign(2);
        // Centering the text half its width in from the right edge makes its right side touch the
        // world's edge.
        addObject(levelText, getWidth() - levelText.getImage().getWidth() / 2, ty);
        livesText = new Text("MEN " + lives, HUD_FONT_SIZE, WALL_COLOR);
        addObject(livesText, getWidth() / 2, ty);
        scoreText = new Text("SCORE " + score, HUD_FONT_SIZE, WALL_COLOR);
        scoreText.setAlign(1);
        // Centering at half its width puts the score's left side at x = 0.
        addObject(scoreText, scoreText.getImage().getWidth() / 2, ty);
        // The border is centered HUD_BORDER_HEIGHT / 2 below the top of the HUD strip, at height
        // minus 44.
        addObject(new HudBorder(), getWidth() / 2, getHeight() - HUD_HEIGHT + HUD_BORDER_HEIGHT / 2);
    }
    
    /**
     * Return current score.
     */
    public int getScore()
    {
        return score;
    }
    
    /**
     * Increase the current score by a given amount.
     */
    public void increaseScoreBy(int amount)
    {
        score += amount;
        scoreText.setText("SCORE " + score);
    }
    
    /**
     * Go to the next level.
     */
    public void goToNextLevel()
    {
        // With ten entries in levels, finishing level 10 wraps around to level 1.
        int nextLevel = level + 1;
        if (nextLevel > levels.length)
            nextLevel = 1;
        
        goToLevel(nextLevel, lives, score);
    }
    
    /**
     * Changes the level, by creating a new level world and loading in the data.
     */
    public static void goToLevel(int level, int lives, int score)
    {
        // The new world's size is read from the target level's file, so levels of different sizes
        // each get a fitting world.
        Dimension dims = getLevelDimensions(level);
        LodeWorld lw = new LodeWorld(dims.width, dims.height + HUD_HEIGHT,
            lives, score, level);
        // Setting the new world discards this one along with all of its actors.
        Greenfoot.setWorld(lw);
    }
    
    /**
     * Load in the given level.
     */
    private void loadLevel(int level)
    {
        loader.loadLevel(getLevelPath(level));
    }
    
    /**
     * Return the given level's path.
     */
    public static String getLevelPath(int level)
    {
        return ROOT + "/levels/" + levels[level - 1];
    }
    
    /**
     * Return the given level's width, height.
     */
    public static Dimension getLevelDimensions(int level)
    {
        return LevelLoader.getWorldDimensions(getLevelPath(level));
    }
    
    /**
     * Return the actor's grid position.
     */
    public static Point getGridPos(int x, int y)
    {
        // Snaps a position to the center of the cell that contains it; with 20-pixel cells, x = 45
        // gives 2 * 20 + 10 = 50.
        int gridX = x / GRID_WIDTH;
        int gridY = y / GRID_HEIGHT;
        int offX = x > 0 ? GRID_WIDTH / 2 : -GRID_WIDTH / 2;
        int offY = y > 0 ? GRID_HEIGHT / 2 : -GRID_HEIGHT / 2;
        return new Point(gridX * GRID_WIDTH + offX, gridY * GRID_HEIGHT + offY);
    }
    
    /**
     * Called when the player dies.
     */
    public void onPlayerDeath()
    {
        // Clearing gameStarted is what makes act wait for a start key again.
        gameStarted = false;
        deathCountDown = 50;
    }
    
    /**
     * Set the number of lives.
     */
    public void setLives(int lives)
    {
        this.lives = lives;
    }
    
    /**
     * Get the number of lives.
     */
    public int getLives()
    {
        return lives;
    }
    
    /**
     * Whether the game has started running for a level where it's waiting for
     * some input like "up".
     */
    public boolean isGameStarted()
    {
        return gameStarted;
    }
    
    /**
     * Act - do whatever the LodeWorld wants to do. This method is called whenever
     * 'Act' or 'Run' is pressed in the greenfoot environment.
     */
    public void act()
    {
        // The pass timer takes precedence over the death timer, and while either is running the
        // gold and start-key checks are skipped.
        if (passLevelCountDown > 0)
        {
            passLevelCountDown--;
            
            // goToNextLevel replaces this world, so nothing later in this act matters.
            if (passLevelCountDown == 0)
                goToNextLevel();
        }
        else if (deathCountDown > 0)
        {
            deathCountDown--;
            
            if (deathCountDown == 0)
            {
                lives--;
                // Reloading the level from its file restores its gold and guards, while the score
                // earned so far is kept.
                if (lives > 0)
                    goToLevel(level, lives, score);
                else
                {
                    addObject(new Text(
                        "GAME OVER", 60, Color.RED, Color.BLACK), getWidth() / 2, getHeight() / 2);
                    addObject(new MainMenuButton(), getWidth() / 2, 3 * getHeight() / 4);
                    // With the player gone, the game-over screen stays put until the button
                    // switches worlds.
                    removeObjects(getObjects(Player.class));
                    livesText.setText(lives);
                }
            }
        }
        else
        {
            // The level can only be won once no Gold actors remain.
            if (getObjects(Gold.class).size() == 0)
            {
                List<Player> players = getObjects(Player.class);
                if (players.size() > 0)
                {
                    Player p = players.get(0);
                    // The player counts as escaped when its y minus its image height is at most 1,
                    // which means it has reached the top of the world.
                    if (p.getY() - p.getImage().getHeight() <= 1)
                    {
                        increaseScoreBy(LEVEL_COMPLETE_POINTS);
                        // Each passed level also awards one extra life, on top of the points.
                        lives++;
                        PASS_SOUND.play();
                        // Fifty acts pass before goToNextLevel is called, during which the pass
                        // sound plays.
                        passLevelCountDown = 50;
                        gameStarted = false;
                    }
                }
            } 
            
            if (!gameStarted && getObjects(Player.class).size() > 0)
            {
                // Any one of START_KEYS starts play, both for a new level and after a restart.
                for (String k : START_KEYS)
                {
                    if (Greenfoot.isKeyDown(k))
                    {
                        gameStarted = true;
                        BORN_SOUND.play();
                    }
                }    
            }
        }
    }
}
