import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The story of a new game, played in order: scripts, scenes, a trigger zone, a stage transition. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoryTest
{
    static GameCanvas game;

    @BeforeClass
    public static void newGame()
    {
        game = Emulator.title();
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(() -> game.state == 7, 10000);
    }

    @Test
    public void a_aNewGamePlaysLevel0AndTheScenesToTheField()
    {
        assertEquals(0, game.level);
        assertSame(ResourceTable.levels[0], game.script);
        String scenes = Emulator.playToTheField();
        assertTrue(scenes, scenes.startsWith(" 1 "));
        assertEquals(10, game.level);
        assertEquals(12, game.mapId);
    }

    @Test
    public void b_theZoneOfLevel10LeadsOutOfTheVillageToItsScript()
    {
        Emulator.holdUntil(Emulator.RIGHT, () -> game.heroes[0].posX == 100);
        Emulator.holdUntil(Emulator.DOWN, () -> game.mapId == 1 && game.state == 6);
        Emulator.holdUntil(Emulator.RIGHT, () -> game.heroes[0].posX == 144);
        Emulator.holdUntil(Emulator.UP, () -> game.state == 7);
        assertEquals(4, game.mapId);
        assertSame(ResourceTable.levels[10], game.script);
    }

    @Test
    public void c_theStageTransitionOfLevel19EndsInItsScript()
    {
        Emulator.playToTheField();
        // setup: no monsters on this walk over the road
        game.battleSteps = Integer.MAX_VALUE;
        assertEquals(19, game.level);
        Emulator.holdUntil(Emulator.RIGHT, () -> game.heroes[0].posX == 156);
        Emulator.holdUntil(Emulator.UP, () -> game.mapId == 3 && game.state == 6);
        Emulator.holdUntil(Emulator.UP, () -> game.state == 30);
        Emulator.waitFor(() -> game.state == 7, 10000);
        assertSame(ResourceTable.levels[19], game.script);
        assertEquals(264, game.heroes[0].posX);
        assertEquals(160, game.heroes[0].posY);
    }

    @Test
    public void d_theSceneOfLevel28ReachesItsOffGridTarget()
    {
        Emulator.playToTheField();
        // setup: level 28 in the village, by map 2's entrance; its NPCs stand on the 4-px grid
        // shifted by one, and so does the party that enters there
        game.level = 28;
        game.loadMap(1);
        game.placeParty(300, 196, 8);
        Emulator.holdUntil(Emulator.RIGHT, () -> game.mapId == 2 && game.state == 6);
        Emulator.holdUntil(Emulator.DOWN, () -> game.heroes[0].posY == 213);
        Emulator.holdUntil(Emulator.RIGHT, () -> game.heroes[0].posX == 217);
        Emulator.holdUntil(Emulator.DOWN, () -> game.state == 28);
        Emulator.waitFor(() -> game.state == 7, 15000);
        assertEquals(GameDataTables.npcLayout2[0][2], game.heroes[0].posX);
        assertEquals(GameDataTables.npcLayout2[0][3] + 16, game.heroes[0].posY);
    }

    @Test
    public void e_afterLevel28ThePartyWalksOutOfTheVillageToLevel29()
    {
        Emulator.playToTheField();
        assertEquals(29, game.level);
        // setup: no monsters on this walk over the road
        game.battleSteps = Integer.MAX_VALUE;
        // round map 2's NPCs to its west exit
        Emulator.holdUntil(Emulator.LEFT, () -> game.heroes[0].posX == 225);
        Emulator.holdUntil(Emulator.UP, () -> game.heroes[0].posY == 149);
        Emulator.holdUntil(Emulator.LEFT, () -> game.heroes[0].posX == 9);
        Emulator.holdUntil(Emulator.DOWN, () -> game.heroes[0].posY == 193);
        Emulator.holdUntil(Emulator.LEFT, () -> game.mapId == 1 && game.state == 6);
        // round map 1's NPC to its north exit, the road
        Emulator.holdUntil(Emulator.LEFT, () -> game.heroes[0].posX == 144);
        Emulator.holdUntil(Emulator.UP, () -> game.heroes[0].posY == 40);
        Emulator.holdUntil(Emulator.RIGHT, () -> game.heroes[0].posX == 152);
        Emulator.holdUntil(Emulator.UP, () -> game.mapId == 4 && game.state == 6);
        Emulator.holdUntil(Emulator.UP, () -> game.heroes[0].posY == 192);
        Emulator.holdUntil(Emulator.RIGHT, () -> game.mapId == 5 && game.state == 6);
        Emulator.holdUntil(Emulator.RIGHT, () -> game.state == 28);
        Emulator.waitFor(() -> game.state == 7, 15000);
        assertSame(ResourceTable.levels[29], game.script);
    }
}
