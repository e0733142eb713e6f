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
 * transition, 32 tile message, 37 run menu, 40 bonus menu, 41 yes/no prompt.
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
    public int charScale = 9;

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
        this.hud = new MenuScreen(this);
        this.hud.loadLogo();
        this.gameThread = new Thread(this);
        // the bought flags
        new RecordSaver(this, 5).loadStatus();
        this.tipShown = this.bonusUnlocked;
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
                if (this.bowlderImage != null)
                {
                    this.hud.drawBonusMenu(g);
                }
                break;
            case 41:
                this.drawPrompt(g);
                break;
            case 1:
                this.hud.drawLogo(g);
                break;
            case 2:
                this.hud.drawMusicMenu(g);
                break;
            case 3:
                this.hud.drawMainMenu(g);
                break;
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

    public final void loadGameData()
    {
    }

    public final void loadNameImage(String[] script)
    {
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

    public final boolean advanceTextPage()
    {
        return true;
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
                    Unit.idCounter += goldPack;
                }
                new RecordSaver(this, 5).saveStatus();
            }
        }
        else if (keyCode == -7)
        {
            this.state = 6;
        }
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

    // loops /music/<track>.mid while the sound is on; the player opens on its own thread
    public final void playMusic(final int track)
    {
        this.stopMusic();
        if (this.loadedFlag != 0)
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
        if (this.loadedFlag == 0)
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
