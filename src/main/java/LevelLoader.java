/*
 * Reads a level file, a plain text grid with one character per cell, and adds an actor for each
 * character the type map holds at the centre of its cell; any other character is empty space.
 */
import greenfoot.Actor;
import greenfoot.World;

import java.awt.Dimension;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Loads level files into a world.
 */
public class LevelLoader
{
    private World world;
    private Map<String, Class<? extends Actor>> typeMap;
    
    public LevelLoader(World world, Map<String, Class<? extends Actor>> typeMap)
    {
        this.world = world;
        this.typeMap = typeMap;
    }
    
    /**
     * Add the actors of the level file at path to the world.
     */
    public void loadLevel(String path)
    {
        List<String> lines = readLines(path);
        for (int row = 0; row < lines.size(); row++)
        {
            String line = lines.get(row);
            for (int col = 0; col < line.length(); col++)
            {
                Class<? extends Actor> cls = typeMap.get(String.valueOf(line.charAt(col)));
                if (cls == null)
                    continue;
                try
                {
                    world.addObject(cls.getDeclaredConstructor().newInstance(),
                        col * LodeWorld.GRID_WIDTH + LodeWorld.GRID_WIDTH / 2,
                        row * LodeWorld.GRID_HEIGHT + LodeWorld.GRID_HEIGHT / 2);
                }
                catch (ReflectiveOperationException e)
                {
                    throw new IllegalStateException("Cannot make a " + cls.getName(), e);
                }
            }
        }
    }
    
    /**
     * The level's size in pixels: its widest line by its number of lines, in grid cells.
     */
    public static Dimension getWorldDimensions(String path)
    {
        List<String> lines = readLines(path);
        int columns = 0;
        for (String line : lines)
            columns = Math.max(columns, line.length());
        return new Dimension(columns * LodeWorld.GRID_WIDTH, lines.size() * LodeWorld.GRID_HEIGHT);
    }
    
    private static List<String> readLines(String path)
    {
        try
        {
            return Files.readAllLines(Paths.get(path));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
