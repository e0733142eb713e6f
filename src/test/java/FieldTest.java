/*
 * Walks a new game's party on the field and checks who is there, how an NPC blocks and talks, how
 * an exit moves the party and how walls stop it. The tests share one game and run in name order,
 * each starting where the last one stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A new game on the field, where its story first leaves it (the chief's house, map 12), played in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FieldTest
{
    static GameCanvas game;

    @BeforeClass
    public static void newGame()
    {
        game = Emulator.newGame();
    }

    @Test
    public void a_newGameReachesTheFieldWithThreeHeroes()
    {
        assertEquals(12, game.mapId);
        assertEquals(3, game.heroes.length);
        assertTrue(game.heroes[0].active && game.heroes[1].active);
        assertFalse(game.heroes[2].active);
        assertEquals(1, game.npcCount);
        assertEquals(76, game.heroes[0].posX);
    }

    @Test
    public void b_anNpcStopsTheWalkAndFacingItTalks()
    {
        // The NPC halts the leader at y 140; KEY_5 then talks, opening a two-line text box in
        // state 32, and two FIREs page it and return to the field.
        Emulator.holdUntilBlocked(Emulator.UP, () -> game.heroes[0].posY == 140);
        Emulator.press(Emulator.KEY_5);
        assertEquals(32, game.state);
        assertEquals(2, game.textBox.lines.size());
        Emulator.press(Emulator.FIRE);
        assertNotNull(game.textBox.lines);
        Emulator.press(Emulator.FIRE);
        assertEquals(6, game.state);
    }

    @Test
    public void c_anExitChangesTheMapAndPlacesTheParty()
    {
        Emulator.holdUntil(Emulator.KEY_6, () -> game.heroes[0].posX == 100);
        // Reaching map 1 places the leader at 12,192 and the follower on the same column.
        Emulator.holdUntil(Emulator.DOWN, () -> game.mapId == 1 && game.state == 6);
        assertEquals(12, game.heroes[0].posX);
        assertEquals(192, game.heroes[0].posY);
        assertEquals(game.heroes[0].posX, game.heroes[1].posX);
    }

    @Test
    public void d_aWallStopsTheWalk()
    {
        // Map 1's walls hold the leader at 4 on each axis.
        Emulator.holdUntilBlocked(Emulator.UP, () -> game.heroes[0].posY == 4);
        Emulator.holdUntilBlocked(Emulator.LEFT, () -> game.heroes[0].posX == 4);
    }
}
