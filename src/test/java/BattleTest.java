/*
 * Plays whole battles on map 4 through key presses and checks their outcomes: rewards and a level
 * after a win, a skill's cost and damage, fleeing, an item used in battle, and a defeat. All tests
 * share the one game made in newGame and run in name order, each starting where the previous one
 * stopped. meetMonsters forces an encounter and attackUntilOver plays it out. States used: 6
 * field, 50 a hero's command turn, 51 the skill list, 52 an item chosen, 3 the title.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Battles on the road (map 4), where monsters live, played by keys in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest
{
    static GameCanvas game;

    @BeforeClass
    public static void newGame()
    {
        game = Emulator.newGame();
        // setup: the party takes the town's south exit to the road
        game.heroes[0].matchedTile = 8;
        game.mapId = 3;
        game.state = 10;
        // The field state 6 on map 4 marks the move as done, within five seconds.
        Emulator.waitFor(() -> game.state == 6 && game.mapId == 4, 5000);
    }

    /** Walks until monsters attack; setup: the heroes are rested and one step is left. */
    static void meetMonsters(int keyCode)
    {
        game.heroes[0].hp = game.heroes[0].maxHp;
        game.heroes[1].hp = game.heroes[1].maxHp;
        // Full hp keeps earlier fights from deciding this one, and one step left makes the first
        // step of the held key start the battle.
        game.battleSteps = 1;
        Emulator.holdUntil(keyCode, () -> game.state == 50);
    }

    /** Each hero attacks on his turn until the battle is over. */
    static void attackUntilOver()
    {
        // Polls for up to 60 seconds: at each command turn FIRE picks the first command, the plain
        // attack, and the loop ends on the field (6) after a win or flight or on the title (3)
        // after a defeat.
        Emulator.waitFor(() ->
        {
            if (game.state == 50)
            {
                Emulator.press(Emulator.FIRE);
            }
            return game.state == 6 || game.state == 3;
        }, 60000);
    }

    @Test
    public void a_aBattleWonByAttackingGivesExperienceGoldAndALevel()
    {
        Unit hero = game.heroes[0];
        int level = hero.level, maxHp = hero.maxHp, attack = hero.attack, maxExperience = hero.maxExperience;
        int gold = Unit.gold;
        meetMonsters(Emulator.DOWN);
        assertEquals(0, game.activeHero);
        game.paint(Image.createImage(240, 320).getGraphics());
        // Every enemy's reward is summed, so the test needs no knowledge of which monsters
        // appeared.
        int enemyExperience = 0, enemyGold = 0;
        for (Sprite enemy : game.enemies)
        {
            enemyExperience += enemy.experience;
            enemyGold += enemy.gold;
        }
        // setup: the leader as many points short of his next level as the enemies give
        hero.experience = maxExperience - enemyExperience;
        // Example: with maxExperience 100 and enemies worth 30, the leader starts at 70, ends at
        // exactly 100, levels once with 0 left over, and his next threshold becomes 450.
        attackUntilOver();
        assertEquals(6, game.state);
        assertEquals(4, game.mapId);
        assertEquals(gold + enemyGold, Unit.gold);
        assertEquals(level + 1, hero.level);
        // Row 0 of levelGrowth belongs to the leader; column 0 is added to max hp and column 2 to
        // attack.
        assertEquals(maxHp + GameDataTables.levelGrowth[0][0], hero.maxHp);
        assertEquals(attack + GameDataTables.levelGrowth[0][2], hero.attack);
        assertEquals(maxExperience + 350, hero.maxExperience);
        assertEquals(0, hero.experience);
    }

    @Test
    public void b_aSkillSpendsMpAndHurtsMore()
    {
        Unit hero = game.heroes[0];
        meetMonsters(Emulator.UP);
        Sprite enemy = game.enemies[0];
        // setup: the first enemy outlasts the blows
        enemy.hp = 999;
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(() -> game.state == 50 && game.activeHero == 1, 5000);
        // The damage of the leader's plain attack, the baseline the skill must beat.
        int attackHit = 999 - enemy.hp;
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(() -> game.state == 50 && game.activeHero == 0, 5000);
        // Hero 1 also attacked, so hp is read only once the leader's turn is back, to measure the
        // skill alone.
        int hp = enemy.hp, mp = hero.mp;
        // DOWN then FIRE opens the skill list; the next FIRE casts the first skill.
        Emulator.press(Emulator.DOWN, Emulator.FIRE);
        assertEquals(51, game.state);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(() -> game.state == 50 && game.activeHero == 1, 5000);
        assertTrue(hp - enemy.hp > attackHit);
        assertEquals(mp - GameDataTables.skillMpCosts[0], hero.mp);
        assertEquals(1, hero.useCounts[0]);
        // At hero 1's turn three DOWNs and FIRE flee, as test c shows, leaving the field for the
        // next test.
        Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
    }

    @Test
    public void c_fleeingReturnsToTheField()
    {
        // The flight that ended the previous test may still be under way.
        Emulator.waitFor(() -> game.state == 6, 5000);
        int gold = Unit.gold;
        meetMonsters(Emulator.DOWN);
        // Read once the battle has begun; fleeing must return to exactly this spot.
        int x = game.heroes[0].posX, y = game.heroes[0].posY;
        Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertEquals(6, game.state);
        assertEquals(x, game.heroes[0].posX);
        assertEquals(y, game.heroes[0].posY);
        assertEquals(gold, Unit.gold);
    }

    @Test
    public void e_aBattleOnlyItemActsInBattle()
    {
        Unit hero = game.heroes[0];
        // setup: a talisman of attack (type 12) in the bag
        game.bag.addElement(new ItemSprite(game, 12, GameDataTables.itemStats[11], GameDataTables.itemDescriptions[11], GameDataTables.itemNames[11]));
        meetMonsters(Emulator.UP);
        Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
        assertEquals(52, game.state);
        assertEquals(12, game.pendingItem.type);
        Emulator.press(Emulator.FIRE);
        // Used on the leader, the talisman adds half his attack by integer division, so attack 37
        // gives 18; the bag held only this item and is then empty.
        assertEquals(hero.attack * 50 / 100, hero.bonusAttack);
        assertEquals(0, game.bag.size());
        Emulator.waitFor(() -> game.state == 50 && game.activeHero == 1, 5000);
        Emulator.press(Emulator.DOWN, Emulator.DOWN, Emulator.DOWN, Emulator.FIRE);
    }

    @Test
    public void f_losingEndsAtTheTitle()
    {
        Emulator.waitFor(() -> game.state == 6, 5000);
        meetMonsters(Emulator.DOWN);
        // setup: the heroes are all but down and the enemies strong
        game.heroes[0].hp = 1;
        game.heroes[1].hp = 1;
        for (Sprite enemy : game.enemies)
        {
            enemy.hp = 999;
        }
        // With both heroes at 1 hp and enemies at 999, the loop stops on state 3, and the defeat
        // releases the heroes array.
        attackUntilOver();
        assertEquals(3, game.state);
        assertNull(game.heroes);
    }
}
