/*
 * Exercises the title screen and leaving it: the 600 by 480 MainMenuWorld laid out from the title
 * level file, the START button at (300, 420), and the mouse press and release that open level 1.
 * Mouse events go in through Game.click or through Greenfoot's mousePress and mouseRelease, and
 * only the next act cycle sees them.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import greenfoot.Color;
import greenfoot.Greenfoot;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The title screen and starting a game from it.
 */
class MenuTest
{
    @Test
    void titleScreenShowsTheTitleLevelAndStart() throws Exception
    {
        // As the program starts it: MainMenuWorld is the first world shown.
        Greenfoot.setWorld(new MainMenuWorld());
        Game.act(1);
        assertEquals(600, Game.world().getWidth());
        assertEquals(480, Game.world().getHeight());
        Map<String, Class<? extends greenfoot.Actor>> map = LodeWorld.getTypeMap();
        // E is mapped to EnemyModel for this check, and no Player may stand in the title world.
        map.put("E", EnemyModel.class);
        Game.assertHoldsLevel("levels/title_level.txt", map);
        assertTrue(Game.world().getObjects(Player.class).isEmpty());
        StartButton start = Game.one(StartButton.class);
        assertEquals(300, start.getX());
        assertEquals(420, start.getY());
        assertTrue(Game.shows(new Text("START", 60, Color.GREEN)));
    }

    @Test
    void clickOnStartOpensLevelOneWaitingForAStartKey()
    {
        Greenfoot.setWorld(new MainMenuWorld());
        // A press and release both at the START button's location make a click on it.
        Game.click(300, 420);
        LodeWorld w = (LodeWorld) Game.world();
        assertEquals(LodeWorld.getLevelDimensions(1).width, w.getWidth());
        assertEquals(LodeWorld.getLevelDimensions(1).height + LodeWorld.HUD_HEIGHT, w.getHeight());
        // The new world is sized to level 1 plus the HUD and shows score 0, 5 men and level 1.
        assertTrue(Game.shows(new Text("SCORE 0", LodeWorld.HUD_FONT_SIZE, LodeWorld.WALL_COLOR)));
        assertTrue(Game.shows(new Text("MEN 5", LodeWorld.HUD_FONT_SIZE, LodeWorld.WALL_COLOR)));
        assertTrue(Game.shows(new Text("LEVEL 1", LodeWorld.HUD_FONT_SIZE, LodeWorld.WALL_COLOR)));

        Enemy enemy = Game.one(Enemy.class);
        int enemyX = enemy.getX();
        // Before a start key, 20 idle cycles and five cycles of a leave the game unstarted and the
        // enemy unmoved; one cycle of down starts it.
        Game.act(20);
        Game.hold("a", 5);
        assertFalse(w.isGameStarted());
        assertEquals(enemyX, enemy.getX());
        Game.hold("down", 1);
        assertTrue(w.isGameStarted());
    }

    @Test
    void pressThatStartsOffTheButtonDoesNotStart()
    {
        Greenfoot.setWorld(new MainMenuWorld());
        // The press lands at (20, 470), off the button, so a release on the button a cycle later
        // must not start the game.
        Greenfoot.mousePress(20, 470);
        Game.act(1);
        Greenfoot.mouseRelease(300, 420);
        Game.act(1);
        assertTrue(Game.world() instanceof MainMenuWorld);
    }
}
