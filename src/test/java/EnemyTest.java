/*
 * Exercises the level 1 enemy through whole act cycles driven by Game. Each test builds level 1
 * with its enemy, moves the player and enemy onto chosen cells, holds keys for a counted number of
 * cycles, then asserts on positions, score, lives, images and walls. Game.level1 replaces the
 * shown world, so each test, and each second scene within a test, starts from a fresh level.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import greenfoot.Color;

import org.junit.jupiter.api.Test;

/**
 * The enemy of level 1, which starts at (18, 6).
 */
class EnemyTest
{
    /**
     * The colour expected at pixel (10, 10) of the enemy's image while it carries gold; red is
     * expected there after it has dropped the gold.
     */
    private static final Color GOLD_SHIRT = new Color(153, 153, 46);

    @Test
    void enemyChasesThePlayerAndKillsItOnContact()
    {
        LodeWorld w = Game.level1(true);
        Enemy e = Game.one(Enemy.class);
        Game.player(14, 6);
        // Thirty cycles of up let the enemy, starting at column 18, close on the player four
        // columns to its left while the game stays started.
        Game.hold("up", 30);
        assertTrue(e.getX() < Game.cell(18));
        assertTrue(w.isGameStarted());
        Game.act(50);
        // Contact ends the round within 50 cycles, and the next 50 bring a new world with 4 lives,
        // so the lives are read through Game.world() rather than w.
        assertFalse(w.isGameStarted());
        Game.act(50);
        assertEquals(4, ((LodeWorld) Game.world()).getLives());
    }

    @Test
    void enemyCarriesGoldFallsIntoAHoleDropsItAndClimbsOut()
    {
        LodeWorld w = Game.level1(true);
        Enemy e = Game.one(Enemy.class);
        Gold gold = Game.place(new Gold(), 16, 6);
        Game.player(13, 6);
        // x digs below and right of the player, at (14, 7), with the gold at column 16 lying in
        // the enemy's path.
        Game.hold("x", 1);
        Game.act(40);
        // The carried gold is kept beyond the world's right edge, and the enemy's shirt changes
        // colour.
        assertTrue(gold.getX() > w.getWidth());
        assertEquals(GOLD_SHIRT, e.getImage().getColorAt(10, 10));

        Game.act(60);
        // After 60 more cycles the enemy is in the hole at (14, 7) for 75 points, and the gold is
        // back at column 14 above it.
        assertEquals(Game.cell(14), e.getX());
        assertEquals(Game.cell(7), e.getY());
        assertEquals(75, w.getScore());
        assertEquals(Game.cell(14), gold.getX());
        assertTrue(gold.getY() < Game.cell(7));
        assertEquals(Color.RED, e.getImage().getColorAt(10, 10));

        // Staying MAX_TIME_IN_HOLE more cycles is enough for the enemy to climb above row 7.
        Game.act(Enemy.MAX_TIME_IN_HOLE);
        assertTrue(e.getY() < Game.cell(7));

        // A fresh level with the enemy at (24, 7), a hole dug at (23, 7) and a wall under it at
        // (23, 8); a direct run(-1, false) must move it less than half a cell left.
        Game.level1(true);
        e = Game.place(Game.one(Enemy.class), 24, 7);
        Game.player(22, 6);
        Game.hold("x", 1);
        Game.place(new Wall(), 23, 8);
        int x = e.getX();
        e.run(-1, false);
        assertTrue(x - e.getX() < LodeWorld.GRID_WIDTH / 2);
    }

    @Test
    void enemyCoveredByARefilledWallScoresAndReappearsOffTheWalls()
    {
        LodeWorld w = Game.level1(true);
        Enemy e = Game.one(Enemy.class);
        Game.player(10, 6);
        Game.hold("z", 1);
        w.removeObject(e);
        // The enemy is out of the world while the hole ages, then goes in at (9, 7). 1 + 500 + 130
        // = 631 cycles after the dig, the hole has refilled, as in PlayTest.
        Game.act(500);
        Game.place(e, 9, 7);
        Game.act(130);
        assertEquals(1, Game.at(9, 7, Wall.class).size());
        assertEquals(150, w.getScore());
        assertTrue(w.getObjectsAt(e.getX(), e.getY(), Wall.class).isEmpty());

        // With column 0 walled on rows 0 to 5, onCoveredByWall must still leave the enemy on row 0
        // or column 0.
        for (int row = 0; row < 6; row++)
            Game.place(new Wall(), 0, row);
        e.onCoveredByWall();
        assertTrue(e.getY() == Game.cell(0) || e.getX() == Game.cell(0));
    }

    @Test
    void enemyOverAHoleBeingDugUndoesTheDig()
    {
        Game.level1(true);
        // An enemy on (9, 6), over the brick z digs for a player at (10, 6), makes the dig fail
        // within one cycle.
        Game.place(Game.one(Enemy.class), 9, 6);
        Game.player(10, 6);
        Game.hold("z", 1);
        Game.act(1);
        assertTrue(Game.world().getObjects(Hole.class).isEmpty());
        assertEquals(1, Game.at(9, 7, Wall.class).size());
    }
}
