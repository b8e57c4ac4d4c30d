/*
 * Exercises the moves between levels and the end of a game: escaping up the escape ladder, going
 * from level 10 back to 1, restarting with r, and game over. Each test builds its level through
 * Game or LodeWorld.goToLevel, drives act cycles and keys, then compares score, lives, world size
 * and HUD texts. The next world replaces the old one 50 cycles after a level ends, so later checks
 * reread Game.world().
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import greenfoot.Color;
import greenfoot.Greenfoot;

import org.junit.jupiter.api.Test;

/**
 * Escaping to the next level, dying, restarting and game over.
 */
class LevelFlowTest
{
    /**
     * Takes the gold away, then climbs the escape ladder from its lowest marker until the level
     * is passed.
     */
    private static LodeWorld escape(LodeWorld w)
    {
        // The WinLadder with the largest y is the lowest on screen, where the climb starts.
        WinLadder lowest = null;
        for (WinLadder c : w.getObjects(WinLadder.class))
            if (lowest == null || c.getY() > lowest.getY())
                lowest = c;
        // With the gold gone, one cycle turns every WinLadder into a ladder: none remain, and a
        // Ladder stands at the lowest one's x at y 10.
        w.removeObjects(w.getObjects(Gold.class));
        Game.act(1);
        assertTrue(w.getObjects(WinLadder.class).isEmpty());
        assertEquals(1, w.getObjectsAt(lowest.getX(), 10, Ladder.class).size());
        w.getObjects(Player.class).get(0).setLocation(lowest.getX(), lowest.getY());
        int score = w.getScore();
        Greenfoot.keyDown("up", true);
        // Up is held one cycle at a time until the score changes, which marks the escape; the
        // 60-cycle limit ends the loop if the climb fails.
        for (int i = 0; i < 60 && w.getScore() == score; i++)
            Game.act(1);
        Greenfoot.keyDown("up", false);
        return w;
    }

    @Test
    void escapingAddsPointsAndALifeThenLoadsTheNextLevel()
    {
        LodeWorld w = escape(Game.level1(false));
        // The gold was removed rather than collected, so all 1500 points come from the escape, and
        // the lives go from 5 to 6.
        assertEquals(1500, w.getScore());
        assertEquals(6, w.getLives());
        // The next world comes on the 50th cycle after the escape; after 49 it is still w.
        Game.act(49);
        assertSame(w, Game.world());
        Game.act(1);
        LodeWorld next = (LodeWorld) Game.world();
        assertEquals(LodeWorld.getLevelDimensions(2).width, next.getWidth());
        assertEquals(1500, next.getScore());
        assertEquals(6, next.getLives());
        assertTrue(Game.shows(new Text("LEVEL 2", LodeWorld.HUD_FONT_SIZE, LodeWorld.WALL_COLOR)));
    }

    @Test
    void afterTheTenthLevelComesLevelOne()
    {
        // Escaping level 10 leads, 50 cycles later, to a world of level 1's height plus the HUD.
        LodeWorld.goToLevel(10, 5, 0);
        escape((LodeWorld) Game.world());
        Game.act(50);
        assertEquals(LodeWorld.getLevelDimensions(1).height + LodeWorld.HUD_HEIGHT, Game.world().getHeight());
        assertTrue(Game.shows(new Text("LEVEL 1", LodeWorld.HUD_FONT_SIZE, LodeWorld.WALL_COLOR)));
    }

    @Test
    void pressingAndReleasingRRestartsTheLevelKeepingTheScore()
    {
        LodeWorld w = Game.level1(false);
        Game.player(6, 6);
        Game.hold("right", 20);
        // Releasing r leaves the game started for that cycle and stops it on the next. Fifty
        // cycles later level 1 is rebuilt with 4 lives, and it keeps the 250 from the gold at (8,
        // 6), which stands again.
        Game.hold("r", 1);
        assertTrue(w.isGameStarted());
        Game.act(1);
        assertFalse(w.isGameStarted());
        Game.act(50);
        LodeWorld again = (LodeWorld) Game.world();
        assertEquals(4, again.getLives());
        assertEquals(250, again.getScore());
        assertEquals(1, again.getObjectsAt(Game.cell(8), Game.cell(6), Gold.class).size());
        assertTrue(Game.shows(new Text("MEN 4", LodeWorld.HUD_FONT_SIZE, LodeWorld.WALL_COLOR)));
    }

    @Test
    void losingTheLastLifeShowsGameOverAndMainMenuLeadsToTheTitle()
    {
        LodeWorld w = Game.level1(false);
        w.setLives(1);
        // One cycle of down starts the game, as a start key, so r can then lose the last life.
        Game.hold("down", 1);
        Game.hold("r", 1);
        Game.act(51);
        // After 51 cycles the world is unchanged: no player, and GAME OVER in size 60, red on
        // black.
        assertSame(w, Game.world());
        assertTrue(w.getObjects(Player.class).isEmpty());
        assertTrue(Game.shows(new Text("GAME OVER", 60, Color.RED, Color.BLACK)));
        MainMenuButton menu = Game.one(MainMenuButton.class);
        // Clicking the MainMenuButton's centre leads to the title world.
        Game.click(menu.getX(), menu.getY());
        assertTrue(Game.world() instanceof MainMenuWorld);
    }
}
