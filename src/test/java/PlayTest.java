/*
 * Exercises running, climbing, digging, gold and false walls on level 1 without its enemy. Each
 * test puts the player on a chosen cell with Game.player, holds keys for counted act cycles, and
 * compares positions with Game.cell. Game.cell gives a cell's pixel centre: column 10 maps to 10
 * times GRID_WIDTH plus half of GRID_WIDTH.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import greenfoot.GreenfootImage;

import org.junit.jupiter.api.Test;

/**
 * Level 1 with its enemy taken out: moving, digging, gold and false walls.
 */
class PlayTest
{
    @Test
    void arrowKeysRunClimbAndMoveAlongABar()
    {
        Game.level1(false);
        Player p = Game.player(8, 10);
        // Twenty cycles of right take the player two cells, from column 8 to 10, along the row 10
        // floor.
        Game.hold("right", 20);
        assertEquals(Game.cell(10), p.getX());
        assertEquals(Game.cell(10), p.getY());

        // Column 24 holds a ladder from row 7 down to row 10; 60 cycles of up end on row 6 above
        // it, and 60 of down return to row 10.
        Game.player(24, 10);
        Game.hold("up", 60);
        assertEquals(Game.cell(24), p.getX());
        assertEquals(Game.cell(6), p.getY());
        Game.hold("down", 60);
        assertEquals(Game.cell(10), p.getY());

        // From (12, 2) the player moves right along the bar over 13 to 20 and stops at 16 after 40
        // cycles. Down lets go of the bar, and the player drops through the gap under it to row 6.
        Game.player(12, 2);
        Game.hold("right", 40);
        assertEquals(Game.cell(16), p.getX());
        assertEquals(Game.cell(2), p.getY());
        Game.hold("down", 10);
        Game.act(20);
        assertEquals(Game.cell(6), p.getY());
    }

    @Test
    void wallsBlockAndWithNothingBelowThePlayerFalls()
    {
        Game.level1(false);
        // A wall at column 12 stops the player one cell before it, at 11.
        Game.place(new Wall(), 12, 10);
        Player p = Game.player(10, 10);
        Game.hold("right", 30);
        assertEquals(Game.cell(11), p.getX());

        // At (10, 4), with nothing below, the player falls in 20 cycles to row 6, onto the bricks
        // of row 7.
        Game.player(10, 4);
        Game.act(20);
        assertEquals(Game.cell(6), p.getY());
    }

    @Test
    void zDigsTheBrickBelowLeftAndTheHoleRefillsIntoAWall()
    {
        Game.level1(false);
        Game.player(10, 6);
        // z digs the brick below and left, (9, 7), leaving a Hole and particles. The hole is still
        // there 629 cycles later and becomes a wall on the 630th.
        Game.hold("z", 1);
        assertTrue(Game.at(9, 7, Wall.class).isEmpty());
        assertEquals(1, Game.at(9, 7, Hole.class).size());
        assertFalse(Game.world().getObjects(Particle.class).isEmpty());
        Game.act(629);
        assertEquals(1, Game.at(9, 7, Hole.class).size());
        Game.act(1);
        assertEquals(1, Game.at(9, 7, Wall.class).size());
        assertTrue(Game.world().getObjects(Hole.class).isEmpty());
    }

    @Test
    void digIsRefusedByUndiggableWallWallAboveAndCooldown()
    {
        Game.level1(false);
        Game.player(8, 10);
        // The brick below and left of (8, 10) is on the undiggable floor of row 11, so no hole is
        // made.
        Game.hold("z", 1);
        assertTrue(Game.world().getObjects(Hole.class).isEmpty());

        // Waiting 25 cycles before each try lets the cooldown pass, so only the wall placed over
        // the target at (9, 6) refuses this dig.
        Game.act(25);
        Game.player(10, 6);
        Wall above = Game.place(new Wall(), 9, 6);
        Game.hold("z", 1);
        assertTrue(Game.world().getObjects(Hole.class).isEmpty());

        Game.act(25);
        Game.world().removeObject(above);
        Game.hold("z", 1);
        assertEquals(1, Game.at(9, 7, Hole.class).size());
        // Ten cycles after a dig, x is still refused by the cooldown; 15 cycles later it digs (11,
        // 7).
        Game.act(10);
        Game.hold("x", 1);
        assertTrue(Game.at(11, 7, Hole.class).isEmpty());
        Game.act(15);
        Game.hold("x", 1);
        assertEquals(1, Game.at(11, 7, Hole.class).size());
    }

    @Test
    void refilledHoleKillsThePlayerInIt()
    {
        LodeWorld w = Game.level1(false);
        // The wall at (9, 8) under the hole stops the player from falling through, so walking left
        // leaves the player on row 7. The refill comes 1 + 20 + 610 = 631 cycles after the dig and
        // costs a life.
        Game.place(new Wall(), 9, 8);
        Player p = Game.player(10, 6);
        Game.hold("z", 1);
        Game.hold("left", 20);
        assertEquals(Game.cell(7), p.getY());
        Game.act(610);
        assertFalse(w.isGameStarted());
        Game.act(50);
        assertEquals(4, ((LodeWorld) Game.world()).getLives());
    }

    @Test
    void touchingGoldRemovesItAndAdds250KeepingTheScoreLeftAligned()
    {
        LodeWorld w = Game.level1(false);
        Game.player(6, 6);
        // Walking onto (8, 6) takes the gold for 250 points, and the score text keeps its left
        // edge at x 0 as its width changes.
        Game.hold("right", 20);
        assertTrue(Game.at(8, 6, Gold.class).isEmpty());
        assertEquals(250, w.getScore());
        Text score = Game.shown(new Text("SCORE 250", LodeWorld.HUD_FONT_SIZE, LodeWorld.WALL_COLOR));
        assertEquals(0, score.getX() - score.getImage().getWidth() / 2);
    }

    @Test
    void falseWallIsRevealedWhenThePlayerTouchesIt()
    {
        Game.level1(false);
        // The FalseWall shows the brick image until the player, moving right from (28, 2), touches
        // it.
        FalseWall f = Game.one(FalseWall.class);
        assertTrue(Game.sameImage(new GreenfootImage("bricks.png"), f.getImage()));
        Game.player(28, 2);
        Game.hold("right", 20);
        assertTrue(Game.sameImage(new GreenfootImage("false_brick.png"), f.getImage()));
    }
}
