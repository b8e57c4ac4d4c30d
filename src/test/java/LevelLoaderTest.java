/*
 * Checks that level files become worlds: level 1's size and actors against its file, and a file
 * whose lines differ in length, loaded by LevelLoader into a bare world. The two size checks and
 * the cell-by-cell check go through the same readings of the file.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import greenfoot.Actor;
import greenfoot.Greenfoot;
import greenfoot.World;

import java.awt.Dimension;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Level files becoming worlds.
 */
class LevelLoaderTest
{
    @Test
    void levelOneIsSizedFromItsFileAndEachSymbolBecomesItsClass() throws Exception
    {
        LodeWorld w = Game.level1(true);
        Dimension d = LevelLoader.getWorldDimensions("levels/L1.txt");
        assertEquals(40 * LodeWorld.GRID_WIDTH, d.width);
        assertEquals(12 * LodeWorld.GRID_HEIGHT, d.height);
        assertEquals(d.width, w.getWidth());
        assertEquals(d.height + LodeWorld.HUD_HEIGHT, w.getHeight());
        Game.assertHoldsLevel("levels/L1.txt", LodeWorld.getTypeMap());
    }

    @Test
    void dimensionsAndLoadingAgreeForLinesOfDifferentLength(@TempDir Path dir) throws Exception
    {
        Path file = dir.resolve("ragged.txt");
        // The widest line, "L  G W", has six characters, so the width is six cells. The empty
        // third line still counts as a row, giving four.
        Files.writeString(file, "W\nL  G W\n\n B\n");
        Dimension d = LevelLoader.getWorldDimensions(file.toString());
        assertEquals(6 * LodeWorld.GRID_WIDTH, d.width);
        assertEquals(4 * LodeWorld.GRID_HEIGHT, d.height);

        // A bare world of that size, set as the shown world so that Game's lookups see it;
        // assertHoldsLevel also requires exactly one actor per mapped cell.
        World w = new World(d.width, d.height, 1) {};
        Greenfoot.setWorld(w);
        Map<String, Class<? extends Actor>> map = LodeWorld.getTypeMap();
        new LevelLoader(w, map).loadLevel(file.toString());
        Game.assertHoldsLevel(file.toString(), map);
    }
}
