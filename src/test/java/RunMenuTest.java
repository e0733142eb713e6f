import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The run menu on map 2: the bag, equipment, then a save loaded back from the title. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RunMenuTest
{
    static GameCanvas game;

    static int[] saved;

    @BeforeClass
    public static void newGameOnMap2()
    {
        game = Emulator.newGame();
        // setup: back to the village, where the new game used to start
        game.loadMap(1);
        game.placeParty(160, 200, 4);
        Emulator.holdUntil(Emulator.KEY_6, () -> game.mapId == 2 && game.state == 6);
        ItemSprite potions = item(1);
        potions.count = 2;
        game.addToBag(potions);
        game.addToBag(item(17));
    }

    static ItemSprite item(int type)
    {
        return new ItemSprite(game, type, GameDataTables.itemStats[type - 1], GameDataTables.itemDescriptions[type - 1], GameDataTables.itemNames[type - 1]);
    }

    static ItemSprite bag(int i)
    {
        return (ItemSprite) game.bag.elementAt(i);
    }

    @Test
    public void a_aPotionFromTheBagHealsItsHeroAndOneIsUsedUp()
    {
        game.heroes[0].hp = 20;
        Emulator.press(Emulator.SOFT2);
        assertEquals(37, game.state);
        // the bag, its first item, the first hero
        Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.FIRE, Emulator.FIRE);
        assertEquals(70, game.heroes[0].hp);
        assertEquals(1, bag(0).count);
        assertEquals(2, game.bag.size());
    }

    @Test
    public void b_equipThenUnequipMovesTheItemBetweenBagAndHero()
    {
        int attack = game.heroes[0].attack;
        Emulator.press(Emulator.RIGHT, Emulator.FIRE, Emulator.FIRE);
        assertEquals(17, game.heroes[0].equipment[0].type);
        assertEquals(1, game.bag.size());
        assertEquals(attack + 6, game.heroes[0].attack);
        // close the bag, open the equipment, take the weapon off
        Emulator.press(Emulator.SOFT2, Emulator.UP, Emulator.UP, Emulator.FIRE, Emulator.SOFT1);
        assertNull(game.heroes[0].equipment[0]);
        assertEquals(17, bag(1).type);
        assertEquals(attack, game.heroes[0].attack);
        // and on again
        Emulator.press(Emulator.SOFT2, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.RIGHT, Emulator.FIRE, Emulator.FIRE);
        assertEquals(17, game.heroes[0].equipment[0].type);
    }

    @Test
    public void c_theSystemPanelSavesToASlot()
    {
        // setup: the third hero has joined
        game.level = 23;
        game.heroes[2].active = true;
        Unit.gold = 345;
        Unit hero = game.heroes[0];
        saved = new int[] {game.mapId, hero.posX, hero.posY, hero.hp, hero.maxHp, hero.attack, hero.level, game.heroes[1].maxMp};
        // close the bag, the system panel, save, slot 1
        Emulator.press(Emulator.SOFT2, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE, Emulator.DOWN, Emulator.FIRE, Emulator.FIRE);
        assertEquals(10, game.menu.saveSlotTable[0]);
        assertEquals(true, new RecordSaver(game, 0).hasRecords());
        // a new start reads the slot table back, so its next save keeps this slot
        assertEquals(10, new GameCanvas(game.midlet).menu.saveSlotTable[0]);
    }

    @Test
    public void d_theTitleLoadsTheSlotBack()
    {
        // close the slots, the system panel's last entry leads to the title
        Emulator.press(Emulator.SOFT2, Emulator.FIRE, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertEquals(3, game.state);
        assertNull(game.heroes);
        Emulator.press(Emulator.KEY_5);
        Emulator.waitFor(() -> game.menu.ready, 10000);
        Emulator.press(Emulator.DOWN, Emulator.FIRE, Emulator.FIRE);
        Emulator.waitFor(() -> game.state == 6, 10000);
        Unit hero = game.heroes[0];
        assertEquals(23, game.level);
        assertTrue(game.heroes[2].active);
        assertEquals(345, Unit.gold);
        int[] now = {game.mapId, hero.posX, hero.posY, hero.hp, hero.maxHp, hero.attack, hero.level, game.heroes[1].maxMp};
        assertEquals(java.util.Arrays.toString(saved), java.util.Arrays.toString(now));
        assertEquals(17, hero.equipment[0].type);
        assertEquals(1, game.bag.size());
        assertEquals(1, bag(0).type);
        assertEquals(1, bag(0).count);
    }
}
