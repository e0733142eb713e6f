import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game: runs the current state each frame and draws it. States: 1 logo, 2 sound prompt, 3
 * title, 5 loading, 6 field, 7 story dialogue, 10 map change, 23/24/26 shop, 28 scene, 30 stage
 * transition, 32 tile message, 37 run menu.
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

    public MenuScreen hud;

    public GemInlayScreen game;

    public PartyController dialog;

    public ResourceTable assetLoader = new ResourceTable();

    public MessageBox camera = new MessageBox();

    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // characters on one line of a text box
    public int charScale = 12;

    // the dialogue on screen: its lines, the current one and its portrait
    public String[] script = null;

    public int scriptLine = 0;

    public Image portrait = null;

    public int frameCounter = 0;

    // sound: 50 on, 0 off
    public int loadedFlag = 0;

    // the sound prompt's cursor: 0 on, 1 off
    public int coins = 0;

    public boolean running = false;

    // the party and the field
    public Unit[] heroes = null;

    public ArrowSprite[] heroSprites = null;

    public Npc[] minions = null;

    public int maxParty = 0;

    public int level = 0;

    public int mapId = 0;

    public int[][] collisionMap = null;

    public int mapTextId = 0;

    public int fleeTextId = 0;

    public int mapFlagA = 0;

    public int mapFlagB = 0;

    public int offsetX = 0;

    public int offsetY = 0;

    // the loaded map's exits: {code, map, x, y, facing}, and its NPC table
    public int[][] exits = null;

    public int npcTable = -1;

    public Image mapImage, boxImage2;

    public Image[] npcImages;

    public int[][] boxLayout1, boxLayout2, boxLayout4, boxLayout5, boxLayout6, boxLayout7, boxLayout8, boxLayout10, boxLayout12, boxLayout13, boxLayout14, boxLayout15, boxLayout16, boxLayout17, boxLayout20;

    public int boxCount = 0;

    // the bag
    public Vector messages = null;

    public int maxListSize = 16;

    public ItemSprite pendingItem = null;

    public int score = 0;

    public int cols = 4;

    public int actorIndex = 0;

    public int[] comboValues = new int[6];

    public int luck = 0;

    public int lastSelectedOption = -1;

    // the run menu panel's origin
    public int coteX = 0;

    public int coteY = 0;

    // the shop's origins
    public int shopX = 0;

    public int shopY = 0;

    public int propsX = 0;

    public int propsY = 0;

    public int showCoteX = 0;

    public int showCoteY = 0;

    public boolean tipShown = false;

    // battle
    public int battleMenuIndex = 0;

    public int skillMenuIndex = 0;

    public int bagColumns = 4;

    public int activeHero = 0;

    public int heroIndex = 0;

    public boolean allowSave = false;

    public ArrowSprite[] effectSprites = null;

    public int extraOption = 0;

    // scenes
    public ArrowSprite arrowSprite, avatarOne, avatarThree, goodsAnim;

    public int avatarX, avatarY, flagX, flagY, medalX, ldfX, badgeX, badgeY, heroFrameIndex, heroBaseY;

    public int comboCount, comboTimer, gaugeIndex, fadeLevel, shakeTimer, cursorSpeed = 3;

    public boolean paused, ogreAttacking, questDone, heroJumped, endingShown, doubleExp;

    // story flags kept by the full save
    public boolean controlEnabled, showAura, pauseInput, bossAppear, inventoryOpen, equipOpen, phaseC, heroFacingLeft;

    // flags kept by the status record
    public boolean battleStarted, dialogOpen, gameOver, unlock3, mapLoaded, soundEnabled, bonusUnlocked, doubleDrop, pauseRequested, bossDefeated, doubleExp2, needRedrawHud;

    public int attackSlowTicks, colIndex;

    // images
    public Image itemImage, boxImage, backgroundImage2, healthBarImage, heroImage, gemImage, bowlderImage, panelLabelImage;

    public Image battleImage, barImage, lightImage, dialogImage, buttonImage, shadowImage2;

    public Image[] frameImages, buyModeImages, keyImages, animFrames;

    public Image flagImage, medalImage;

    // the NPC tables of GameDataTables, as the maps name them
    public static final int[][][] npcTables = {GameDataTables.enemyStats, GameDataTables.npcStats, GameDataTables.sceneNpcStats, GameDataTables.weaponStats, GameDataTables.armorStats, GameDataTables.headStats, GameDataTables.shieldStats, GameDataTables.questStats, GameDataTables.ornamentStats};

    public GameCanvas(Tiandijie_Midlet midlet)
    {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        this.hud = new MenuScreen(this);
        this.hud.loadLogo();
        this.gameThread = new Thread(this);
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
                    this.hud.releaseLogo();
                    this.hud.loadMusicImages();
                    this.state = 2;
                }
                break;
            case 5:
                if (this.frameCounter == 0)
                {
                    this.hud.loadLoadingBar();
                }
                this.frameCounter++;
                if (this.frameCounter >= frameDelay)
                {
                    this.loadMap(this.mapId);
                    this.placeParty(this.heroes[0].posX, this.heroes[0].posY, 4);
                    this.state = 6;
                    // a new game begins with level 0's script
                    if (this.level == 0)
                    {
                        this.loadNameImage(ResourceTable.levels[0]);
                        this.state = 7;
                    }
                }
                break;
            case 6:
                this.walk();
                break;
            case 28:
                this.playScene();
                break;
            case 30:
                this.dialog.checkStageTransition();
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
            leader.moveAndAnimate();
            leader.triggerTileEffect();
            for (int i = 1; i < 3; i++)
            {
                this.heroes[i].posX = leader.posX;
                this.heroes[i].posY = leader.posY;
            }
            this.enterZones();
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
            case 1:
                this.hud.drawLogo(g);
                break;
            case 2:
                this.hud.drawMusicMenu(g);
                break;
            case 3:
                this.hud.drawMainMenu(g);
                break;
            case 5:
                if (this.hud.loadBar1 != null)
                {
                    this.hud.drawLoadingBar(g);
                }
                break;
            case 6:
            case 10:
                this.drawField(g);
                break;
            case 28:
            case 30:
                this.drawScene(g);
                break;
            case 7:
                this.drawScene(g);
                this.drawDialogue(g);
                break;
            case 32:
                this.drawField(g);
                this.drawDialogue(g);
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
            g.drawImage(this.boxImage2, boxes[i][2] * 4 + this.offsetX, boxes[i][3] * 4 + this.offsetY, 0);
        }
        for (int i = 0; i < this.maxParty; i++)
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
        for (int i = 0; this.camera.lines != null && i < this.camera.lines.size(); i++)
        {
            g.drawString((String) this.camera.lines.elementAt(i), left, top + 4 + i * this.font.getHeight(), 0);
        }
    }

    protected void keyPressed(int keyCode)
    {
        switch (this.state)
        {
            case 2:
                if (isLeft(keyCode))
                {
                    this.coins = 0;
                }
                else if (isRight(keyCode))
                {
                    this.coins = 1;
                }
                else if (isFire(keyCode) || keyCode == -6)
                {
                    // sound on starts the title music
                    this.loadedFlag = this.coins == 0 ? 50 : 0;
                    this.hud.releaseMusicImages();
                    this.hud.loadMenuImages();
                    if (this.loadedFlag != 0)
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
                    this.hud.moveMenuUp();
                }
                else if (keyCode == 50)
                {
                    this.hud.moveMenuUpAgain();
                }
                else if (keyCode == -2)
                {
                    this.hud.moveMenuDown();
                }
                else if (keyCode == 56)
                {
                    this.hud.moveMenuDownAgain();
                }
                else if (isFire(keyCode) || keyCode == -6)
                {
                    this.hud.confirmMenuSelection();
                }
                else if (keyCode == -7)
                {
                    this.hud.resetMenuState();
                }
                break;
            case 6:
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
                }
                break;
            case 7:
                if (isFire(keyCode) && this.advanceTextPage())
                {
                    this.nextLevel();
                }
                break;
            case 32:
                if (isFire(keyCode) && this.advanceTextPage())
                {
                    this.state = 6;
                }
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
        if (!leader.isPathFree() && leader.canPickUpItem())
        {
            String[][] lines = GameDataTables.npcDialogues[this.npcTable];
            if (lines[leader.hitIndex * 2][0].length() != 0)
            {
                this.loadNameImage(new String[] {lines[leader.hitIndex * 2][0], lines[leader.hitIndex * 2 + 1][0]});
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
        GameDataTables.unusedValuesD = new int[][] {{30, 8, 4, 3, 1, 2}, {20, 16, 2, 2, 3, 2}, {24, 12, 3, 2, 2, 3}};
        // MP cost per hero type, skill slot and skill level
        GameDataTables.unusedValuesG = new int[] {5, 8, 12, 8, 12, 16, 12, 18, 24, 16, 24, 32, 6, 9, 12, 10, 15, 20, 14, 21, 28, 18, 27, 36, 6, 9, 12, 10, 15, 20, 14, 21, 28, 18, 27, 36};
        GameDataTables.dialogueTableAf = new String[][] {{"[ts]/none/\u73b0\u5728\u8fd8\u4e0d\u80fd\u79bb\u5f00\u6751\u5b50."}, {"[ts]/none/\u8fd9\u91cc\u8fc7\u4e0d\u53bb."}, {"[ts]/none/\u524d\u9762\u7684\u5c71\u8def\u8fd8\u4e0d\u80fd\u8d70."}};
        // hp, maxHp, mp, maxMp, attack, defense, spirit, magic, gauge, jumpDelay, jumpVelocity and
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
        this.messages = new Vector();
        Unit.idCounter = 100;
        this.level = 0;
        this.mapId = 1;
        this.boxLayout1 = copy(GameDataTables.fieldSpawnsA);
        this.boxLayout2 = copy(GameDataTables.fieldSpawnsB);
        this.boxLayout4 = copy(GameDataTables.fieldSpawnsD);
        this.boxLayout5 = copy(GameDataTables.townSpawnsA);
        this.boxLayout6 = copy(GameDataTables.townSpawnsB);
        this.boxLayout7 = copy(GameDataTables.townSpawnsC);
        this.boxLayout8 = copy(GameDataTables.townSpawnsD);
        this.boxLayout10 = copy(GameDataTables.cavernSpawnsA);
        this.boxLayout12 = copy(GameDataTables.cavernSpawnsB);
        this.boxLayout13 = copy(GameDataTables.cavernSpawnsC);
        this.boxLayout14 = copy(GameDataTables.cavernSpawnsD);
        this.boxLayout15 = copy(GameDataTables.cavernSpawnsE);
        this.boxLayout16 = copy(GameDataTables.cavernSpawnsF);
        this.boxLayout17 = copy(GameDataTables.cavernSpawnsG);
        this.boxLayout20 = copy(GameDataTables.monsterStats);
        this.boxImage2 = loadImage("/ui/box.png");
        this.npcImages = new Image[10];
        for (int i = 0; i < this.npcImages.length; i++)
        {
            this.npcImages[i] = loadImage(new StringBuffer("/npc/").append(i + 1).append(".png").toString());
        }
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
        this.mapFlagA = this.mapTextId * 4;
        this.mapFlagB = this.fleeTextId * 4;
        int[][] boxes = this.boxTable(id);
        for (int i = 0; boxes != null && i < boxes.length; i++)
        {
            fill(this.collisionMap, boxes[i][2], boxes[i][3], 4, 4, boxes[i][6]);
        }
        this.maxParty = 0;
        this.minions = null;
        if (this.npcTable >= 0)
        {
            int[][] rows = npcTables[this.npcTable];
            this.minions = new Npc[rows.length];
            for (int i = 0; i < rows.length; i++)
            {
                this.minions[i] = new Npc(rows[i][2], rows[i][3], 4);
            }
            this.maxParty = rows.length;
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
        this.offsetX = this.mapFlagA <= screenWidth ? (screenWidth - this.mapFlagA) / 2 : Math.min(0, Math.max(screenWidth - this.mapFlagA, this.heroes[0].maxX - x));
        this.offsetY = this.mapFlagB <= screenHeight ? (screenHeight - this.mapFlagB) / 2 : Math.min(0, Math.max(screenHeight - this.mapFlagB, this.heroes[0].maxY - y));
    }

    // a script of "[tag]/portrait/text" lines into the dialogue box, from its first line
    public final void loadNameImage(String[] script)
    {
        this.script = script;
        this.scriptLine = -1;
        this.advanceTextPage();
    }

    public final void refreshInfo(int kind)
    {
    }

    public final void addMessage(ItemSprite item)
    {
    }

    public final void releaseResources()
    {
    }

    public final void release()
    {
    }

    public final void startScript(int sceneId)
    {
    }

    // the next line of the script into the dialogue box; true once the script has ended
    public final boolean advanceTextPage()
    {
        this.scriptLine++;
        if (this.script == null || this.scriptLine >= this.script.length)
        {
            this.script = null;
            this.camera.lines = null;
            return true;
        }
        String line = this.script[this.scriptLine];
        int first = line.indexOf('/');
        int second = line.indexOf('/', first + 1);
        this.portrait = loadImage(new StringBuffer("/face/").append(line.substring(first + 1, second)).append(".png").toString());
        this.camera.setText(line.substring(second + 1), this.font, 0, 0, screenWidth, screenHeight, this.charScale, this.charScale - 1);
        return false;
    }

    // after a level's script the story goes on: the next level's scene, its walk on the field or
    // its script; after the last one, back to the title
    public final void nextLevel()
    {
        if (this.level == 46)
        {
            this.releaseResources();
            this.heroes = null;
            this.messages = null;
            this.hud.loadMenuImages();
            this.state = 3;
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
                this.loadNameImage(ResourceTable.levels[this.level]);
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
            this.dialog.checkTriggerZone(GameDataTables.triggerZones[i], this.heroes[0]);
        }
    }

    // a map change of the story shows the level's script: level 10's zone leads out of the
    // village, level 46's scene leads home to the end
    public final void arriveByStory()
    {
        if (this.level == 10 && this.doubleExp || this.level == 46)
        {
            this.loadNameImage(ResourceTable.levels[this.level]);
            this.state = 7;
        }
    }

    // one frame of a scene; the ogre's attack plays while it lasts
    public final void playScene()
    {
        this.dialog.updateScene();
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
            this.arrowSprite.draw(g, this.heroFrameIndex + this.comboCount + this.offsetX, this.heroBaseY + this.comboTimer + this.offsetY);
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
    }

    public final void paintOverlays(Graphics g)
    {
    }

    public final void drawNumberLeft(Graphics g, int value, int x, int y, Image digits)
    {
    }

    public final void drawNumberRight(Graphics g, int value, int x, int y, Image digits)
    {
    }

    public final void drawScrollStrip(Graphics g, int x, int y, int width, int height)
    {
    }

    public final void playMusic(int track)
    {
    }

    public final void stopMusic()
    {
    }

    public final void setSoundEnabled(boolean enabled)
    {
    }

    public static boolean sendTextMessage(String number, String text)
    {
        return false;
    }
}
