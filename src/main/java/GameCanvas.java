import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The game: runs the current state each frame and draws it. States: 1 logo, 2 sound prompt, 3
 * title, 5 loading, 6 field, 7 story dialogue, 10 map change, 23/24/26 shop, 28 scene, 30 stage
 * transition, 32 tile message, 37 run menu, 40 bonus menu, 41 yes/no prompt, 50..56 battle (50
 * action menu, 51 skills, 52 items, 53 a hero acts, 54 the enemies act, 55 won, 56 lost).
 */
public final class GameCanvas extends Canvas implements Runnable
{
    public static int screenWidth = 240;

    public static int screenHeight = 320;

    // frames of the loading bar
    public static final int frameDelay = 20;

    // frames the logo stays
    public static final int logoFrames = 30;

    public static final int frameTime = 50;

    // battle camera shift and shake, added to every battle drawing
    public static int cameraX = 0;

    public static int blinkState = 0;

    public static Random random = new Random();

    public Tiandijie_Midlet midlet;

    public Thread gameThread;

    public int state = 1;

    public MenuScreen menu;

    public GemInlayScreen shop;

    public PartyController party;

    public ResourceTable assetLoader = new ResourceTable();

    public MessageBox textBox = new MessageBox();

    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // characters on one line of a text box
    public int lineChars = 12;

    // the dialogue on screen: its lines, the current one and its portrait
    public String[] script = null;

    public int scriptLine = 0;

    public Image portrait = null;

    public int frameCounter = 0;

    // sound: 50 on, 0 off
    public int soundVolume = 0;

    // the sound prompt's cursor: 0 on, 1 off
    public int soundChoice = 0;

    public boolean loadingSave = false;

    // the party and the field
    public Unit[] heroes = null;

    public ArrowSprite[] heroSprites = null;

    public Npc[] minions = null;

    public int npcCount = 0;

    public int level = 0;

    public int mapId = 0;

    public int[][] collisionMap = null;

    public int mapTextId = 0;

    public int fleeTextId = 0;

    public int mapWidth = 0;

    public int mapHeight = 0;

    public int offsetX = 0;

    public int offsetY = 0;

    // the loaded map's exits: {code, map, x, y, facing}, and its NPC table
    public int[][] exits = null;

    public int npcTable = -1;

    public Image mapImage, boxClosedImage, boxOpenImage;

    public Image[] npcImages;

    public int[][] boxLayout1, boxLayout2, boxLayout4, boxLayout5, boxLayout6, boxLayout7, boxLayout8, boxLayout10, boxLayout12, boxLayout13, boxLayout14, boxLayout15, boxLayout16, boxLayout17, boxLayout20;

    public int boxCount = 0;

    // the bag
    public Vector bag = null;

    public int bagCapacity = 16;

    public ItemSprite pendingItem = null;

    public int score = 0;

    public int cols = 4;

    public int actorIndex = 0;

    public int[] comboValues = new int[6];

    public int textScroll = 0;

    public int textScrollStep = -1;

    // the cursor strip's frame counter: five frames, two draws each
    public int cursorFrame = 0;

    // the run menu panel's origin
    public int coteX = 0;

    public int coteY = 0;

    // the shop's origins
    public int shopX = 0;

    public int shopY = 0;

    public int gridX = 0;

    public int gridY = 0;

    public int textBoxX = 0;

    public int textBoxY = 0;

    public boolean tipShown = false;

    // battle
    public int battleMenuIndex = 0;

    public int skillMenuIndex = 0;

    public int actionMenuSize = 4;

    public int activeHero = 0;

    public int heroIndex = 0;

    public boolean inBattle = false;

    public ArrowSprite[] enemySprites = null;

    public int extraOption = 0;

    // the enemies of the battle, the one struck last, the leader's facing to return to, the
    // steps left until the next battle and the last win's experience and gold
    public Sprite[] enemies = null;

    public Sprite target = null;

    public int fieldFacing = 4;

    public int battleSteps = 30;

    public int battleExp, battleGold;

    // scenes
    public ArrowSprite arrowSprite, avatarOne, avatarThree, goodsAnim;

    public int avatarX, avatarY, flagX, flagY, medalX, ldfX, badgeX, badgeY, heroFrameIndex, heroBaseY;

    public int arrowShiftX, arrowShiftY, gaugeIndex, fadeLevel, shakeTimer, cursorSpeed = 3;

    public boolean paused, ogreAttacking, questDone, heroJumped, endingShown, doubleExp;

    // story flags kept by the full save
    public boolean controlEnabled, showAura, pauseInput, bossAppear, inventoryOpen, equipOpen, phaseC, heroFacingLeft;

    // flags kept by the status record
    public boolean battleStarted, dialogOpen, gameOver, unlock3, mapLoaded, soundEnabled, bonusUnlocked, doubleDrop, pauseRequested, bossDefeated, doubleExp2, needRedrawHud;

    public int attackSlowTicks, colIndex;

    // images
    public Image itemImage, digitsImage, digitsImage2, healthBarImage, cursorImage, gemImage, pointerImage, panelLabelImage;

    public Image shopImage, barImage, lightImage, inlayImage, inlayMarkImage, boarImage;

    public Image[] frameImages, messageImages, shopKeyImages, effectImages;

    public Image flagImage, medalImage;

    // the NPC tables of GameDataTables, as the maps name them
    public static final int[][][] npcTables = {GameDataTables.npcLayout1, GameDataTables.npcLayout2, GameDataTables.npcLayout7, GameDataTables.npcLayout3, GameDataTables.npcLayout6, GameDataTables.npcLayout14, GameDataTables.npcLayout15, GameDataTables.npcLayout12, GameDataTables.npcLayout13};

    // gold a bought pack adds
    public static final int goldPack = 5000;

    public Player player;

    // the yes/no prompt: its text, its kind and the state it returns to
    public String promptText;

    public int promptKind, promptReturn;

    public GameCanvas(Tiandijie_Midlet midlet)
    {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        this.menu = new MenuScreen(this);
        this.menu.loadLogo();
        this.gameThread = new Thread(this);
        // the bought flags
        new RecordSaver(this, 5).loadStatus();
        this.tipShown = this.bonusUnlocked;
        // the save slots' table, which a save writes back whole
        RecordSaver slots = new RecordSaver(this, 3);
        if (slots.hasRecords())
        {
            slots.loadLevels();
        }
    }

    public static int centerX(int outer, int inner)
    {
        return (outer - inner) / 2;
    }

    public static int centerY(int outer, int inner)
    {
        return (outer - inner) / 2;
    }

    // 0..bound-1
    public static int randomInt(int bound)
    {
        return (random.nextInt() >>> 1) % bound;
    }

    public final void startThread()
    {
        if (!this.gameThread.isAlive())
        {
            this.gameThread = new Thread(this);
            this.gameThread.start();
        }
    }

    public void run()
    {
        while (this.gameThread == Thread.currentThread())
        {
            long start = System.currentTimeMillis();
            this.update();
            this.repaint();
            this.serviceRepaints();
            long rest = frameTime - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(rest > 0 ? rest : 1);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    // one frame of the current state
    public final void update()
    {
        switch (this.state)
        {
            case 1:
                this.frameCounter++;
                if (this.frameCounter >= logoFrames)
                {
                    this.menu.releaseLogo();
                    this.menu.loadMusicImages();
                    this.state = 2;
                }
                break;
            case 5:
                if (this.frameCounter == 0)
                {
                    this.menu.loadLoadingBar();
                }
                this.frameCounter++;
                if (this.frameCounter >= frameDelay)
                {
                    this.loadMap(this.mapId);
                    if (this.loadingSave)
                    {
                        this.resumeGame();
                    }
                    else
                    {
                        this.placeParty(this.heroes[0].posX, this.heroes[0].posY, 4);
                    }
                    this.state = 6;
                    // a new game begins with level 0's script
                    if (this.level == 0)
                    {
                        this.showScript(ResourceTable.levels[0]);
                        this.state = 7;
                    }
                }
                break;
            case 6:
                this.walk();
                break;
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
                this.updateBattle();
                break;
            case 28:
                this.playScene();
                break;
            case 30:
                this.party.checkStageTransition();
                break;
            case 10:
                // the exit (mapId, matchedTile) leads to another map's entrance
                this.loadMap(this.mapId);
                for (int i = 0; i < this.exits.length; i++)
                {
                    if (this.exits[i][0] == this.heroes[0].matchedTile)
                    {
                        int[] exit = this.exits[i];
                        this.loadMap(exit[1]);
                        this.placeParty(exit[2], exit[3], exit[4]);
                        break;
                    }
                }
                this.state = 6;
                this.arriveByStory();
                break;
        }
    }

    // the leader walks one step while a direction is held; the others stay on him
    public final void walk()
    {
        Unit leader = this.heroes[0];
        if (leader.state == 1 || leader.state == 3 || leader.state == 5 || leader.state == 7)
        {
            int x = leader.posX, y = leader.posY;
            leader.moveAndAnimate();
            leader.checkExitTile();
            for (int i = 1; i < 3; i++)
            {
                this.heroes[i].posX = leader.posX;
                this.heroes[i].posY = leader.posY;
            }
            this.enterZones();
            // monsters attack after a number of steps on the maps where they live
            if ((x != leader.posX || y != leader.posY) && this.state == 6 && GameDataTables.wildMonsters[this.mapId] != null && --this.battleSteps <= 0)
            {
                this.startBattle();
            }
        }
    }

    protected void paint(Graphics g)
    {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setFont(this.font);
        switch (this.state)
        {
            case 40:
                this.menu.drawBonusMenu(g);
                break;
            case 41:
                this.drawPrompt(g);
                break;
            case 1:
                this.menu.drawLogo(g);
                break;
            case 2:
                this.menu.drawMusicMenu(g);
                break;
            case 3:
                this.menu.drawMainMenu(g);
                break;
            case 5:
                if (this.menu.loadBar1 != null)
                {
                    this.menu.drawLoadingBar(g);
                }
                break;
            case 6:
            case 10:
                this.drawField(g);
                this.shop.drawIcon(g, centerX(screenWidth, this.messageImages[0].getWidth()), 8);
                break;
            case 28:
            case 30:
                this.drawScene(g);
                break;
            case 7:
                this.drawScene(g);
                this.drawDialogue(g);
                break;
            case 23:
            case 26:
            case 32:
                this.drawField(g);
                this.drawDialogue(g);
                break;
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
                this.drawBattle(g);
                break;
            case 24:
            case 25:
                this.shop.render(g);
                break;
            case 37:
                this.menu.drawRunMenu(g);
                break;
        }
    }

    public final void drawField(Graphics g)
    {
        if (this.mapImage != null)
        {
            g.drawImage(this.mapImage, this.offsetX, this.offsetY, 0);
        }
        int[][] boxes = this.boxTable(this.mapId);
        for (int i = 0; boxes != null && i < boxes.length; i++)
        {
            g.drawImage(boxes[i][1] == 0 ? this.boxClosedImage : this.boxOpenImage, boxes[i][2] * 4 + this.offsetX, boxes[i][3] * 4 + this.offsetY, 0);
        }
        for (int i = 0; i < this.npcCount; i++)
        {
            int[] row = npcTables[this.npcTable][i];
            g.drawImage(this.npcImages[row[0] - 1], this.minions[i].posX + this.offsetX, this.minions[i].posY + this.offsetY + row[9], 0);
        }
        for (int i = 2; i >= 0; i--)
        {
            this.heroes[i].drawSprite(g);
        }
    }

    // the dialogue box at the bottom: the portrait, then the current line's text
    public final void drawDialogue(Graphics g)
    {
        int top = screenHeight - 4 * this.font.getHeight() - 8;
        g.setColor(0);
        g.fillRect(0, top, screenWidth, screenHeight - top);
        g.setColor(16777215);
        g.drawRect(0, top, screenWidth - 1, screenHeight - top - 1);
        int left = 4;
        if (this.portrait != null)
        {
            g.drawImage(this.portrait, left, top + 4, 0);
            left += this.portrait.getWidth() + 4;
        }
        for (int i = 0; this.textBox.lines != null && i < this.textBox.lines.size(); i++)
        {
            g.drawString((String) this.textBox.lines.elementAt(i), left, top + 4 + i * this.font.getHeight(), 0);
        }
    }

    protected void keyPressed(int keyCode)
    {
        if (this.state == 6 && keyCode == 48)
        {
            // key 0 on the field opens the bonus menu
            this.extraOption = 0;
            this.state = 40;
            return;
        }
        switch (this.state)
        {
            case 40:
                this.bonusKey(keyCode);
                break;
            case 41:
                this.promptKey(keyCode);
                break;
            case 2:
                if (isLeft(keyCode))
                {
                    this.soundChoice = 0;
                }
                else if (isRight(keyCode))
                {
                    this.soundChoice = 1;
                }
                else if (isFire(keyCode) || keyCode == -6)
                {
                    // sound on starts the title music
                    this.soundVolume = this.soundChoice == 0 ? 50 : 0;
                    this.menu.releaseMusicImages();
                    this.menu.loadMenuImages();
                    if (this.soundVolume != 0)
                    {
                        this.playMusic(0);
                        this.setSoundEnabled(true);
                    }
                    this.state = 3;
                }
                break;
            case 3:
                if (keyCode == -1)
                {
                    this.menu.moveMenuUp();
                }
                else if (keyCode == 50)
                {
                    this.menu.moveMenuUpAgain();
                }
                else if (keyCode == -2)
                {
                    this.menu.moveMenuDown();
                }
                else if (keyCode == 56)
                {
                    this.menu.moveMenuDownAgain();
                }
                else if (isFire(keyCode) || keyCode == -6)
                {
                    this.menu.confirmMenuSelection();
                }
                else if (keyCode == -7)
                {
                    this.menu.resetMenuState();
                }
                break;
            case 6:
                this.shop.clearMessage();
                if (isUp(keyCode))
                {
                    this.heroes[0].setState(1);
                }
                else if (isDown(keyCode))
                {
                    this.heroes[0].setState(3);
                }
                else if (isLeft(keyCode))
                {
                    this.heroes[0].setState(5);
                }
                else if (isRight(keyCode))
                {
                    this.heroes[0].setState(7);
                }
                else if (isFire(keyCode))
                {
                    this.heroes[0].stopMoving();
                    this.talk();
                    this.useTile();
                }
                else if (keyCode == -7)
                {
                    this.openRunMenu();
                }
                break;
            case 7:
                if (isFire(keyCode) && this.advanceTextPage())
                {
                    this.nextLevel();
                }
                break;
            case 37:
                this.runMenuKey(keyCode);
                break;
            case 24:
            case 25:
                this.shopKey(keyCode);
                break;
            case 23:
            case 26:
            case 32:
                if (isFire(keyCode) && this.advanceTextPage())
                {
                    this.state = 6;
                }
                break;
            case 50:
            case 51:
            case 52:
                this.battleKey(keyCode);
                break;
        }
    }

    protected void keyReleased(int keyCode)
    {
        if (this.state == 6 && (isUp(keyCode) || isDown(keyCode) || isLeft(keyCode) || isRight(keyCode)))
        {
            this.heroes[0].stopMoving();
            this.heroes[0].syncAnimation();
        }
    }

    // the NPC the leader faces says its two lines, unless it turns its back to him
    public final void talk()
    {
        Unit leader = this.heroes[0];
        if (!leader.isClearOfNpcs() && leader.canTalkToNpc())
        {
            String[][] lines = GameDataTables.npcDialogues[this.npcTable];
            if (lines[leader.hitIndex * 2][0].length() != 0)
            {
                this.showScript(new String[] {lines[leader.hitIndex * 2][0], lines[leader.hitIndex * 2 + 1][0]});
                this.state = 32;
            }
        }
    }

    public static boolean isUp(int keyCode)
    {
        return keyCode == -1 || keyCode == 50;
    }

    public static boolean isDown(int keyCode)
    {
        return keyCode == -2 || keyCode == 56;
    }

    public static boolean isLeft(int keyCode)
    {
        return keyCode == -3 || keyCode == 52;
    }

    public static boolean isRight(int keyCode)
    {
        return keyCode == -4 || keyCode == 54;
    }

    public static boolean isFire(int keyCode)
    {
        return keyCode == -5 || keyCode == 53;
    }

    // a new game: the party, the bag, the gold, the story's start and the tables the heroes need
    public final void loadGameData()
    {
        // growth per level: maxHp, maxMp, attack, defense, spirit, magic
        GameDataTables.levelGrowth = new int[][] {{30, 8, 4, 3, 1, 2}, {20, 16, 2, 2, 3, 2}, {24, 12, 3, 2, 2, 3}};
        // MP cost per hero type, skill slot and skill level
        GameDataTables.skillMpCosts = new int[] {5, 8, 12, 8, 12, 16, 12, 18, 24, 16, 24, 32, 6, 9, 12, 10, 15, 20, 14, 21, 28, 18, 27, 36, 6, 9, 12, 10, 15, 20, 14, 21, 28, 18, 27, 36};
        // effect values by type (1..4) and strength: HP lost each round while the effect lasts
        GameDataTables.effectDamage1 = new int[] {5, 10, 20};
        GameDataTables.effectDamage2 = new int[] {8, 16, 32};
        GameDataTables.effectDamage3 = new int[] {10, 20, 40};
        GameDataTables.effectDamage4 = new int[] {15, 30, 60};
        GameDataTables.exitMessages = new String[][] {{"[ts]/none/\u73b0\u5728\u8fd8\u4e0d\u80fd\u79bb\u5f00\u6751\u5b50."}, {"[ts]/none/\u8fd9\u91cc\u8fc7\u4e0d\u53bb."}, {"[ts]/none/\u524d\u9762\u7684\u5c71\u8def\u8fd8\u4e0d\u80fd\u8d70."}};
        // hp, maxHp, mp, maxMp, attack, defense, spirit, magic, maxExperience, jumpDelay, jumpVelocity and
        // four frame speeds
        int[][] stats = {{120, 120, 30, 30, 14, 10, 3, 5, 350, 0, -10, 2, 2, 2, 2}, {90, 90, 50, 50, 9, 7, 6, 6, 350, 0, -10, 2, 2, 2, 2}, {100, 100, 40, 40, 11, 8, 5, 7, 350, 0, -10, 2, 2, 2, 2}};
        this.heroSprites = new ArrowSprite[3];
        this.heroes = new Unit[3];
        for (int i = 0; i < 3; i++)
        {
            this.heroSprites[i] = this.loadAnimation(new StringBuffer("hero").append(i + 1).append(".ani").toString(), "/action/");
            // the third hero joins the party later in the story
            this.heroes[i] = new Unit(this, i + 1, 160, 200, 112, 152, i < 2, 170, 110 + i * 50, stats[i], GameDataTables.ownerNames[i], new int[14]);
            this.heroes[i].visible = i == 0;
        }
        this.bag = new Vector();
        this.battleSteps = 20 + randomInt(30);
        Unit.gold = 100;
        this.level = 0;
        this.mapId = 1;
        this.boxLayout1 = copy(GameDataTables.initialBoxLayout1);
        this.boxLayout2 = copy(GameDataTables.initialBoxLayout2);
        this.boxLayout4 = copy(GameDataTables.initialBoxLayout4);
        this.boxLayout5 = copy(GameDataTables.initialBoxLayout5);
        this.boxLayout6 = copy(GameDataTables.initialBoxLayout6);
        this.boxLayout7 = copy(GameDataTables.initialBoxLayout7);
        this.boxLayout8 = copy(GameDataTables.initialBoxLayout8);
        this.boxLayout10 = copy(GameDataTables.initialBoxLayout10);
        this.boxLayout12 = copy(GameDataTables.initialBoxLayout12);
        this.boxLayout13 = copy(GameDataTables.initialBoxLayout13);
        this.boxLayout14 = copy(GameDataTables.initialBoxLayout14);
        this.boxLayout15 = copy(GameDataTables.initialBoxLayout15);
        this.boxLayout16 = copy(GameDataTables.initialBoxLayout16);
        this.boxLayout17 = copy(GameDataTables.initialBoxLayout17);
        this.boxLayout20 = copy(GameDataTables.initialBoxLayout20);
        this.boxClosedImage = loadImage("/ui/box.png");
        this.boxOpenImage = loadImage("/ui/boxOpen.png");
        // the shops' farewells and the inlay's two instruction pages
        GameDataTables.shopScripts = new String[][] {{"[ts]/none/\u591a\u8c22\u60e0\u987e,\u6162\u8d70."}, {"[ts]/none/\u6b22\u8fce\u518d\u6765."}, {"[ts]/none/\u5148\u9009\u4e00\u4ef6\u7559\u6709\u7a7a\u5b54\u7684\u6b66\u5668.", "[ts]/none/\u6309\u53f3\u8f6f\u952e\u8fd4\u56de."}, {"[ts]/none/\u518d\u9009\u4e00\u9897\u5b9d\u77f3,\u7136\u540e\u9009\u9576\u5d4c\u7684\u7b49\u7ea7:\u8d39\u7528\u548c\u6210\u529f\u7387."}};
        this.npcImages = new Image[10];
        for (int i = 0; i < this.npcImages.length; i++)
        {
            this.npcImages[i] = loadImage(new StringBuffer("/npc/").append(i + 1).append(".png").toString());
        }
        this.loadCanvasImages();
        // the scene props
        this.arrowSprite = this.loadAnimation("arrow.ani", "/action/");
        this.avatarOne = this.loadAnimation("avatar1.ani", "/action/");
        this.avatarThree = this.loadAnimation("avatar3.ani", "/action/");
        this.flagImage = loadImage("/ui/flag.png");
        this.medalImage = loadImage("/ui/medal.png");
        this.flagX = 240;
        this.flagY = 160;
    }

    public static int[][] copy(int[][] table)
    {
        int[][] rows = new int[table.length][];
        for (int i = 0; i < table.length; i++)
        {
            rows[i] = new int[table[i].length];
            System.arraycopy(table[i], 0, rows[i], 0, table[i].length);
        }
        return rows;
    }

    // the boxes of a map: boxLayout and the map's number
    public final int[][] boxTable(int map)
    {
        switch (map)
        {
            case 1: return this.boxLayout1;
            case 2: return this.boxLayout2;
            case 4: return this.boxLayout4;
            case 5: return this.boxLayout5;
            case 6: return this.boxLayout6;
            case 7: return this.boxLayout7;
            case 8: return this.boxLayout8;
            case 10: return this.boxLayout10;
            case 12: return this.boxLayout12;
            case 13: return this.boxLayout13;
            case 14: return this.boxLayout14;
            case 15: return this.boxLayout15;
            case 16: return this.boxLayout16;
            case 17: return this.boxLayout17;
            case 20: return this.boxLayout20;
        }
        return null;
    }

    public static Image loadImage(String name)
    {
        try
        {
            return Image.createImage(name);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // an animation file and its frame images, which lie in folder
    public final ArrowSprite loadAnimation(String file, String folder)
    {
        AnimationData data = new AnimationData();
        data.load(this.assetLoader.load(file));
        Image[] images = new Image[data.count];
        for (int i = 0; i < data.count; i++)
        {
            images[i] = loadImage(new StringBuffer(folder).append(data.names[i]).toString());
        }
        return new ArrowSprite(data, images);
    }

    /**
     * Reads map/<id>.map: "size columns rows", then "rect column row width height code" lines
     * painted on the collision grid, "npcs table" (-1 for none) and "exit code map x y facing"
     * lines. The map's boxes are stamped as 4 by 4 cells of their code.
     */
    public final void loadMap(int id)
    {
        Vector words = ResourceTable.words(this.assetLoader.load(new StringBuffer("map/").append(id).append(".map").toString()));
        Vector exitRows = new Vector();
        this.mapId = id;
        for (int i = 0; i < words.size();)
        {
            String key = (String) words.elementAt(i++);
            if (key.equals("size"))
            {
                this.mapTextId = Integer.parseInt((String) words.elementAt(i++));
                this.fleeTextId = Integer.parseInt((String) words.elementAt(i++));
                this.collisionMap = new int[this.fleeTextId][this.mapTextId];
            }
            else if (key.equals("npcs"))
            {
                this.npcTable = Integer.parseInt((String) words.elementAt(i++));
            }
            else
            {
                int[] values = new int[5];
                for (int k = 0; k < 5; k++)
                {
                    values[k] = Integer.parseInt((String) words.elementAt(i++));
                }
                if (key.equals("exit"))
                {
                    exitRows.addElement(values);
                }
                else
                {
                    fill(this.collisionMap, values[0], values[1], values[2], values[3], values[4]);
                }
            }
        }
        this.exits = new int[exitRows.size()][];
        exitRows.copyInto(this.exits);
        this.mapWidth = this.mapTextId * 4;
        this.mapHeight = this.fleeTextId * 4;
        int[][] boxes = this.boxTable(id);
        for (int i = 0; boxes != null && i < boxes.length; i++)
        {
            fill(this.collisionMap, boxes[i][2], boxes[i][3], 4, 4, boxes[i][6]);
        }
        this.npcCount = 0;
        this.minions = null;
        if (this.npcTable >= 0)
        {
            int[][] rows = npcTables[this.npcTable];
            this.minions = new Npc[rows.length];
            for (int i = 0; i < rows.length; i++)
            {
                this.minions[i] = new Npc(rows[i][2], rows[i][3], 4);
            }
            this.npcCount = rows.length;
        }
        this.mapImage = loadImage(new StringBuffer("/map/").append(id).append(".png").toString());
    }

    public static void fill(int[][] grid, int col, int row, int width, int height, int code)
    {
        for (int r = row; r < row + height; r++)
        {
            for (int c = col; c < col + width; c++)
            {
                grid[r][c] = code;
            }
        }
    }

    // the party on the field at x, y: the leader facing that way, the others with him, and the
    // camera on him within the map
    public final void placeParty(int x, int y, int facing)
    {
        for (int i = 0; i < 3; i++)
        {
            this.heroes[i].posX = x;
            this.heroes[i].posY = y;
            this.heroes[i].visible = i == 0;
        }
        this.heroes[0].setState(facing);
        this.heroes[0].syncAnimation();
        this.offsetX = this.mapWidth <= screenWidth ? (screenWidth - this.mapWidth) / 2 : Math.min(0, Math.max(screenWidth - this.mapWidth, this.heroes[0].maxX - x));
        this.offsetY = this.mapHeight <= screenHeight ? (screenHeight - this.mapHeight) / 2 : Math.min(0, Math.max(screenHeight - this.mapHeight, this.heroes[0].maxY - y));
    }

    // a script of "[tag]/portrait/text" lines into the dialogue box, from its first line
    public final void showScript(String[] script)
    {
        this.script = script;
        this.scriptLine = -1;
        this.advanceTextPage();
    }

    /**
     * A battle against one to three monsters of the map: the heroes take the battle poses at
     * their anchors, and the first living hero's action menu opens (state 50).
     */
    public final void startBattle()
    {
        int[] kinds = GameDataTables.wildMonsters[this.mapId];
        this.heroes[0].stopMoving();
        this.fieldFacing = this.heroes[0].state;
        this.battleSteps = 20 + randomInt(30);
        this.enemies = new Sprite[1 + randomInt(3)];
        this.enemySprites = new ArrowSprite[this.enemies.length];
        for (int i = 0; i < this.enemies.length; i++)
        {
            int kind = kinds[randomInt(kinds.length)];
            // kinds 14 and 15 are drawn as boarImage and have no animation
            if (kind < 14)
            {
                this.enemySprites[i] = this.loadAnimation(new StringBuffer("monster/monster").append(kind).append(".ani").toString(), "/monster/");
            }
            this.enemies[i] = new Sprite(this, kind, 30, 70 + i * 35, GameDataTables.enemyRows[kind - 1], i);
            this.enemies[i].setPose(1);
        }
        for (int i = 0; i < 3; i++)
        {
            this.heroes[i].clearEffects();
            this.heroes[i].refreshHealthState();
        }
        if (this.effectImages == null)
        {
            this.effectImages = new Image[8];
            for (int i = 0; i < 8; i++)
            {
                this.effectImages[i] = loadImage(new StringBuffer("/monster/effect").append(i + 1).append(".png").toString());
            }
            this.boarImage = loadImage("/monster/boar.png");
        }
        this.menu.loadActionMenu(true);
        this.menu.loadActionSkill(true);
        // skill uses count while in battle
        this.inBattle = true;
        this.nextHero(0);
    }

    // the menu of the next living hero from index from on, or the enemies' turn
    public final void nextHero(int from)
    {
        for (int i = from; i < 3; i++)
        {
            if (this.heroes[i].active && this.heroes[i].hp > 0)
            {
                this.activeHero = i;
                this.menu.loadActionMenu(false);
                this.state = 50;
                return;
            }
        }
        // each enemy strikes a living hero; its hit may leave its effect for 3 rounds
        for (int i = 0; i < this.enemies.length; i++)
        {
            Unit hero = this.heroes[randomInt(3)];
            for (int k = 0; k < 3 && !(hero.active && hero.hp > 0); k++)
            {
                hero = this.heroes[k];
            }
            if (this.enemies[i].visible && hero.active && hero.hp > 0)
            {
                hero.hp = Math.max(0, hero.hp - Math.max(1, this.enemies[i].attack - hero.defense - hero.bonusDefense));
                if (this.enemies[i].hitEffectType != 0)
                {
                    hero.setEffect(this.enemies[i].hitEffectType, this.enemies[i].hitEffectIndex, 3);
                }
                hero.refreshHealthState();
                this.enemies[i].setPose(2);
            }
        }
        this.frameCounter = 0;
        this.state = 54;
    }

    // the active hero strikes the first enemy standing: a plain attack, or the skill in slot
    // heroIndex; bonusAttack and bonusDefense are the attack and defence the battle-only items add
    public final void heroStrike(boolean skill)
    {
        Unit hero = this.heroes[this.activeHero];
        for (int i = this.enemies.length - 1; i >= 0; i--)
        {
            if (this.enemies[i].visible)
            {
                this.target = this.enemies[i];
            }
        }
        int power = hero.attack + hero.bonusAttack;
        if (skill)
        {
            hero.spendMp();
            power *= 1 + hero.skillLevels[this.heroIndex];
            this.target.setEffect(this.heroIndex + 1, hero.skillLevels[this.heroIndex] - 1, 3);
            hero.moveTo(10, hero.anchorX, hero.anchorY);
        }
        else
        {
            hero.moveTo(9, this.target.posX * 3 / 2 + 40, this.target.posY * 3 / 2);
        }
        this.target.hp = Math.max(0, this.target.hp - Math.max(1, power - this.target.defense));
        this.target.setPose(3);
        this.frameCounter = 0;
        this.state = 53;
    }

    public final void battleKey(int keyCode)
    {
        Unit hero = this.heroes[this.activeHero];
        int step = isUp(keyCode) ? -1 : isDown(keyCode) ? 1 : 0;
        boolean ok = isFire(keyCode) || keyCode == -6;
        if (this.state == 50 && step != 0)
        {
            this.battleMenuIndex = Math.max(0, Math.min(this.actionMenuSize - 1, this.battleMenuIndex + step));
        }
        else if (this.state == 50 && ok)
        {
            // attack, skill, item, flee
            switch (this.battleMenuIndex)
            {
                case 0:
                    this.heroStrike(false);
                    break;
                case 1:
                    this.menu.loadActionSkill(false);
                    this.state = 51;
                    break;
                case 2:
                    if (this.bag.size() > 0)
                    {
                        this.score = 0;
                        this.pendingItem = (ItemSprite) this.bag.elementAt(0);
                        this.state = 52;
                    }
                    break;
                case 3:
                    this.endBattle();
                    break;
            }
        }
        else if (this.state == 51 && step != 0)
        {
            // the cursor skips the slots not learned (cost 80)
            for (int i = this.skillMenuIndex + step; i >= 0 && i < 4; i += step)
            {
                if (hero.costs[i] != 80)
                {
                    this.skillMenuIndex = i;
                    break;
                }
            }
        }
        else if (this.state == 51 && ok)
        {
            this.heroIndex = this.skillMenuIndex;
            // too little MP refuses the skill
            if (hero.mp >= GameDataTables.skillMpCosts[(hero.unitType - 1) * 12 + this.heroIndex * 3 + hero.skillLevels[this.heroIndex] - 1])
            {
                this.heroStrike(true);
            }
        }
        else if (this.state == 52 && step != 0)
        {
            this.score = (this.score + this.bag.size() + step) % this.bag.size();
            this.pendingItem = (ItemSprite) this.bag.elementAt(this.score);
        }
        else if (this.state == 52 && ok && (this.pendingItem.category == 1 || this.pendingItem.category == 11))
        {
            // potions and the battle-only items act here
            this.actorIndex = this.activeHero;
            this.party.useCurrentItem(hero);
            this.target = null;
            this.frameCounter = 0;
            this.state = 53;
        }
        else if (keyCode == -7)
        {
            this.state = 50;
        }
    }

    // one frame of the battle: the animations, and the end of each hero's or the enemies' action
    public final void updateBattle()
    {
        for (int i = 0; i < 3; i++)
        {
            this.heroSprites[i].update();
        }
        for (int i = 0; i < this.enemies.length; i++)
        {
            if (this.enemySprites[i] != null)
            {
                this.enemySprites[i].update();
            }
        }
        this.frameCounter++;
        if (this.state == 53 && this.frameCounter >= 8)
        {
            if (this.target != null)
            {
                this.target.setPose(1);
                this.target.visible = this.target.hp > 0;
            }
            this.heroes[this.activeHero].refreshHealthState();
            if (this.enemiesLeft() == 0)
            {
                this.winBattle();
            }
            else
            {
                this.nextHero(this.activeHero + 1);
            }
        }
        else if (this.state == 54 && this.frameCounter >= 8)
        {
            // the round ends: effects take their HP, then a new round or the end
            int alive = 0;
            for (int i = 0; i < 3; i++)
            {
                Unit hero = this.heroes[i];
                if (hero.effectTime > 0 && hero.hp > 0)
                {
                    hero.hp = Math.max(0, hero.hp - hero.effectValue);
                    if (--hero.effectTime == 0)
                    {
                        hero.clearEffects();
                    }
                }
                hero.refreshHealthState();
                alive += hero.active && hero.hp > 0 ? 1 : 0;
            }
            for (int i = 0; i < this.enemies.length; i++)
            {
                Sprite enemy = this.enemies[i];
                enemy.setPose(1);
                if (enemy.effectTime > 0 && enemy.visible)
                {
                    enemy.hp = Math.max(0, enemy.hp - enemy.effectValue);
                    enemy.visible = enemy.hp > 0;
                    enemy.effectType = --enemy.effectTime == 0 ? 0 : enemy.effectType;
                }
            }
            if (alive == 0)
            {
                this.frameCounter = 0;
                this.state = 56;
            }
            else if (this.enemiesLeft() == 0)
            {
                this.winBattle();
            }
            else
            {
                this.nextHero(0);
            }
        }
        else if (this.state == 55 && this.frameCounter >= 20)
        {
            this.endBattle();
        }
        else if (this.state == 56 && this.frameCounter >= 20)
        {
            // game over: back to the title, as the system menu leaves
            this.inBattle = false;
            this.menu.releaseActionMenu();
            this.menu.releaseActionSkill();
            this.toTitle();
        }
    }

    public final int enemiesLeft()
    {
        int left = 0;
        for (int i = 0; i < this.enemies.length; i++)
        {
            left += this.enemies[i].visible ? 1 : 0;
        }
        return left;
    }

    // the enemies' experience goes to each living hero, their gold to the party
    public final void winBattle()
    {
        this.battleExp = 0;
        this.battleGold = 0;
        for (int i = 0; i < this.enemies.length; i++)
        {
            this.battleExp += this.enemies[i].experience;
            this.battleGold += this.enemies[i].gold;
        }
        this.battleExp *= this.doubleExp2 ? 2 : 1;
        this.battleGold *= this.doubleDrop ? 2 : 1;
        Unit.gold += this.battleGold;
        for (int i = 0; i < 3; i++)
        {
            Unit hero = this.heroes[i];
            if (hero.active && hero.hp > 0)
            {
                hero.experience += this.battleExp;
                if (hero.experience >= hero.maxExperience)
                {
                    hero.level++;
                    hero.applyLevelUp();
                }
            }
        }
        this.frameCounter = 0;
        this.state = 55;
    }

    // back to the field where the battle began
    public final void endBattle()
    {
        this.inBattle = false;
        this.menu.releaseActionMenu();
        this.menu.releaseActionSkill();
        this.placeParty(this.heroes[0].posX, this.heroes[0].posY, this.fieldFacing);
        this.state = 6;
    }

    // the enemies, the heroes at their anchors, HP and MP, and the open menu
    public final void drawBattle(Graphics g)
    {
        g.setColor(16777215);
        for (int i = 0; i < this.enemies.length; i++)
        {
            Sprite enemy = this.enemies[i];
            enemy.draw(g);
            if (enemy.visible)
            {
                g.drawString(new StringBuffer(GameDataTables.monsterNames[enemy.kind - 1]).append(' ').append(enemy.hp).toString(), 4, 20 + i * 16, 0);
            }
        }
        for (int i = 0; i < 3; i++)
        {
            Unit hero = this.heroes[i];
            hero.drawWithEffect(g);
            if (hero.active)
            {
                g.drawString(new StringBuffer(hero.name).append(" HP ").append(hero.hp).append('/').append(hero.maxHp).append(" MP ").append(hero.mp).append('/').append(hero.maxMp).toString(), 4, 260 + i * 16, 0);
            }
        }
        if (this.state == 50)
        {
            this.menu.drawActionMenu(g);
        }
        else if (this.state == 51)
        {
            this.menu.drawActionSkill(g);
        }
        else if (this.state == 52)
        {
            g.drawString(new StringBuffer(this.pendingItem.label).append(" x").append(this.pendingItem.count).toString(), 4, 4, 0);
        }
        else if (this.state == 55)
        {
            g.drawString(new StringBuffer("EXP +").append(this.battleExp).append("  $ +").append(this.battleGold).toString(), 4, 4, 0);
        }
        else if (this.state == 56)
        {
            g.drawString("GAME OVER", 4, 4, 0);
        }
    }

    // the right soft key on the field: the run menu over its background, the panel centred
    public final void openRunMenu()
    {
        this.heroes[0].stopMoving();
        this.heroes[0].syncAnimation();
        this.itemImage = loadImage("/ui/shopBackground.png");
        this.coteX = centerX(screenWidth, this.itemImage.getWidth());
        this.coteY = centerY(screenHeight, this.itemImage.getHeight());
        this.menu.loadRunMenu(true);
        this.state = 37;
    }

    // the run menu's keys as MenuScreen lays them out; each key first clears the last message
    public final void runMenuKey(int keyCode)
    {
        this.shop.clearMessage();
        this.actorIndex = this.menu.runHeadIndex;
        if (isUp(keyCode))
        {
            this.menu.jumpSelectionBack();
        }
        else if (isLeft(keyCode))
        {
            this.menu.stepSelectionBack();
        }
        else if (isRight(keyCode))
        {
            this.menu.stepSelectionForward();
        }
        else if (isDown(keyCode))
        {
            this.menu.jumpSelectionForward();
        }
        else if (isFire(keyCode))
        {
            this.menu.confirmRunSelection(5);
        }
        else if (keyCode == -6)
        {
            this.menu.confirmRunSelection(-6);
        }
        else if (keyCode == -7)
        {
            this.menu.cancelSelection();
        }
    }

    // the game released and the title shown again, as the system menu's last entry does
    public final void toTitle()
    {
        this.releaseResources();
        this.heroes = null;
        this.bag = null;
        this.menu.loadMenuImages();
        this.state = 3;
    }

    // a loaded game: with the heroes, their players and the bag built, the rest of the slot comes
    // back; the camera keeps the offsets loadAll(1) restored
    public final void resumeGame()
    {
        new RecordSaver(this, this.menu.selectIndex).loadAll(2);
        // the save keeps no active flags: the third hero is with the party after level 22
        this.heroes[2].active = this.level > 22;
        this.loadingSave = false;
    }

    // the images the run menu, the bag and the shops draw from the canvas
    public final void loadCanvasImages()
    {
        this.digitsImage = loadImage("/ui/number.png");
        this.digitsImage2 = loadImage("/ui/number2.png");
        this.healthBarImage = loadImage("/ui/cell.png");
        this.cursorImage = loadImage("/ui/cursor.png");
        this.gemImage = loadImage("/ui/textBox.png");
        this.pointerImage = loadImage("/ui/pointer.png");
        this.panelLabelImage = loadImage("/ui/panelLabel.png");
        this.barImage = loadImage("/ui/bar.png");
        this.messageImages = new Image[7];
        for (int i = 0; i < this.messageImages.length; i++)
        {
            this.messageImages[i] = loadImage(new StringBuffer("/ui/message").append(i + 1).append(".png").toString());
        }
        // one picture per item type
        this.frameImages = new Image[GameDataTables.itemNames.length];
        for (int i = 0; i < this.frameImages.length; i++)
        {
            this.frameImages[i] = loadImage(new StringBuffer("/goods/").append(i + 1).append(".png").toString());
        }
    }

    /**
     * The item or skill under a cursor, and its text in the text box scrolled from the top: 1 the
     * shop's item at score (buying) or the bag's (selling), 2 the bag's item at score, 3 the
     * equipment at armSelect, 4 the skill at skillSelect (its MP cost). The text scrolls only
     * when it is taller than the box.
     */
    public final void refreshInfo(int kind)
    {
        Unit hero = this.heroes[this.menu.runHeadIndex];
        String text = null;
        this.pendingItem = null;
        if (kind == 1 && this.shop.state == 1)
        {
            int id = this.shop.shopItemIds[this.score];
            this.pendingItem = new ItemSprite(this, id, GameDataTables.itemStats[id - 1], GameDataTables.itemDescriptions[id - 1], GameDataTables.itemNames[id - 1]);
        }
        else if (kind <= 2 && this.score < this.bag.size())
        {
            this.pendingItem = (ItemSprite) this.bag.elementAt(this.score);
        }
        else if (kind == 3)
        {
            this.pendingItem = hero.equipment[this.menu.armSelect];
        }
        else if (kind == 4 && hero.costs[this.menu.skillSelect] != 80)
        {
            text = "MP:" + GameDataTables.skillMpCosts[(hero.unitType - 1) * 12 + this.menu.skillSelect * 3 + hero.skillLevels[this.menu.skillSelect] - 1];
        }
        if (this.pendingItem != null)
        {
            text = this.pendingItem.description;
        }
        this.textBox.lines = null;
        if (text != null)
        {
            this.textBox.setText(text, this.font, 0, 0, 0, 0, this.lineChars, this.lineChars - 1);
        }
        this.textScroll = 0;
        this.textScrollStep = this.textBox.lines != null && this.textBox.lines.size() * this.font.getHeight() > this.gemImage.getHeight() - 6 ? -1 : 0;
    }

    /**
     * An item into the bag (message 1), or message 2 when the bag is full. Items of a type the
     * bag holds stack on its count (frame); equipment does not stack, as equipping and inlaying
     * take a whole entry.
     */
    public final void addToBag(ItemSprite item)
    {
        for (int i = 0; i < this.bag.size(); i++)
        {
            ItemSprite held = (ItemSprite) this.bag.elementAt(i);
            if (held.type == item.type && (item.category < 2 || item.category > 9))
            {
                held.count += item.count;
                this.shop.messageCode = 1;
                return;
            }
        }
        if (this.bag.size() >= this.bagCapacity)
        {
            this.shop.messageCode = 2;
            return;
        }
        this.bag.addElement(item);
        this.shop.messageCode = 1;
    }

    // 5 on the field: the box or the shop counter the leader faces
    public final void useTile()
    {
        if (this.state == 6 && this.heroes[0].isFacingBox())
        {
            this.openBox();
        }
        else if (this.state == 6 && this.heroes[0].isFacingShop())
        {
            this.openShop(this.heroes[0].matchedTile);
        }
    }

    // the map's box of that tile code: its item (count in column 4) into the bag, and opened
    public final void openBox()
    {
        int[][] boxes = this.boxTable(this.mapId);
        for (int i = 0; boxes != null && i < boxes.length; i++)
        {
            if (boxes[i][6] == this.heroes[0].matchedTile && boxes[i][1] == 0)
            {
                int id = boxes[i][5];
                ItemSprite item = new ItemSprite(this, id, GameDataTables.itemStats[id - 1], GameDataTables.itemDescriptions[id - 1], GameDataTables.itemNames[id - 1]);
                item.count = boxes[i][4];
                this.addToBag(item);
                if (this.shop.messageCode == 1)
                {
                    boxes[i][1] = 1;
                }
            }
        }
    }

    /**
     * A shop counter: 16 the drugstore and 18 the general store (state 24: potions, sell, leave),
     * 17 the weapon shop (state 25: weapons, gems, inlay, sell, leave).
     */
    public final void openShop(int code)
    {
        this.shopImage = loadImage("/ui/shop.png");
        this.lightImage = loadImage("/ui/shopLight.png");
        this.shopKeyImages = new Image[7];
        for (int i = 0; i < this.shopKeyImages.length; i++)
        {
            this.shopKeyImages[i] = loadImage(new StringBuffer("/ui/shopKey").append(i + 1).append(".png").toString());
        }
        this.shopX = centerX(screenWidth, this.shopImage.getWidth());
        this.shopY = centerY(screenHeight, this.shopImage.getHeight());
        // the grid of four rows, and the text box below it
        this.gridX = this.shopX + centerX(this.shopImage.getWidth(), this.cols * this.healthBarImage.getWidth());
        this.gridY = this.shopY + 70;
        this.textBoxX = this.shopX + centerX(this.shopImage.getWidth(), this.gemImage.getWidth());
        this.textBoxY = this.gridY + 115;
        this.shop.state = 0;
        this.shop.selectedIndex = 0;
        this.shop.messageCode = 0;
        this.state = code == 17 ? 25 : 24;
    }

    // the shop's keys; each key first clears the last message
    public final void shopKey(int keyCode)
    {
        this.shop.clearMessage();
        if (isUp(keyCode))
        {
            this.shop.moveUp();
        }
        else if (isDown(keyCode))
        {
            this.shop.moveDown();
        }
        else if (isLeft(keyCode))
        {
            this.shop.moveLeft();
        }
        else if (isRight(keyCode))
        {
            this.shop.moveRight();
        }
        else if (isFire(keyCode) || keyCode == -6)
        {
            this.shop.confirm();
        }
        else if (keyCode == -7)
        {
            this.shop.returnToMenu();
        }
    }

    // leaving the game for the title: the run menu's and the field's images
    public final void releaseResources()
    {
        this.menu.releaseRunMenu();
        this.mapImage = null;
        this.npcImages = null;
    }

    // what the inlay loaded
    public final void release()
    {
        this.inlayImage = null;
        this.inlayMarkImage = null;
        this.goodsAnim = null;
    }

    // a scene of shopScripts into the dialogue box; the inlay's first page loads its images
    public final void startScript(int sceneId)
    {
        if (this.shop.state == 3 && this.inlayImage == null)
        {
            this.inlayImage = loadImage("/ui/inlay.png");
            this.inlayMarkImage = loadImage("/ui/inlayMark.png");
            this.goodsAnim = this.loadAnimation("goods.ani", "/ui/");
        }
        this.showScript(GameDataTables.shopScripts[sceneId]);
    }

    // the next line of the script into the dialogue box; true once the script has ended
    public final boolean advanceTextPage()
    {
        this.scriptLine++;
        if (this.script == null || this.scriptLine >= this.script.length)
        {
            this.script = null;
            this.textBox.lines = null;
            return true;
        }
        String line = this.script[this.scriptLine];
        int first = line.indexOf('/');
        int second = line.indexOf('/', first + 1);
        this.portrait = loadImage(new StringBuffer("/face/").append(line.substring(first + 1, second)).append(".png").toString());
        this.textBox.setText(line.substring(second + 1), this.font, 0, 0, screenWidth, screenHeight, this.lineChars, this.lineChars - 1);
        return false;
    }

    // after a level's script the story goes on: the next level's scene, its walk on the field or
    // its script; after the last one, back to the title
    public final void nextLevel()
    {
        if (this.level == 46)
        {
            this.toTitle();
            return;
        }
        this.level++;
        if (this.level == 23)
        {
            // the third hero joins the party
            this.heroes[2].active = true;
            this.heroes[2].applyLevelUp();
        }
        for (int i = 0; i < GameDataTables.levelStarts.length; i++)
        {
            int[] start = GameDataTables.levelStarts[i];
            if (start[0] == this.level)
            {
                this.loadMap(start[1]);
                this.placeParty(start[2], start[3], start[4]);
            }
        }
        switch (GameDataTables.levelSteps[this.level])
        {
            case 0:
                this.showScript(ResourceTable.levels[this.level]);
                break;
            case 1:
                this.state = 28;
                break;
            case 2:
                this.heroes[0].stopMoving();
                this.placeParty(this.heroes[0].posX, this.heroes[0].posY, this.heroes[0].state);
                this.state = 6;
                break;
        }
    }

    // the leader on the field steps into the story's trigger zones of this map and level
    public final void enterZones()
    {
        for (int i = 0; i < GameDataTables.triggerZones.length && this.state == 6; i++)
        {
            this.party.checkTriggerZone(GameDataTables.triggerZones[i], this.heroes[0]);
        }
    }

    // a map change of the story shows the level's script: level 10's zone leads out of the
    // village, level 46's scene leads home to the end
    public final void arriveByStory()
    {
        if (this.level == 10 && this.doubleExp || this.level == 46)
        {
            this.showScript(ResourceTable.levels[this.level]);
            this.state = 7;
        }
    }

    // one frame of a scene; the ogre's attack plays while it lasts
    public final void playScene()
    {
        this.party.updateScene();
        if (this.ogreAttacking)
        {
            this.arrowSprite.update();
        }
    }

    // the field with the props the scenes move, at their map positions
    public final void drawScene(Graphics g)
    {
        this.drawField(g);
        if (this.ogreAttacking)
        {
            this.arrowSprite.draw(g, this.heroFrameIndex + this.arrowShiftX + this.offsetX, this.heroBaseY + this.arrowShiftY + this.offsetY);
        }
        if (this.controlEnabled)
        {
            this.avatarOne.draw(g, this.avatarX + 8 + this.offsetX, this.avatarY + this.offsetY);
        }
        if (this.level >= 44)
        {
            this.avatarThree.draw(g, this.ldfX + 8 + this.offsetX, this.heroes[0].posY + this.offsetY);
        }
        if (this.level == 29)
        {
            g.drawImage(this.flagImage, this.flagX + this.offsetX, this.flagY + this.offsetY, 0);
        }
        if (this.level == 41)
        {
            g.drawImage(this.medalImage, this.medalX + this.offsetX, this.badgeY + this.offsetY, 0);
        }
    }

    public final void showPrompt(String text, int kind)
    {
        this.promptText = text;
        this.promptKind = kind;
        this.promptReturn = this.state;
        this.state = 41;
    }

    public final void drawPrompt(Graphics g)
    {
        int h = this.font.getHeight();
        int y = (screenHeight - h * 3) / 2;
        g.setColor(3158112);
        g.fillRect(10, y, screenWidth - 20, h * 3);
        g.setColor(16777215);
        g.drawRect(10, y, screenWidth - 21, h * 3 - 1);
        g.drawString(this.promptText, screenWidth / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
        g.drawString("是", 14, y + h * 2 - 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("否", screenWidth - 14, y + h * 2 - 2, Graphics.TOP | Graphics.RIGHT);
    }

    // yes: left soft key or 5; no: right soft key
    public final void promptKey(int keyCode)
    {
        if (isFire(keyCode) || keyCode == -6)
        {
            this.state = this.promptReturn;
            if (this.promptKind == 9 && this.midlet.sendSms(this.promptKind))
            {
                this.bonusUnlocked = true;
                this.tipShown = true;
                new RecordSaver(this, 5).saveStatus();
            }
        }
        else if (keyCode == -7)
        {
            this.state = this.promptReturn;
        }
    }

    // the bonus menu: up/down pick, 5 or the left soft key buys, the right soft key returns
    public final void bonusKey(int keyCode)
    {
        if (isUp(keyCode))
        {
            this.extraOption = (this.extraOption + 2) % 3;
        }
        else if (isDown(keyCode))
        {
            this.extraOption = (this.extraOption + 1) % 3;
        }
        else if (isFire(keyCode) || keyCode == -6)
        {
            if (this.midlet.sendSms(this.extraOption))
            {
                if (this.extraOption == 0)
                {
                    this.doubleExp2 = true;
                }
                else if (this.extraOption == 1)
                {
                    this.doubleDrop = true;
                }
                else
                {
                    Unit.gold += goldPack;
                }
                new RecordSaver(this, 5).saveStatus();
            }
        }
        else if (keyCode == -7)
        {
            this.state = 6;
        }
    }

    // the inlay's text page over the shop
    public final void drawInlayText(Graphics g)
    {
        g.drawImage(this.shopImage, this.shopX, this.shopY, 0);
        this.drawDialogue(g);
    }

    // value in the digits of a strip of ten, each width/10 wide, from x on
    public final void drawNumberLeft(Graphics g, int value, int x, int y, Image digits)
    {
        String text = String.valueOf(value);
        int width = digits.getWidth() / 10;
        for (int i = 0; i < text.length(); i++)
        {
            g.setClip(x + i * width, y, width, digits.getHeight());
            g.drawImage(digits, x + i * width - (text.charAt(i) - '0') * width, y, 0);
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    // value's digits ending at x
    public final void drawNumberRight(Graphics g, int value, int x, int y, Image digits)
    {
        this.drawNumberLeft(g, value, x - String.valueOf(value).length() * (digits.getWidth() / 10), y, digits);
    }

    // the cursor: one of the five frames of cursorImage, width by height, each shown two draws
    public final void drawCursor(Graphics g, int x, int y, int width, int height)
    {
        this.cursorFrame = (this.cursorFrame + 1) % 10;
        g.setClip(x, y, width, height);
        g.drawImage(this.cursorImage, x - this.cursorFrame / 2 * width, y, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    // loops /music/<track>.mid while the sound is on; the player opens on its own thread
    public final void playMusic(final int track)
    {
        this.stopMusic();
        if (this.soundVolume != 0)
        {
            new Thread()
            {
                public void run()
                {
                    GameCanvas.this.startPlayer(track);
                }
            }.start();
        }
    }

    public final synchronized void startPlayer(int track)
    {
        if (this.soundVolume == 0)
        {
            return;
        }
        this.stopMusic();
        try
        {
            InputStream in = this.getClass().getResourceAsStream(new StringBuffer("/music/").append(track).append(".mid").toString());
            this.player = Manager.createPlayer(in, "audio/midi");
            this.player.setLoopCount(-1);
            this.player.start();
        }
        catch (Exception e)
        {
            this.player = null;
        }
    }

    public final synchronized void stopMusic()
    {
        if (this.player != null)
        {
            try
            {
                this.player.close();
            }
            catch (Exception e)
            {
            }
            this.player = null;
        }
    }

    public final void setSoundEnabled(boolean enabled)
    {
        this.soundEnabled = enabled;
        if (!enabled)
        {
            this.stopMusic();
        }
    }

    // true when the message went out
    public static boolean sendTextMessage(String number, String text)
    {
        MessageConnection connection = null;
        try
        {
            connection = (MessageConnection) Connector.open(new StringBuffer("sms://").append(number).toString());
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (Exception e)
            {
            }
        }
    }
}
