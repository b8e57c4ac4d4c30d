/*
 * Builds the 600×480 title screen: a black background, the title level loaded with the game's
 * character map, and a StartButton placed three grid cells above the bottom edge.
 */
import greenfoot.Actor;
import greenfoot.Color;
import greenfoot.GreenfootImage;
import greenfoot.World;

import java.util.Map;

/**
 * The world that the StartButton is in.
 */
public class MainMenuWorld extends World
{
    public static final String TITLE_LEVEL = "title_level.txt";
    
    private LevelLoader loader;
    
    public MainMenuWorld()
    {
        super(600, 480, 1);
        GreenfootImage bg = new GreenfootImage(getWidth(), getHeight());
        bg.setColor(Color.BLACK);
        bg.fillRect(0,0,getWidth(),getHeight());
        setBackground(bg);
        Map<String, Class<? extends Actor>> map = LodeWorld.getTypeMap();
        // Here "E" makes EnemyModel actors instead of game enemies; the map is a fresh copy, so
        // game levels are unaffected.
        map.put("E", EnemyModel.class);
        loader = new LevelLoader(this, map);
        loader.loadLevel(LodeWorld.ROOT + "/levels/" + TITLE_LEVEL);
        addObject(new StartButton(), getWidth() / 2, getHeight() - LodeWorld.GRID_HEIGHT * 3);
    }
}
