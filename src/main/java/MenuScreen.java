/*
 * Builds and draws every menu-like screen: the logo, the title menu with its save-slot list, the
 * in-game run menu and its panels, the battle action and skill menus, the music prompt, the
 * loading bar and the bonus list. Each screen has a load method that creates its images into
 * fields and a release method that nulls them and calls System.gc, so a screen's draw method may
 * only run between its load and release. Key handlers move cursor fields here and some GameCanvas
 * fields such as score, state and soundVolume, and the draw methods read the same fields on every
 * frame. Several image fields, such as nameCoteImage, jImages and keyNameImage, serve more than
 * one screen, so releasing one screen also drops images another screen draws with.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {

    /**
     * Back-reference to the canvas, set once by the constructor. It is read for screen size, font,
     * heroes, bag and shared images, and written for state, score, soundVolume, frameCounter and
     * the battle menu indexes.
     */
    public GameCanvas game;
    public Image logo;

    /**
     * Created by loadMusicImages from /music_1.png to /music_3.png and nulled by
     * releaseMusicImages; drawMusicMenu reads all three entries.
     */
    public Image[] musicImages = null;
    /**
     * Three x,y pairs, one per music image: image 0 at (11, 102), image 1 at (133, 139), and image
     * 2 starting at (139, 162) before it slides with soundChoice.
     */
    public int[] musicOffsets = {11, 102, 133, 139, 139, 162};
    /**
     * menuFrame, pictureFrame, titleImage and musicTextImage are created by loadMenuImages and
     * nulled by releaseMenuImages. drawMainMenu reads them on every frame unless menuState is 6.
     */
    public Image menuFrame = null;
    public Image pictureFrame = null;
    public Image titleImage = null;
    public Image musicTextImage = null;

    /**
     * Title cursor: 0 to 5 pick the six title options, and 6 means the save-slot list opened by
     * option 1. The up and down handlers wrap only within 0..5, so 6 is reached only through
     * confirmMenuSelection.
     */
    public byte menuState = 0;
    /**
     * Wrap bound for menuState; with 6, moving down from 5 gives 0 and moving up from 0 gives 5.
     */
    public byte menuStateCount = 6;
    /**
     * Highlighted save slot in the title's slot list, 0 to selectCount - 1, wrapping at both ends;
     * it also picks the RecordSaver slot when confirmed.
     */
    public byte selectIndex = 0;
    public byte selectCount = 3;
    /**
     * Top-left corner of menuFrame once centered on screen, set in loadMenuImages. Every
     * title-screen offset such as +33, +6 or +222 is relative to this point.
     */
    public int originX = 0;
    public int originY = 0;
    /**
     * Frame sprite for the title menu. Animation 0 is the intro, and animation menuState + 2, so 2
     * to 7, is the looping animation for each title option.
     */
    public ArrowSprite menuAnimation = null;
    /**
     * False until the first confirm press. While false, drawMainMenu shows the press-key prompt
     * instead of running the animation.
     */
    public boolean started = false;
    /**
     * Set by drawMainMenu once the intro animation reaches its last frame. The move handlers and
     * every confirm after the first do nothing until it is true.
     */
    public boolean ready = false;
    /**
     * Row 0 to 5 of the run menu's left column. Opening a panel copies it into runPanel, and panel
     * 6 returns to it when done or cancelled.
     */
    public byte runSelection = 0;
    /**
     * Static, so it outlives this instance; drawRunMenu panel 7 shows the saved message while it
     * is true.
     */
    public static boolean saveSucceeded = false;
    public static int menuFlag = 0;
    /**
     * Hero shown in the run panels. It cycles over 0 and 1, or over 0 to 2 once game.level is
     * above 22, and indexes game.heroes, headImages and the hero-based tables.
     */
    public byte runHeadIndex = 0;

    /**
     * Open panel: 0 to 5 match runSelection rows (0 stats, 1 equipment, 2 skills, 3 bag, 4 quest
     * hint, 5 system), 6 is the hero picker shown over the bag, and 7 is the save-slot list
     * reached from system option 1.
     */
    public byte runPanel = 0;
    public byte runPanelCount = 6;
    /**
     * False while the cursor moves in the left column. True once a panel is open, and then the key
     * handlers act on runPanel instead.
     */
    public boolean runOpen = false;

    /**
     * Cell in the 2 by 2 equipment grid: column armSelect % 2 and row armSelect / 2, so 3 is the
     * bottom-right cell.
     */
    public byte armSelect = 0;
    public byte armSelectCount = 4;
    /**
     * Cell in the 2 by 2 skill grid, laid out the same way as armSelect, with skillSelectCount as
     * its wrap bound.
     */
    public byte skillSelect = 0;
    public byte skillSelectCount = 4;

    /**
     * Row of the six system options. The pointer is drawn 26 px lower for each row, and
     * confirmRunSelection acts on rows 0 to 5.
     */
    public byte systemSelect = 0;
    public byte systemSelectCount = 6;
    /**
     * Highlighted slot 0 to 2 in panel 7. It is also the RecordSaver slot that confirmRunSelection
     * saves into.
     */
    public byte storageSlot = 0;
    public byte storageSlotCount = 3;

    /**
     * Counts 0 to 9 with one step per drawRunMenu call. Halved, it picks one of five columns of
     * selectImage, so each column stays for two frames.
     */
    public byte animFrame = 0;

    /**
     * A horizontal strip of key labels. Each draw shows one piece through a clip: 29 px pieces at
     * image x 0, 29, 58 or 87, and a 47 px piece at x 203.
     */
    public Image keyNameImage = null;
    public Image menuNameImage = null;
    public Image nameCoteImage = null;
    public Image stateCote1Image = null;
    public Image stateCote2Image = null;
    public Image experienceRectImage = null;
    /**
     * Portraits for the three heroes, indexed by runHeadIndex, loaded from /action/head1, head3
     * and head5.
     */
    public Image[] headImages = null;
    public Image[] armIconImages = null;
    /**
     * Skill icons. The draw code indexes them as (unitType - 1) * 12 + slot * 3 + level - 1, which
     * spans 0..35 for unitType 1..3, slot 0..3 and level 1..3.
     */
    public Image[] jImages = null;
    public Image systemImage = null;
    public Image selectImage = null;
    public Image kaiguanImage = null;
    public Image skillCoteImage = null;
    public Image gradeImage = null;
    public Image[] jNameImages = null;
    public Image[] professionImages = null;
    public Image[] armNameImages = null;
    public Image goodsNameCote = null;
    public Image goodsNameSelect = null;
    /**
     * Six ints per save slot, three slots. Only each slot's first int is read here, and
     * confirmRunSelection writes 10 into it when saving to that slot.
     */
    public int[] saveSlotTable = new int[18];
    /**
     * Five images: entries 0 to 3 are option names drawn on the rows, and the last one is the
     * frame behind them that also sets the menu's position.
     */
    public Image[] actionMenuImages = null;
    public Image actionIconImage = null;
    /**
     * Top-left of the battle action frame, set in loadActionMenu. drawActionSkill also places its
     * own frame here, so the skill menu depends on loadActionMenu having run.
     */
    public int actionMenuX = 0;
    public int actionMenuY = 0;
    public Image actionMenu5Image = null;
    /**
     * Empty bar and filled bar, drawn at the same centered spot; the filled one is clipped to
     * progress.
     */
    public Image loadBar1 = null;
    public Image loadBar2 = null;

    /**
     * Stores the canvas only; no image exists until the matching load method runs.
     */
    public MenuScreen(GameCanvas game) {
        this.game = game;
    }

    /**
     * Creates the splash image for drawLogo. On failure it prints a marker and leaves logo as it
     * was.
     */
    public final void loadLogo() {
        try {
            this.logo = Image.createImage("/log0.png");
        } catch (Exception e) {
            System.out.println("===createLog===");
        }
    }

    /**
     * Drops the splash image and asks for a collection; drawLogo must not run after this.
     */
    public final void releaseLogo() {
        this.logo = null;
        System.gc();
    }

    /**
     * Prepares the title menu. It resets started, ready, menuState and frameCounter first, so the
     * title always begins at the press-key prompt with the intro animation from its start;
     * confirmRunSelection also calls it when leaving a game for the title.
     */
    public final void loadMenuImages() {
        try {
            this.started = false;
            this.ready = false;
            this.menuState = 0;
            this.game.frameCounter = 0;

            this.keyNameImage = Image.createImage("/ui/runKeyName.png");
            // The shop background is kept on the canvas because the title's save-slot list draws
            // it as its backdrop; releaseMenuImages nulls it again.
            this.game.itemImage = Image.createImage("/ui/shopBackground.png");
            this.menuFrame = Image.createImage("/ui/interface.png");
            this.pictureFrame = Image.createImage("/ui/picture.png");
            this.titleImage = Image.createImage("/ui/title.png");
            this.musicTextImage = Image.createImage("/ui/musicText.png");

            // The same centering helper serves both axes here, with the screen height and frame
            // height passed for originY.
            this.originX = GameCanvas.centerX(GameCanvas.screenWidth, this.menuFrame.getWidth());
            this.originY = GameCanvas.centerX(GameCanvas.screenHeight, this.menuFrame.getHeight());

            AnimationData animData = new AnimationData();
            // menu.ani gives the frame count and the file name of each frame; each name is loaded
            // from /ui/ in the same order, so frameImages[i] matches names[i].
            animData.load(this.game.assetLoader.load("menu.ani"));

            Image[] frameImages = new Image[animData.count];
            for (int i = 0; i < animData.count; i++) {
                frameImages[i] = Image.createImage(new StringBuffer("/ui/").append(animData.names[i]).toString());
            }

            // The sprite takes the animation data with the frames in name order; drawMainMenu
            // drives it from here on.
            this.menuAnimation = new ArrowSprite(animData, frameImages);
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Drops the title images, including the canvas's shop background and the menu sprite.
     * confirmMenuSelection calls it when a game starts or a save loads, after which drawMainMenu
     * cannot run until loadMenuImages runs again.
     */
    private void releaseMenuImages() {
        this.menuFrame = null;
        this.game.itemImage = null;
        this.pictureFrame = null;
        this.titleImage = null;
        this.musicTextImage = null;
        this.menuAnimation = null;
        this.keyNameImage = null;
        System.gc();
    }

    /**
     * Sets up the run menu. With loadImages true, it resets the cursors and creates every run-menu
     * image; with false, it resets the cursors and keeps the images already in the fields. Both
     * paths end with score 0, so the bag cursor starts on the first cell, and refreshInfo(2).
     */
    public final void loadRunMenu(boolean loadImages) {
        if (loadImages) {
            this.runOpen = false;
            this.runSelection = 0;
            this.runPanel = 0;
            this.runHeadIndex = 0;

            try {
                this.keyNameImage = Image.createImage("/ui/runKeyName.png");
                this.menuNameImage = Image.createImage("/ui/runMenuName.png");
                this.nameCoteImage = Image.createImage("/ui/runNameCote.png");
                this.stateCote1Image = Image.createImage("/ui/runStateCote1.png");
                this.stateCote2Image = Image.createImage("/ui/runStateCote2.png");
                this.experienceRectImage = Image.createImage("/ui/runExperienceRect.png");
                this.headImages = new Image[3];

                for (byte i = 0; i < 3; i++) {
                    // Hero i uses file head(1 + 2i): i = 0 loads head1, i = 1 head3, and i = 2
                    // head5.
                    this.headImages[i] = Image.createImage(new StringBuffer("/action/head").append(1 + i * 2).append(".png").toString());
                }

                this.armIconImages = new Image[4];

                for (byte i = 0; i < this.armIconImages.length; i++) {
                    this.armIconImages[i] = Image.createImage(new StringBuffer("/ui/armIconImg").append(i + 1).append(".png").toString());
                }

                // Same 36 icons that loadActionSkill creates; whichever loads last owns the arrays
                // in these shared fields.
                this.jImages = new Image[36];

                for (byte i = 0; i < this.jImages.length; i++) {
                    this.jImages[i] = Image.createImage(new StringBuffer("/ui/j").append(i + 1).append(".png").toString());
                }

                this.jNameImages = new Image[36];

                for (byte i = 0; i < this.jNameImages.length; i++) {
                    this.jNameImages[i] = Image.createImage(new StringBuffer("/name/j").append(i + 1).append(".png").toString());
                }

                this.armNameImages = new Image[25];

                for (byte i = 0; i < this.armNameImages.length; i++) {
                    this.armNameImages[i] = Image.createImage(new StringBuffer("/name/arm").append(i + 1).append(".png").toString());
                }

                // Indexed by a hero's unitType - 1, so unitType must be 1, 2 or 3.
                this.professionImages = new Image[3];
                this.professionImages[0] = Image.createImage("/name/dalong.png");
                this.professionImages[1] = Image.createImage("/name/wl.png");
                this.professionImages[2] = Image.createImage("/name/xz.png");
                this.systemImage = Image.createImage("/ui/system.png");
                this.selectImage = Image.createImage("/ui/select.png");
                this.kaiguanImage = Image.createImage("/ui/kaiguan.png");
                this.skillCoteImage = Image.createImage("/ui/skillCote.png");
                this.gradeImage = Image.createImage("/name/grade.png");
                this.goodsNameCote = Image.createImage("/ui/goodsNameCote.png");
                this.goodsNameSelect = Image.createImage("/ui/goodsNameSelect.png");
                // score is the bag cursor index in panels 3 and 6, so 0 puts it on the first bag
                // cell.
                this.game.score = 0;
                this.game.refreshInfo(2);
            } catch (Exception e) {
                System.out.println("createRunMenu*****************");
            }
        } else {
            // Cursor reset only; images are reused, so they must not have been released since the
            // last load.
            this.runOpen = false;
            this.runSelection = 0;
            this.runPanel = 0;
            this.runHeadIndex = 0;
            this.game.score = 0;
            this.game.refreshInfo(2);
        }
    }

    /**
     * Nulls every field loadRunMenu created. jImages, jNameImages and nameCoteImage are also used
     * by the battle menus, so this drops them for those screens too.
     */
    public final void releaseRunMenu() {
        this.keyNameImage = null;
        this.menuNameImage = null;
        this.nameCoteImage = null;
        this.stateCote1Image = null;
        this.stateCote2Image = null;
        this.experienceRectImage = null;
        this.headImages = null;
        this.armIconImages = null;
        this.systemImage = null;
        this.selectImage = null;
        this.kaiguanImage = null;
        this.skillCoteImage = null;
        this.gradeImage = null;
        this.jNameImages = null;
        this.professionImages = null;
        this.armNameImages = null;
        this.goodsNameCote = null;
        this.jImages = null;
        this.goodsNameSelect = null;
        System.gc();
    }

    /**
     * With loadImages true, resets the battle cursor and creates the action frame, option names,
     * icon strip and name box; with false, it only resets game.battleMenuIndex.
     */
    public final void loadActionMenu(boolean loadImages) {
        if (loadImages) {
            try {
                this.game.battleMenuIndex = 0;
                this.actionMenuImages = new Image[5];

                for (byte i = 0; i < this.actionMenuImages.length; i++) {
                    this.actionMenuImages[i] = Image.createImage(new StringBuffer("/ui/actionMenu").append(i + 1).append(".png").toString());
                }

                this.actionIconImage = Image.createImage("/ui/actionIcon.png");
                this.nameCoteImage = Image.createImage("/ui/runNameCote.png");
                // The menu is placed by centering its last image, the frame; rows are drawn at
                // fixed offsets from this point.
                this.actionMenuX = GameCanvas.centerX(GameCanvas.screenWidth, this.actionMenuImages[this.actionMenuImages.length - 1].getWidth());
                this.actionMenuY = GameCanvas.centerX(GameCanvas.screenHeight, this.actionMenuImages[this.actionMenuImages.length - 1].getHeight());
            } catch (Exception e) {
                System.out.println("createActionMenu");
            }
        } else {
            // Keeps the images from an earlier load and resets only the cursor.
            this.game.battleMenuIndex = 0;
        }
    }

    /**
     * Also nulls nameCoteImage, which the run menu and skill menu read, so those need their own
     * load before drawing again.
     */
    public final void releaseActionMenu() {
        this.actionMenuImages = null;
        this.actionIconImage = null;
        this.nameCoteImage = null;
        System.gc();
    }

    /**
     * Resets the skill cursor and creates the skill frame, the 36 skill icons and names, and the
     * name box. It writes the same jImages, jNameImages and nameCoteImage fields that loadRunMenu
     * fills.
     */
    public final void loadActionSkill(boolean loadImages) {
        if (loadImages) {
            try {
                this.game.skillMenuIndex = 0;
                this.actionMenu5Image = Image.createImage("/ui/actionMenu5.png");
                this.jImages = new Image[36];

                for (byte i = 0; i < this.jImages.length; i++) {
                    this.jImages[i] = Image.createImage(new StringBuffer("/ui/j").append(i + 1).append(".png").toString());
                }

                this.jNameImages = new Image[36];

                for (byte i = 0; i < this.jNameImages.length; i++) {
                    this.jNameImages[i] = Image.createImage(new StringBuffer("/name/j").append(i + 1).append(".png").toString());
                }

                this.nameCoteImage = Image.createImage("/ui/runNameCote.png");
            } catch (Exception e) {
                System.out.println("createActionSkill");
            }
        } else {
            this.game.skillMenuIndex = 0;
        }
    }

    /**
     * Nulls the shared skill icons, names and name box, so drawRunMenu panel 2 cannot draw again
     * until loadRunMenu or loadActionSkill recreates them.
     */
    public final void releaseActionSkill() {
        this.actionMenu5Image = null;
        this.jImages = null;
        this.jNameImages = null;
        this.nameCoteImage = null;
        System.gc();
    }

    public final void loadMusicImages() {
        // soundChoice is reset here and moves the third image in drawMusicMenu.
        this.game.soundChoice = 0;
        this.musicImages = new Image[3];

        try {
            for (int i = 0; i < 3; i++) {
                this.musicImages[i] = Image.createImage(new StringBuffer("/music_").append(i + 1).append(".png").toString());
            }
        } catch (Exception e) {
            System.out.println("===cteateMusicImg===");
        }

        // Reset after loading, so any timing that counts frameCounter starts from this screen.
        this.game.frameCounter = 0;
    }

    /**
     * Drops the three music images; drawMusicMenu must not run after this.
     */
    public final void releaseMusicImages() {
        this.musicImages = null;
        System.gc();
    }

    /**
     * Loads the empty and filled bar images that drawLoadingBar stacks; they are not released in
     * this class.
     */
    public final void loadLoadingBar() {
        try {
            this.loadBar1 = Image.createImage("/ui/load1.png");
            this.loadBar2 = Image.createImage("/ui/load2.png");
        } catch (Exception e) {
            System.out.println("createLoad");
        }
    }

    /**
     * Clears the screen to white (0xFFFFFF) and draws the logo centered.
     */
    public final void drawLogo(Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.drawImage(this.logo, GameCanvas.centerX(GameCanvas.screenWidth, this.logo.getWidth()), GameCanvas.centerY(GameCanvas.screenHeight, this.logo.getHeight()), 0);
    }

    /**
     * With menuState 0 to 5, draws the title frame and then either the press-key prompt or the
     * running menu animation; with menuState 6, draws the save-slot list instead. The intro
     * advances here, so this method also sets ready.
     */
    public final void drawMainMenu(Graphics graphics) {
        if (this.menuState != 6) {
            // Drawn in order frame, picture at (+33, +11), then title, so the title is on top.
            graphics.drawImage(this.menuFrame, this.originX, this.originY, 0);
            graphics.drawImage(this.pictureFrame, this.originX + 33, this.originY + 11, 0);
            graphics.drawImage(this.titleImage, this.originX, this.originY, 0);
            if (this.started) {
                // At the intro's last frame, the sprite switches to the current option's animation
                // and the menu becomes ready; before that, each call advances the intro by one
                // update.
                if (this.menuAnimation.animationIndex == 0 && this.menuAnimation.frameIndex == this.menuAnimation.animation.frames[this.menuAnimation.animationIndex].length - 1) {
                    this.menuAnimation.setAnimation(this.menuState + 2, 0);
                    this.ready = true;
                } else {
                    this.menuAnimation.update();
                }

                // The sprite is anchored at origin + (83, 269); the +6 and +222 parts are shared
                // with the music text below.
                this.menuAnimation.draw(graphics, this.originX + 6 + 77, this.originY + 222 + 47);
                if (this.menuAnimation.animationIndex == 0 && this.menuAnimation.frameIndex >= 12) {
                    // musicTextImage holds two states side by side. The clip shows half its width:
                    // the left half while soundVolume is 0, the right half by shifting the image
                    // left by that half.
                    graphics.setClip(this.originX + 6 + 51, this.originY + 222 + 72, this.musicTextImage.getWidth() / 2, this.musicTextImage.getHeight());
                    if (this.game.soundVolume == 0) {
                        graphics.drawImage(this.musicTextImage, this.originX + 6 + 51, this.originY + 222 + 72, 0);
                    } else {
                        graphics.drawImage(this.musicTextImage, this.originX + 6 - this.musicTextImage.getWidth() / 2 + 51, this.originY + 222 + 72, 0);
                    }
                } else if (this.menuAnimation.animationIndex != 0) {
                    // After the intro every option animation shows the same sound text; only
                    // option 2 lifts it by 3 px.
                    int offsetY = 0;
                    if (this.menuState == 2) {
                        offsetY = -3;
                    }

                    graphics.setClip(this.originX + 6 + 51, this.originY + 222 + 72 + offsetY, this.musicTextImage.getWidth() / 2, this.musicTextImage.getHeight());
                    if (this.game.soundVolume == 0) {
                        graphics.drawImage(this.musicTextImage, this.originX + 6 + 51, this.originY + 222 + 72 + offsetY, 0);
                    } else {
                        graphics.drawImage(this.musicTextImage, this.originX + 6 - this.musicTextImage.getWidth() / 2 + 51, this.originY + 222 + 72 + offsetY, 0);
                    }
                }

                // Restores the full-screen clip so later draws in the frame are not cut off.
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else {
                // text drawn twice for a one-pixel shadow
                graphics.setColor(0);
                graphics.drawSubstring("按5号键继续", 0, "按5号键继续".length(), GameCanvas.centerX(GameCanvas.screenWidth, this.game.font.stringWidth("按5号键继续")) + 1, GameCanvas.screenHeight - this.game.font.getHeight() + 1, 0);
                graphics.setColor(16777215);
                graphics.drawSubstring("按5号键继续", 0, "按5号键继续".length(), GameCanvas.centerX(GameCanvas.screenWidth, this.game.font.stringWidth("按5号键继续")), GameCanvas.screenHeight - this.game.font.getHeight(), 0);
            }
        } else {
            // Save-slot list: black screen, the shop background centered, then three slot boxes
            // over it.
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.drawImage(this.game.itemImage, GameCanvas.centerX(GameCanvas.screenWidth, this.game.itemImage.getWidth()), GameCanvas.centerX(GameCanvas.screenHeight, this.game.itemImage.getHeight()), 0);

            for (byte slot = 0; slot < 3; slot++) {
                graphics.setColor(0);
                // Boxes are 136 by 44, centered across the background and 51 px apart, starting 28
                // px below its top: slot 2 starts 28 + 102 = 130 px down.
                graphics.fillRect(GameCanvas.centerX(GameCanvas.screenWidth, this.game.itemImage.getWidth()) + GameCanvas.centerX(this.game.itemImage.getWidth(), 136), GameCanvas.centerX(GameCanvas.screenHeight, this.game.itemImage.getHeight()) + 28 + slot * 51, 136, 44);
                graphics.setColor(16777215);
                String label;
                // saveSlotTable holds 6 ints per save slot (18 = 3 * 6). Only the first int of
                // each group is read here; zero means the slot is empty.
                if (this.saveSlotTable[slot * 6] == 0) {
                    label = "无档";
                    graphics.drawSubstring(label, 0, label.length(), GameCanvas.centerX(GameCanvas.screenWidth, this.game.itemImage.getWidth()) + GameCanvas.centerX(this.game.itemImage.getWidth(), 136) + GameCanvas.centerX(136, this.game.font.stringWidth("無檔")), GameCanvas.centerX(GameCanvas.screenHeight, this.game.itemImage.getHeight()) + 28 + slot * 51 + GameCanvas.centerX(44, this.game.font.getHeight()), 0);
                } else {
                    // A used slot is labelled with its number counted from 1, so slot 0 shows 存档1.
                    label = new StringBuffer("存档").append(slot + 1).toString();
                    graphics.drawSubstring(label, 0, label.length(), GameCanvas.centerX(GameCanvas.screenWidth, this.game.itemImage.getWidth()) + GameCanvas.centerX(this.game.itemImage.getWidth(), 136) + GameCanvas.centerX(136, this.game.font.stringWidth(label)), GameCanvas.centerX(GameCanvas.screenHeight, this.game.itemImage.getHeight()) + 28 + slot * 51 + GameCanvas.centerX(44, this.game.font.getHeight()), 0);
                }
            }

            // x offset 22 + 30 + 29 + 47 = 128 from the background's left; the 29 by 18 clip shows
            // the first key label of the strip.
            graphics.setClip(GameCanvas.centerX(GameCanvas.screenWidth, this.game.itemImage.getWidth()) + 22 + 30 + 29 + 47, GameCanvas.centerX(GameCanvas.screenHeight, this.game.itemImage.getHeight()) + 185, 29, 18);
            graphics.drawImage(this.keyNameImage, GameCanvas.centerX(GameCanvas.screenWidth, this.game.itemImage.getWidth()) + 22 + 30 + 29 + 47, GameCanvas.centerX(GameCanvas.screenHeight, this.game.itemImage.getHeight()) + 185, 0);
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.setColor(16777215);
            // White outline on the selected slot, at the same 51 px step as the boxes.
            graphics.drawRect(GameCanvas.centerX(GameCanvas.screenWidth, this.game.itemImage.getWidth()) + GameCanvas.centerX(this.game.itemImage.getWidth(), 136), GameCanvas.centerX(GameCanvas.screenHeight, this.game.itemImage.getHeight()) + 28 + this.selectIndex * 51, 136, 44);
        }

    }

    /**
     * Draws the run menu over the shop background at game.coteX, coteY: the six row names, the
     * animated selection bar on runSelection, then the open runPanel. It advances animFrame and,
     * in panels with scrolling text, game.textScroll, so each call is one frame of animation.
     */
    public final void drawRunMenu(Graphics graphics) {
        graphics.drawImage(this.game.itemImage, this.game.coteX, this.game.coteY, 0);

        // menuNameImage holds six 28 px names side by side; row i shifts it left by 28i, so row 2
        // shows image x 56 to 84 through its clip.
        for (byte i = 0; i < 6; i++) {
            graphics.setClip(this.game.coteX + 5, this.game.coteY + 10 + i * 30, 28, 18);
            graphics.drawImage(this.menuNameImage, this.game.coteX + 5 - i * 28, this.game.coteY + 10 + i * 30, 0);
        }

        // Wraps at 10 so animFrame / 2 stays within 0 to 4.
        this.animFrame++;
        if (this.animFrame >= 10) {
            this.animFrame = 0;
        }

        graphics.setClip(this.game.coteX + 5, this.game.coteY + 10 + this.runSelection * 30, this.selectImage.getWidth() / 5, this.selectImage.getHeight());
        // The shift is (animFrame / 2) * width / 5: with animFrame 7 and a 100 px wide
        // selectImage, 3 * 100 / 5 = 60, showing the fourth column.
        graphics.drawImage(this.selectImage, this.game.coteX + 5 - this.animFrame / 2 * this.selectImage.getWidth() / 5, this.game.coteY + 10 + this.runSelection * 30, 0);
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // runPanel chooses the content. Panels 3 and 6 share the bag view, and panel 6 adds the
        // hero picker popup.
        switch (this.runPanel) {
            case 0:
                // Stats panel: portrait, stat boxes, paired numbers, job and level boxes, and the
                // experience bar.
                graphics.drawImage(this.headImages[this.runHeadIndex], this.game.coteX + 38, this.game.coteY + 6, 0);
                graphics.drawImage(this.stateCote1Image, this.game.coteX + 38, this.game.coteY + 43, 0);
                // digitsImage is ten digit cells wide, so width / 10 is one digit. Paired values
                // sit one digit plus 1 px either side of x 119, the left value drawn right-aligned
                // and the right value left-aligned.
                this.game.drawNumberRight(graphics, this.game.heroes[this.runHeadIndex].experience, this.game.coteX + 119 - this.game.digitsImage.getWidth() / 10 - 1, this.game.coteY + 57, this.game.digitsImage);
                this.game.drawNumberLeft(graphics, this.game.heroes[this.runHeadIndex].maxExperience, this.game.coteX + 119 + this.game.digitsImage.getWidth() / 10 + 1, this.game.coteY + 57, this.game.digitsImage);
                this.game.drawNumberRight(graphics, this.game.heroes[this.runHeadIndex].mp, this.game.coteX + 119 - this.game.digitsImage.getWidth() / 10 - 1, this.game.coteY + 72, this.game.digitsImage);
                this.game.drawNumberLeft(graphics, this.game.heroes[this.runHeadIndex].maxMp, this.game.coteX + 119 + this.game.digitsImage.getWidth() / 10 + 1, this.game.coteY + 72, this.game.digitsImage);
                this.game.drawNumberRight(graphics, this.game.heroes[this.runHeadIndex].attack, this.game.coteX + 119 - this.game.digitsImage.getWidth() / 10 - 1, this.game.coteY + 88, this.game.digitsImage);
                this.game.drawNumberLeft(graphics, this.game.heroes[this.runHeadIndex].defense, this.game.coteX + 119 + this.game.digitsImage.getWidth() / 10 + 1, this.game.coteY + 88, this.game.digitsImage);
                graphics.drawImage(this.stateCote2Image, this.game.coteX + 38, this.game.coteY + 102, 0);
                this.game.drawNumberLeft(graphics, this.game.heroes[this.runHeadIndex].spirit, this.game.coteX + 92, this.game.coteY + 106, this.game.digitsImage);
                this.game.drawNumberLeft(graphics, this.game.heroes[this.runHeadIndex].magic, this.game.coteX + 92, this.game.coteY + 106 + 18, this.game.digitsImage);
                this.game.drawNumberLeft(graphics, this.game.heroes[this.runHeadIndex].magic, this.game.coteX + 92, this.game.coteY + 106 + 18 + 18, this.game.digitsImage);
                this.game.drawNumberLeft(graphics, this.game.heroes[this.runHeadIndex].hitRate, this.game.coteX + 92, this.game.coteY + 106 + 18 + 18 + 18, this.game.digitsImage);
                graphics.drawImage(this.nameCoteImage, this.game.coteX + 98, this.game.coteY + 5, 0);
                // The job label is centered in the name box at (+98, +5).
                graphics.drawImage(this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1], this.game.coteX + 98 + GameCanvas.centerX(this.nameCoteImage.getWidth(), this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1].getWidth()), this.game.coteY + 5 + GameCanvas.centerX(this.nameCoteImage.getHeight(), this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1].getHeight()), 0);
                graphics.drawImage(this.nameCoteImage, this.game.coteX + 98, this.game.coteY + 24, 0);
                graphics.drawImage(this.gradeImage, this.game.coteX + 100, this.game.coteY + 27, 0);
                this.game.drawNumberRight(graphics, this.game.heroes[this.runHeadIndex].level, this.game.coteX + 133, this.game.coteY + 24 + GameCanvas.centerX(this.nameCoteImage.getHeight(), this.game.digitsImage.getHeight()), this.game.digitsImage);

                // The bar is drawn one column per pixel, experience * 110 / maxExperience columns:
                // 50 of 200 gives 27 columns of a 110 px bar.
                for (int i = 0; i < this.game.heroes[this.runHeadIndex].experience * 110 / this.game.heroes[this.runHeadIndex].maxExperience; i++) {
                    graphics.drawImage(this.experienceRectImage, this.game.coteX + 51 + i, this.game.coteY + 44, 0);
                }

                // Shows the key label at image x 0 at bottom-right, then the 47 px label at image
                // x 203 in the middle.
                graphics.setClip(this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 29, 18);
                graphics.drawImage(this.keyNameImage, this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 0);
                graphics.setClip(this.game.coteX + 22 + 15 + 29, this.game.coteY + 185, 47, 18);
                graphics.drawImage(this.keyNameImage, this.game.coteX - 203 + 22 + 15 + 29, this.game.coteY + 185, 0);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                break;
            case 1:
                graphics.drawImage(this.headImages[this.runHeadIndex], this.game.coteX + 38, this.game.coteY + 6, 0);
                graphics.drawImage(this.nameCoteImage, this.game.coteX + 98, this.game.coteY + 5, 0);
                graphics.drawImage(this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1], this.game.coteX + 98 + GameCanvas.centerX(this.nameCoteImage.getWidth(), this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1].getWidth()), this.game.coteY + 5 + GameCanvas.centerX(this.nameCoteImage.getHeight(), this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1].getHeight()), 0);
                graphics.drawImage(this.nameCoteImage, this.game.coteX + 98, this.game.coteY + 24, 0);
                graphics.drawImage(this.gradeImage, this.game.coteX + 100, this.game.coteY + 27, 0);
                this.game.drawNumberRight(graphics, this.game.heroes[this.runHeadIndex].level, this.game.coteX + 133, this.game.coteY + 24 + GameCanvas.centerX(this.nameCoteImage.getHeight(), this.game.digitsImage.getHeight()), this.game.digitsImage);

                // Four equipment cells in a 2 by 2 grid, 68 px apart across and 27 px apart down,
                // each an icon with a name box beside it.
                for (byte i = 0; i < this.armIconImages.length; i++) {
                    graphics.drawImage(this.armIconImages[i], this.game.coteX + 35 + i % 2 * 68, this.game.coteY + 57 + i / 2 * 27, 0);
                    graphics.drawImage(this.nameCoteImage, this.game.coteX + 35 + i % 2 * 68 + this.armIconImages[0].getWidth() + 1, this.game.coteY + 57 + i / 2 * 27 + 1, 0);
                    if (this.game.heroes[this.runHeadIndex].equipment[i] != null) {
                        // Weapon name images are indexed by type - 17, so only equipment types
                        // 17..41 map into the 25 loaded names. For example, type 20 uses
                        // armNameImages[3].
                        graphics.drawImage(this.armNameImages[this.game.heroes[this.runHeadIndex].equipment[i].type - 17], this.game.coteX + 35 + i % 2 * 68 + this.armIconImages[0].getWidth() + 1 + GameCanvas.centerX(this.nameCoteImage.getWidth(), this.armNameImages[this.game.heroes[this.runHeadIndex].equipment[i].type - 17].getWidth()), this.game.coteY + 57 + i / 2 * 27 + 1 + GameCanvas.centerX(this.nameCoteImage.getHeight(), this.armNameImages[this.game.heroes[this.runHeadIndex].equipment[i].type - 17].getHeight()), 0);
                    }
                }

                // The cursor width passed is a fifth of cursorImage, which drawCursor receives as
                // its cell size.
                this.game.drawCursor(graphics, this.game.coteX + 35 + this.armSelect % 2 * 68, this.game.coteY + 57 + this.armSelect / 2 * 27, this.game.cursorImage.getWidth() / 5, this.game.cursorImage.getHeight());
                graphics.drawImage(this.game.gemImage, this.game.coteX + 35, this.game.coteY + 107, 0);
                graphics.setColor(16777215);
                // The description box shows the lines in game.textBox only while an item is
                // pending, clipped 3 px inside the box's top and bottom edges.
                if (this.game.pendingItem != null) {
                    graphics.setClip(this.game.coteX + 35, this.game.coteY + 107 + 3, this.game.gemImage.getWidth(), this.game.gemImage.getHeight() - 6);

                    for (int i = 0; i < this.game.textBox.lines.size(); i++) {
                        // Each line is centered in the box width and moved by textScroll, which
                        // goes further negative every frame.
                        graphics.drawSubstring((String) this.game.textBox.lines.elementAt(i), 0, ((String) this.game.textBox.lines.elementAt(i)).length(), this.game.coteX + 35 + GameCanvas.centerX(this.game.gemImage.getWidth(), this.game.font.substringWidth((String) this.game.textBox.lines.elementAt(i), 0, ((String) this.game.textBox.lines.elementAt(i)).length())), this.game.coteY + 107 + 3 + 3 + i * this.game.font.getHeight() + this.game.textScroll, 0);
                    }

                    // scroll the description text and restart once it has left the box
                    this.game.textScroll += this.game.textScrollStep;
                    if (this.game.textScroll < -this.game.textBox.lines.size() * this.game.font.getHeight()) {
                        this.game.textScroll = 0;
                    }

                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }

                graphics.setClip(this.game.coteX + 22, this.game.coteY + 185, 29, 18);
                // The left key label here is the piece at image x 29.
                graphics.drawImage(this.keyNameImage, this.game.coteX + 22 - 29, this.game.coteY + 185, 0);
                graphics.setClip(this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 29, 18);
                graphics.drawImage(this.keyNameImage, this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 0);
                graphics.setClip(this.game.coteX + 22 + 15 + 29, this.game.coteY + 185, 47, 18);
                graphics.drawImage(this.keyNameImage, this.game.coteX - 203 + 22 + 15 + 29, this.game.coteY + 185, 0);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                // Panel 1 returns after drawing the message icon below the portrait.
                this.game.shop.drawIcon(graphics, this.game.coteX + 38, this.game.coteY + 6 + this.headImages[this.runHeadIndex].getHeight() + GameCanvas.centerX(18, this.game.messageImages[0].getHeight()));
                return;
            // Skills panel: portrait, job and level as in the other hero panels, then a 2 by 2
            // grid of skill slots 68 px across and 33 px down.
            case 2:
                graphics.drawImage(this.headImages[this.runHeadIndex], this.game.coteX + 38, this.game.coteY + 6, 0);
                graphics.drawImage(this.nameCoteImage, this.game.coteX + 98, this.game.coteY + 5, 0);
                graphics.drawImage(this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1], this.game.coteX + 98 + GameCanvas.centerX(this.nameCoteImage.getWidth(), this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1].getWidth()), this.game.coteY + 5 + GameCanvas.centerX(this.nameCoteImage.getHeight(), this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1].getHeight()), 0);
                graphics.drawImage(this.nameCoteImage, this.game.coteX + 98, this.game.coteY + 24, 0);
                graphics.drawImage(this.gradeImage, this.game.coteX + 100, this.game.coteY + 27, 0);
                this.game.drawNumberRight(graphics, this.game.heroes[this.runHeadIndex].level, this.game.coteX + 133, this.game.coteY + 24 + GameCanvas.centerX(this.nameCoteImage.getHeight(), this.game.digitsImage.getHeight()), this.game.digitsImage);

                for (byte i = 0; i < 4; i++) {
                    graphics.drawImage(this.skillCoteImage, this.game.coteX + 35 + i % 2 * 68, this.game.coteY + 48 + i / 2 * 33, 0);
                    graphics.drawImage(this.nameCoteImage, this.game.coteX + 35 + i % 2 * 68 + this.armIconImages[0].getWidth() + 1, this.game.coteY + 48 + i / 2 * 33 + 1, 0);
                    graphics.setColor(16777215);
                    // a cost of 80 marks an empty skill slot
                    if (this.game.heroes[this.runHeadIndex].costs[i] != 80) {
                        // For unitType 2, slot 1 at level 3, the icon index is 12 + 3 + 2 = 17.
                        graphics.drawImage(this.jImages[(this.game.heroes[this.runHeadIndex].unitType - 1) * 12 + i * 3 + this.game.heroes[this.runHeadIndex].skillLevels[i] - 1], this.game.coteX + 35 + i % 2 * 68, this.game.coteY + 48 + i / 2 * 33, 0);
                        graphics.drawImage(this.jNameImages[this.runHeadIndex * 12 + i * 3 + this.game.heroes[this.runHeadIndex].skillLevels[i] - 1], this.game.coteX + 35 + i % 2 * 68 + this.armIconImages[0].getWidth() + 1 + GameCanvas.centerX(this.nameCoteImage.getWidth(), this.jNameImages[this.runHeadIndex * 12 + i * 3 + this.game.heroes[this.runHeadIndex].skillLevels[i] - 1].getWidth()), this.game.coteY + 48 + i / 2 * 33 + 1 + GameCanvas.centerX(this.nameCoteImage.getHeight(), this.jNameImages[this.runHeadIndex * 12 + i * 3 + this.game.heroes[this.runHeadIndex].skillLevels[i] - 1].getHeight()), 0);
                    }
                }

                // Cursor follows skillSelect over the same 2 by 2 cell positions as the skill
                // boxes.
                this.game.drawCursor(graphics, this.game.coteX + 35 + this.skillSelect % 2 * 68, this.game.coteY + 48 + this.skillSelect / 2 * 33, this.game.cursorImage.getWidth() / 5, this.game.cursorImage.getHeight());
                graphics.drawImage(this.game.gemImage, this.game.coteX + 35, this.game.coteY + 107, 0);
                graphics.setColor(16777215);
                // Unlike the equipment panel, the text box here is shown whenever it has lines,
                // with or without a pending item.
                if (this.game.textBox.lines != null) {
                    graphics.setClip(this.game.coteX + 35, this.game.coteY + 107 + 3, this.game.gemImage.getWidth(), this.game.gemImage.getHeight() - 6);

                    for (int i = 0; i < this.game.textBox.lines.size(); i++) {
                        graphics.drawSubstring((String) this.game.textBox.lines.elementAt(i), 0, ((String) this.game.textBox.lines.elementAt(i)).length(), this.game.coteX + 35 + GameCanvas.centerX(this.game.gemImage.getWidth(), this.game.font.substringWidth((String) this.game.textBox.lines.elementAt(i), 0, ((String) this.game.textBox.lines.elementAt(i)).length())), this.game.coteY + 107 + 3 + 3 + i * this.game.font.getHeight() + this.game.textScroll, 0);
                    }

                    this.game.textScroll += this.game.textScrollStep;
                    if (this.game.textScroll < -this.game.textBox.lines.size() * this.game.font.getHeight()) {
                        this.game.textScroll = 0;
                    }

                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }

                graphics.setClip(this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 29, 18);
                graphics.drawImage(this.keyNameImage, this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 0);
                graphics.setClip(this.game.coteX + 22 + 15 + 29, this.game.coteY + 185, 47, 18);
                graphics.drawImage(this.keyNameImage, this.game.coteX - 203 + 22 + 15 + 29, this.game.coteY + 185, 0);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                break;
            // Bag panel. Panel 6 draws the same grid and adds the hero picker above the cursor
            // cell.
            case 3:
            case 6:
                graphics.drawImage(this.game.gemImage, this.game.coteX + 36, this.game.coteY + 108, 0);

                // Draws 4 rows of cols cells. Items are drawn only in cells below bag.size();
                // the remaining cells stay empty.
                for (int i = 0; i < 4 * this.game.cols; i++) {
                    // Cell i sits at column i % cols and row i / cols, each the size of
                    // healthBarImage.
                    graphics.drawImage(this.game.healthBarImage, this.game.coteX + 36 + i % this.game.cols * this.game.healthBarImage.getWidth(), this.game.coteY + 30 + i / this.game.cols * this.game.healthBarImage.getHeight(), 0);
                    if (i < this.game.bag.size()) {
                        ItemSprite item = (ItemSprite) this.game.bag.elementAt(i);
                        item.draw(graphics, this.game.coteX + 36 + i % this.game.cols * this.game.healthBarImage.getWidth(), this.game.coteY + 30 + i / this.game.cols * this.game.healthBarImage.getHeight());
                    }
                }

                // The cursor uses score as the bag index: with cols 5 and score 7, it sits at
                // column 2, row 1.
                this.game.drawCursor(graphics, this.game.coteX + 36 + this.game.score % this.game.cols * this.game.healthBarImage.getWidth() - 1, this.game.coteY + 30 + this.game.score / this.game.cols * this.game.healthBarImage.getHeight(), this.game.cursorImage.getWidth() / 5, this.game.cursorImage.getHeight());
                graphics.setColor(16777215);
                if (this.game.pendingItem != null) {
                    graphics.setClip(this.game.coteX + 36, this.game.coteY + 108 + 3, this.game.gemImage.getWidth(), this.game.gemImage.getHeight() - 6);

                    for (int i = 0; i < this.game.textBox.lines.size(); i++) {
                        // This box starts 1 px lower and to the right than the other panels'
                        // boxes, and adds 3 px less padding to the text.
                        graphics.drawSubstring((String) this.game.textBox.lines.elementAt(i), 0, ((String) this.game.textBox.lines.elementAt(i)).length(), this.game.coteX + 36 + GameCanvas.centerX(this.game.gemImage.getWidth(), this.game.font.substringWidth((String) this.game.textBox.lines.elementAt(i), 0, ((String) this.game.textBox.lines.elementAt(i)).length())), this.game.coteY + 108 + 3 + i * this.game.font.getHeight() + this.game.textScroll, 0);
                    }

                    this.game.textScroll += this.game.textScrollStep;
                    if (this.game.textScroll < -this.game.textBox.lines.size() * this.game.font.getHeight()) {
                        this.game.textScroll = 0;
                    }

                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }

                // Gold is drawn at the top of the panel, vertically centered on panelLabelImage's
                // height.
                this.game.shop.drawGold(graphics, this.game.coteX + 94, this.game.coteY + 9, this.game.coteX + 112, this.game.coteY + 9 + GameCanvas.centerX(this.game.panelLabelImage.getHeight(), this.game.digitsImage.getHeight()));
                graphics.setClip(this.game.coteX + 22, this.game.coteY + 185, 29, 18);
                // The left key label here is the piece at image x 58.
                graphics.drawImage(this.keyNameImage, this.game.coteX + 22 - 58, this.game.coteY + 185, 0);
                graphics.setClip(this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 29, 18);
                graphics.drawImage(this.keyNameImage, this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 0);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                // Hero picker popup, sitting just above the cursor cell: name box, then the left
                // half of goodsNameSelect at its left end and the right half at its right end,
                // then the selected hero's job label centered in it.
                if (this.runPanel == 6) {
                    graphics.drawImage(this.goodsNameCote, this.game.coteX + 36 + this.game.score % this.game.cols * this.game.healthBarImage.getWidth() - 1 + GameCanvas.centerY(this.game.healthBarImage.getWidth(), this.goodsNameCote.getWidth()), this.game.coteY + 30 + this.game.score / this.game.cols * this.game.healthBarImage.getHeight() - this.goodsNameCote.getHeight(), 0);
                    graphics.setClip(this.game.coteX + 36 + this.game.score % this.game.cols * this.game.healthBarImage.getWidth() - 1 + GameCanvas.centerY(this.game.healthBarImage.getWidth(), this.goodsNameCote.getWidth()) + 4, this.game.coteY + 30 + this.game.score / this.game.cols * this.game.healthBarImage.getHeight() - this.goodsNameCote.getHeight() + GameCanvas.centerX(this.goodsNameCote.getHeight(), this.goodsNameSelect.getHeight()), this.goodsNameSelect.getWidth() / 2, this.goodsNameSelect.getHeight());
                    graphics.drawImage(this.goodsNameSelect, this.game.coteX + 36 + this.game.score % this.game.cols * this.game.healthBarImage.getWidth() - 1 + GameCanvas.centerY(this.game.healthBarImage.getWidth(), this.goodsNameCote.getWidth()) + 4, this.game.coteY + 30 + this.game.score / this.game.cols * this.game.healthBarImage.getHeight() - this.goodsNameCote.getHeight() + GameCanvas.centerX(this.goodsNameCote.getHeight(), this.goodsNameSelect.getHeight()), 0);
                    // The second clip shows goodsNameSelect's right half, with the image drawn one
                    // full width left of the box's right end minus 4 px.
                    graphics.setClip(this.game.coteX + 36 + this.game.score % this.game.cols * this.game.healthBarImage.getWidth() - 1 + GameCanvas.centerY(this.game.healthBarImage.getWidth(), this.goodsNameCote.getWidth()) + this.goodsNameCote.getWidth() - 4 - this.goodsNameSelect.getWidth() / 2, this.game.coteY + 30 + this.game.score / this.game.cols * this.game.healthBarImage.getHeight() - this.goodsNameCote.getHeight() + GameCanvas.centerX(this.goodsNameCote.getHeight(), this.goodsNameSelect.getHeight()), this.goodsNameSelect.getWidth() / 2, this.goodsNameSelect.getHeight());
                    graphics.drawImage(this.goodsNameSelect, this.game.coteX + 36 + this.game.score % this.game.cols * this.game.healthBarImage.getWidth() - 1 + GameCanvas.centerY(this.game.healthBarImage.getWidth(), this.goodsNameCote.getWidth()) + this.goodsNameCote.getWidth() - 4 - this.goodsNameSelect.getWidth(), this.game.coteY + 30 + this.game.score / this.game.cols * this.game.healthBarImage.getHeight() - this.goodsNameCote.getHeight() + GameCanvas.centerX(this.goodsNameCote.getHeight(), this.goodsNameSelect.getHeight()), 0);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    graphics.drawImage(this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1], this.game.coteX + 36 + this.game.score % this.game.cols * this.game.healthBarImage.getWidth() - 1 + GameCanvas.centerY(this.game.healthBarImage.getWidth(), this.goodsNameCote.getWidth()) + GameCanvas.centerX(this.goodsNameCote.getWidth(), this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1].getWidth()), this.game.coteY + 30 + this.game.score / this.game.cols * this.game.healthBarImage.getHeight() - this.goodsNameCote.getHeight() + GameCanvas.centerX(this.goodsNameCote.getHeight(), this.professionImages[this.game.heroes[this.runHeadIndex].unitType - 1].getHeight()), 0);
                }

                // The message icon sits in the top 30 px band of the panel.
                this.game.shop.drawIcon(graphics, this.game.coteX + 36, this.game.coteY + GameCanvas.centerY(30, this.game.messageImages[0].getHeight()));
                break;
            // Quest hint panel: three clipped copies of gemImage stack into one box about twice
            // its height, the second starting 4 px before the first ends and a middle copy trimmed
            // 4 px at each edge covering the join.
            case 4:
                graphics.drawImage(this.game.gemImage, this.game.coteX + 36, this.game.coteY + 34, 0);
                graphics.setClip(this.game.coteX + 36, this.game.coteY + 34 + this.game.gemImage.getHeight() - 4, this.game.gemImage.getWidth(), this.game.gemImage.getHeight());
                graphics.drawImage(this.game.gemImage, this.game.coteX + 36, this.game.coteY + 34 + this.game.gemImage.getHeight() - 4, 0);
                graphics.setClip(this.game.coteX + 36, this.game.coteY + 34 + this.game.gemImage.getHeight() / 2 + 4, this.game.gemImage.getWidth(), this.game.gemImage.getHeight() - 8);
                graphics.drawImage(this.game.gemImage, this.game.coteX + 36, this.game.coteY + 34 + this.game.gemImage.getHeight() / 2, 0);
                graphics.setClip(this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 29, 18);
                graphics.drawImage(this.keyNameImage, this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 0);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                graphics.setColor(16777215);
                // Hint lines start 5 px inside the box and are not scrolled or clipped, unlike the
                // description boxes.
                if (this.game.textBox.lines != null && this.game.textBox.lines.size() != 0) {
                    for (int i = 0; i < this.game.textBox.lines.size(); i++) {
                        graphics.drawSubstring((String) this.game.textBox.lines.elementAt(i), 0, ((String) this.game.textBox.lines.elementAt(i)).length(), this.game.coteX + 36 + 5, this.game.coteY + 34 + i * this.game.font.getHeight() + 5, 0);
                    }
                    break;
                } else {
                    return;
                }
            // System panel: option list, the sound switch, the pointer on systemSelect and two key
            // labels.
            case 5:
                graphics.drawImage(this.systemImage, this.game.coteX + 44, this.game.coteY + 23, 0);
                // kaiguanImage holds two states side by side. Here the left half is shown when
                // soundVolume is non-zero, the right half when it is 0.
                graphics.setClip(this.game.coteX + 44 + 82, this.game.coteY + 23 + 56, this.kaiguanImage.getWidth() / 2, this.kaiguanImage.getHeight());
                if (this.game.soundVolume != 0) {
                    graphics.drawImage(this.kaiguanImage, this.game.coteX + 44 + 82, this.game.coteY + 23 + 56, 0);
                } else {
                    graphics.drawImage(this.kaiguanImage, this.game.coteX + 44 + 82 - this.kaiguanImage.getWidth() / 2, this.game.coteY + 23 + 56, 0);
                }

                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                // The pointer moves 26 px per option, starting 6 px inside the system image.
                graphics.drawImage(this.game.pointerImage, this.game.coteX + 44 + 6, this.game.coteY + 23 + 6 + this.systemSelect * 26, 0);
                graphics.setClip(this.game.coteX + 22, this.game.coteY + 185, 29, 18);
                // The left key label here is the piece at image x 87.
                graphics.drawImage(this.keyNameImage, this.game.coteX + 22 - 87, this.game.coteY + 185, 0);
                graphics.setClip(this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 29, 18);
                graphics.drawImage(this.keyNameImage, this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 0);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                break;
            // Save-slot list inside the run menu, using the same box sizes and labels as the
            // title's list but placed at coteX + 36.
            case 7:
                if (saveSucceeded) {
                    graphics.setColor(16777215);
                    String savedText = "存档成功";
                    // saveSucceeded is set only after a successful save, and this class never
                    // clears it.
                    graphics.drawSubstring(savedText, 0, savedText.length(), this.game.coteX + 36, this.game.coteY + 28 - this.game.font.getHeight(), 0);
                }

                for (byte slot = 0; slot < 3; slot++) {
                    graphics.setColor(0);
                    // Slot boxes are 136 by 44 at 51 px steps starting 28 px below coteY; the
                    // saved message sits just above the first box.
                    graphics.fillRect(this.game.coteX + 36, this.game.coteY + 28 + slot * 51, 136, 44);
                    graphics.setColor(16777215);
                    String label;
                    if (this.saveSlotTable[slot * 6] == 0) {
                        label = "无档";
                        graphics.drawSubstring(label, 0, label.length(), this.game.coteX + 36 + GameCanvas.centerX(136, this.game.font.stringWidth("無檔")), this.game.coteY + 28 + slot * 51 + GameCanvas.centerX(44, this.game.font.getHeight()), 0);
                    } else {
                        label = new StringBuffer("存档").append(slot + 1).toString();
                        graphics.drawSubstring(label, 0, label.length(), this.game.coteX + 36 + GameCanvas.centerX(136, this.game.font.stringWidth(label)), this.game.coteY + 28 + slot * 51 + GameCanvas.centerX(44, this.game.font.getHeight()), 0);
                    }
                }

                graphics.setClip(this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 29, 18);
                graphics.drawImage(this.keyNameImage, this.game.coteX + 22 + 30 + 29 + 47, this.game.coteY + 185, 0);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                graphics.setColor(16777215);
                // White outline around storageSlot's box.
                graphics.drawRect(this.game.coteX + 36, this.game.coteY + 28 + this.storageSlot * 51, 136, 44);
        }

    }

    /**
     * Draws the battle action menu: the frame, then game.actionMenuSize rows of icon, name box and
     * option name 19 px apart, then the cursor on battleMenuIndex.
     */
    public final void drawActionMenu(Graphics graphics) {
        graphics.drawImage(this.actionMenuImages[this.actionMenuImages.length - 1], this.actionMenuX, this.actionMenuY, 0);

        for (byte i = 0; i < this.game.actionMenuSize; i++) {
            // actionIconImage holds 4 icons stacked vertically. Row i clips to height / 4 and
            // shifts up by i quarters, so actionMenuSize must not exceed 4.
            graphics.setClip(this.actionMenuX + 15 + 1, this.actionMenuY + 15 + i * 19, this.actionIconImage.getWidth(), this.actionIconImage.getHeight() / 4);
            graphics.drawImage(this.actionIconImage, this.actionMenuX + 15 + 1, this.actionMenuY + 15 + i * 19 - i * this.actionIconImage.getHeight() / 4, 0);
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            // The name box starts 2 px right of the icon, and option name i is centered in it.
            graphics.drawImage(this.nameCoteImage, this.actionMenuX + 15 + this.actionIconImage.getWidth() + 2, this.actionMenuY + 15 + i * 19, 0);
            graphics.drawImage(this.actionMenuImages[i], this.actionMenuX + 15 + this.actionIconImage.getWidth() + 2 + GameCanvas.centerX(this.nameCoteImage.getWidth(), this.actionMenuImages[i].getWidth()), this.actionMenuY + 15 + i * 19 + GameCanvas.centerX(this.nameCoteImage.getHeight(), this.actionMenuImages[i].getHeight()), 0);
        }

        // The cursor moves 19 px per row, matching the row step above.
        this.game.drawCursor(graphics, this.actionMenuX + 15 + 1, this.actionMenuY + 15 + this.game.battleMenuIndex * 19, this.game.cursorImage.getWidth() / 5, this.game.cursorImage.getHeight());
    }

    /**
     * Draws the active hero's skill list in the battle menu. Rows are 21 px apart and empty slots
     * are skipped but keep their row. It uses actionMenuX and actionMenuY from loadActionMenu.
     */
    public final void drawActionSkill(Graphics graphics) {
        graphics.drawImage(this.actionMenu5Image, this.actionMenuX, this.actionMenuY, 0);

        for (byte i = 0; i < 4; i++) {
            if (this.game.heroes[this.game.activeHero].costs[i] != 80) {
                graphics.drawImage(this.nameCoteImage, this.actionMenuX + 33, this.actionMenuY + 15 + i * 21, 0);
                // The icon and name index is (unitType - 1) * 12 + slot * 3 + skillLevel - 1, the
                // same layout as the run menu's skill icons.
                graphics.drawImage(this.jImages[(this.game.heroes[this.game.activeHero].unitType - 1) * 12 + i * 3 + this.game.heroes[this.game.activeHero].skillLevels[i] - 1], this.actionMenuX + 15, this.actionMenuY + 15 + i * 21, 0);
                graphics.drawImage(this.jNameImages[(this.game.heroes[this.game.activeHero].unitType - 1) * 12 + i * 3 + this.game.heroes[this.game.activeHero].skillLevels[i] - 1], this.actionMenuX + 33 + GameCanvas.centerX(this.nameCoteImage.getWidth(), this.jNameImages[(this.game.heroes[this.game.activeHero].unitType - 1) * 12 + i * 3 + this.game.heroes[this.game.activeHero].skillLevels[i] - 1].getWidth()), this.actionMenuY + 15 + i * 21 + GameCanvas.centerX(this.nameCoteImage.getHeight(), this.jNameImages[(this.game.heroes[this.game.activeHero].unitType - 1) * 12 + i * 3 + this.game.heroes[this.game.activeHero].skillLevels[i] - 1].getHeight()), 0);
            }
        }

        // The cursor follows game.skillMenuIndex with the same 21 px row step.
        this.game.drawCursor(graphics, this.actionMenuX + 15, this.actionMenuY + 15 + this.game.skillMenuIndex * 21, this.game.cursorImage.getWidth() / 5, this.game.cursorImage.getHeight());
    }

    /**
     * White screen with the three music images; only the third moves, with game.soundChoice.
     */
    public final void drawMusicMenu(Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                // musicOffsets holds x,y pairs. The third image slides right 36 px per coin: with
                // soundChoice 2, x = 139 + 72 = 211.
                graphics.drawImage(this.musicImages[2], this.musicOffsets[4] + this.game.soundChoice * 36, this.musicOffsets[5], 0);
            } else {
                // For i 0 and 1 the pair sits at musicOffsets[2i] and [2i + 1], so image 1 is at
                // (133, 139).
                graphics.drawImage(this.musicImages[i], this.musicOffsets[i * 2], this.musicOffsets[i * 2 + 1], 0);
            }
        }

    }

    /**
     * White screen, the empty bar centered, then the filled bar over it, cut to the loading
     * fraction.
     */
    public final void drawLoadingBar(Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.drawImage(this.loadBar1, GameCanvas.centerX(GameCanvas.screenWidth, this.loadBar1.getWidth()), GameCanvas.centerX(GameCanvas.screenHeight, this.loadBar1.getHeight()), 0);
        // the filled bar is clipped to the current loading progress
        graphics.setClip(GameCanvas.centerX(GameCanvas.screenWidth, this.loadBar1.getWidth()), GameCanvas.centerX(GameCanvas.screenHeight, this.loadBar1.getHeight()), this.loadBar2.getWidth() * this.game.frameCounter / GameCanvas.frameDelay, this.loadBar2.getHeight());
        // With a 100 px bar, frameCounter 30 and frameDelay 60, the clip is 100 * 30 / 60 = 50 px
        // wide, so half the filled bar shows.
        graphics.drawImage(this.loadBar2, GameCanvas.centerX(GameCanvas.screenWidth, this.loadBar1.getWidth()), GameCanvas.centerX(GameCanvas.screenHeight, this.loadBar1.getHeight()), 0);
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Draws three bonus options at x 100, 20 px apart from y 90, the pointer on game.extraOption,
     * and a back label at the bottom-right corner.
     */
    public final void drawBonusMenu(Graphics graphics) {
        graphics.setColor(16630556);
        String text = "双倍经验";
        graphics.drawSubstring(text, 0, text.length(), 100, 90, 0);
        text = "双倍金钱";
        graphics.drawSubstring(text, 0, text.length(), 100, 110, 0);
        text = "购买金币";
        graphics.drawSubstring(text, 0, text.length(), 100, 130, 0);
        // The pointer sits 13 px left of the text and follows the same 20 px step.
        graphics.drawImage(this.game.pointerImage, 87, 90 + this.game.extraOption * 20, 0);
        text = "返回";
        graphics.drawSubstring(text, 0, text.length(), GameCanvas.screenWidth - this.game.font.stringWidth("返回") - 1, GameCanvas.screenHeight - this.game.font.getHeight() - 9, 0);
    }

    /**
     * Up key on the title. With menuState 6 it moves the slot highlight with wrap-around;
     * otherwise it steps the option back, wrapping 0 to 5, and switches the sprite to that
     * option's animation. Nothing happens until ready.
     */
    public final void moveMenuUp() {
        if (this.ready) {
            if (this.menuState == 6) {
                this.selectIndex--;
                if (this.selectIndex < 0) {
                    this.selectIndex = (byte) (this.selectCount - 1);
                }
            } else {
                // Wraps through menuStateCount, so from 0 it goes to 5 and never to 6.
                this.menuState--;
                if (this.menuState < 0) {
                    this.menuState = (byte) (this.menuStateCount - 1);
                }

                this.menuAnimation.setAnimation(this.menuState + 2, 0);
            }

            // Prints the new menuState to the console after each accepted move.
            System.out.println(new StringBuffer("menuState: ").append(this.menuState).toString());
        }

    }

    /**
     * Performs the same steps as moveMenuUp, from a separate entry point.
     */
    public final void moveMenuUpAgain() {
        if (this.ready) {
            if (this.menuState == 6) {
                this.selectIndex--;
                if (this.selectIndex < 0) {
                    this.selectIndex = (byte) (this.selectCount - 1);
                }
            } else {
                this.menuState--;
                if (this.menuState < 0) {
                    this.menuState = (byte) (this.menuStateCount - 1);
                }

                this.menuAnimation.setAnimation(this.menuState + 2, 0);
            }

            System.out.println(new StringBuffer("menuState: ").append(this.menuState).toString());
        }

    }

    /**
     * Confirm key on the title. The first press only sets started, which ends the prompt and lets
     * the intro run; later presses act on menuState once ready is true.
     */
    public final void confirmMenuSelection() {
        if (!this.started) {
            this.started = true;
        } else if (this.ready) {
            RecordSaver saver;
            switch (this.menuState) {
                case 0:
                    this.game.loadGameData();
                    // loadGameData runs before the shop screen and party controller are built on
                    // top of it. The menu images are released only after the state has switched to
                    // 5.
                    this.game.shop = new GemInlayScreen(this.game);
                    this.game.party = new PartyController(this.game);
                    // frameCounter restarts for state 5.
                    this.game.frameCounter = 0;
                    this.game.state = 5;
                    this.releaseMenuImages();
                    break;
                // Load-game option: read the levels record kept in slot 3 if present, print the
                // slot table, then switch to the slot list.
                case 1:
                    saver = new RecordSaver(this.game, 3);
                    if (saver.hasRecords()) {
                        saver.loadLevels();
                    }

                    for (int slot = 0; slot < this.saveSlotTable.length; slot++) {
                        System.out.println(new StringBuffer("time").append(slot).append(": ").append(this.saveSlotTable[slot]).toString());
                    }

                    // 6 makes drawMainMenu show the slot list and the move keys act on
                    // selectIndex.
                    this.menuState = 6;
                    break;
                case 2:
                    // soundVolume 0 means sound off. Switching on sets it to 50 and starts track 0.
                    if (this.game.soundVolume == 0) {
                        this.game.soundVolume = 50;
                        this.game.playMusic(0);
                        this.game.setSoundEnabled(true);
                    } else if (this.game.soundVolume != 0) {
                        this.game.soundVolume = 0;
                        this.game.stopMusic();
                    }
                    break;
                // Options 3 and 4 call the midlet for help and about, and option 5 calls its
                // exitApp.
                case 3:
                    this.game.midlet.showHelp();
                    break;
                case 4:
                    this.game.midlet.showAbout();
                    break;
                case 5:
                    this.game.midlet.exitApp();
                    break;
                // Slot list: an empty slot does nothing. Otherwise the title images are released
                // before the game data and the save are loaded, and game.loadingSave is set before
                // state 5.
                case 6:
                    saver = new RecordSaver(this.game, this.selectIndex);
                    if (saver.hasRecords()) {
                        this.releaseMenuImages();
                        this.game.loadGameData();
                        saver.loadAll(1);
                        this.game.loadingSave = true;
                        this.game.shop = new GemInlayScreen(this.game);
                        this.game.party = new PartyController(this.game);
                        this.game.state = 5;
                    }
            }

        }
    }

    /**
     * Down key on the title; mirrors moveMenuUp, stepping forward and wrapping 5 to 0 or slot 2 to
     * 0.
     */
    public final void moveMenuDown() {
        if (this.ready) {
            if (this.menuState == 6) {
                this.selectIndex++;
                if (this.selectIndex >= this.selectCount) {
                    this.selectIndex = 0;
                }
            } else {
                this.menuState++;
                if (this.menuState >= this.menuStateCount) {
                    this.menuState = 0;
                }

                this.menuAnimation.setAnimation(this.menuState + 2, 0);
            }

            System.out.println(new StringBuffer("menuState: ").append(this.menuState).toString());
        }

    }

    /**
     * Performs the same steps as moveMenuDown, from a separate entry point.
     */
    public final void moveMenuDownAgain() {
        if (this.ready) {
            if (this.menuState == 6) {
                this.selectIndex++;
                if (this.selectIndex >= this.selectCount) {
                    this.selectIndex = 0;
                }
            } else {
                this.menuState++;
                if (this.menuState >= this.menuStateCount) {
                    this.menuState = 0;
                }

                this.menuAnimation.setAnimation(this.menuState + 2, 0);
            }

            System.out.println(new StringBuffer("menuState: ").append(this.menuState).toString());
        }

    }

    /**
     * Leaves the title's slot list back to the first option and its animation; it does nothing for
     * other menuStates.
     */
    public final void resetMenuState() {
        if (this.menuState == 6) {
            this.menuState = 0;
            this.menuAnimation.setAnimation(this.menuState + 2, 0);
        }

    }

    /**
     * Up-style move in the run menu. With no panel open it steps runSelection back with wrap; in
     * the grid panels it moves one row up only when that row exists; in panels 5 and 7 it wraps
     * through the list.
     */
    public final void jumpSelectionBack() {
        if (this.runOpen) {
            switch (this.runPanel) {
                case 0:
                    break;
                case 1:
                    // Grids are two columns wide, so up is minus 2: armSelect 3 becomes 1, while 1
                    // stays at 1 because 1 - 2 is negative. refreshInfo(3) runs either way.
                    if (this.armSelect - 2 >= 0) {
                        this.armSelect = (byte) (this.armSelect - 2);
                    }

                    this.game.refreshInfo(3);
                    break;
                case 2:
                    if (this.skillSelect - 2 >= 0) {
                        this.skillSelect = (byte) (this.skillSelect - 2);
                    }

                    this.game.refreshInfo(4);
                    break;
                case 3:
                    // The bag moves a whole row: with cols 5, score 7 becomes 2, and score 3 stays
                    // because 3 - 5 is negative.
                    if (this.game.score - this.game.cols >= 0) {
                        this.game.score -= this.game.cols;
                        this.game.refreshInfo(2);
                        System.out.println(new StringBuffer("buySuffix: ").append(this.game.score).toString());
                    }
                    break;
                case 4:
                    break;
                case 5:
                    --this.systemSelect;
                    if (this.systemSelect < 0) {
                        this.systemSelect = (byte) (this.systemSelectCount - 1);
                    }
                    break;
                case 7:
                    --this.storageSlot;
                    if (this.storageSlot < 0) {
                        this.storageSlot = (byte) (this.storageSlotCount - 1);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Left column wraps through runPanelCount: from row 0 it goes to 5.
            --this.runSelection;
            if (this.runSelection < 0) {
                this.runSelection = (byte) (this.runPanelCount - 1);
            }
        }

    }

    /**
     * Left-style move: single-step wrap in the equipment and skill grids, one bag cell back
     * without wrapping below 0, and the previous hero in the picker. With no panel open it does
     * nothing.
     */
    public final void stepSelectionBack() {
        if (this.runOpen) {
            switch (this.runPanel) {
                case 0:
                case 4:
                case 5:
                    break;
                case 1:
                    --this.armSelect;
                    if (this.armSelect < 0) {
                        this.armSelect = (byte) (this.armSelectCount - 1);
                    }

                    this.game.refreshInfo(3);
                    break;
                case 2:
                    --this.skillSelect;
                    if (this.skillSelect < 0) {
                        this.skillSelect = (byte) (this.skillSelectCount - 1);
                    }

                    this.game.refreshInfo(4);
                    break;
                case 3:
                    // Stops at the first cell; score never goes below 0 here.
                    if (this.game.score <= 0) {
                        break;
                    }

                    --this.game.score;
                    this.game.refreshInfo(2);
                    System.out.println(new StringBuffer("buySuffix: ").append(this.game.score).toString());
                    break;
                case 6:
                    // The picker wraps from hero 0 to the last hero, which is 2 once level is
                    // above 22 and 1 before that. This step does not check whether that hero is
                    // active.
                    --this.runHeadIndex;
                    if (this.runHeadIndex < 0) {
                        // the third hero joins after level 22
                        if (this.game.level > 22) {
                            this.runHeadIndex = 2;
                        } else {
                            this.runHeadIndex = 1;
                        }
                    }
            }
        }

    }

    /**
     * Confirm key in the run menu. With no panel open it opens the panel under runSelection and
     * prepares its info; with a panel open it acts on that panel's selection, and keyCode matters
     * only in the equipment panel.
     */
    public final void confirmRunSelection(int keyCode) {
        if (this.runOpen) {
            switch (this.runPanel) {
                // Stats panel: confirm moves to the next active hero.
                case 0:
                    this.selectNextActiveHero();
                    return;
                case 1:
                    if (keyCode != 53 && keyCode != 5) {
                        // Any key other than 53 (Canvas.KEY_NUM5) or 5 unequips the highlighted
                        // equipment. When the bag list is already at bagCapacity nothing is
                        // unequipped and messageCode 2 is set instead.
                        if (this.game.heroes[this.runHeadIndex].equipment[this.armSelect] != null) {
                            if (this.game.bag.size() >= this.game.bagCapacity) {
                                this.game.shop.messageCode = 2;
                            } else {
                                this.game.party.unequipItem(this.game.heroes[this.runHeadIndex], this.armSelect);
                            }
                        }
                    } else {
                        this.selectNextActiveHero();
                    }

                    // refreshInfo(3) runs after either branch, so the equipment info follows the
                    // new hero or the emptied slot.
                    this.game.refreshInfo(3);
                    break;
                case 2:
                    this.selectNextActiveHero();
                    this.game.refreshInfo(4);
                    break;
                case 3:
                    // Nothing happens with an empty bag or a cursor past the last item.
                    if (this.game.bag != null && this.game.bag.size() != 0) {
                        if (this.game.score < this.game.bag.size()) {
                            // Item types 12..16 switch the shop screen to messageCode 6 without
                            // leaving this panel. Types 7 and 9 are applied at once to heroes[0].
                            // Any other type opens panel 6 so a hero can be picked.
                            if (this.game.pendingItem.type == 15 || this.game.pendingItem.type == 16 || this.game.pendingItem.type == 12 || this.game.pendingItem.type == 14 || this.game.pendingItem.type == 13) {
                                if (this.runPanel == 3) {
                                    this.game.shop.messageCode = 6;
                                    return;
                                }
                            } else if (this.game.pendingItem.type == 7 || this.game.pendingItem.type == 9) {
                                this.game.party.useCurrentItem(this.game.heroes[0]);
                                this.game.refreshInfo(2);
                                return;
                            }

                            // runSelection still holds 3, so panel 6 later returns to the bag
                            // panel.
                            this.runPanel = 6;
                        }
                    }
                    break;
                case 4:
                default:
                    break;
                case 5:
                    // System options 0 to 5, in the order of the system image rows.
                    switch (this.systemSelect) {
                        case 0:
                            // Sets game.state to 6, the same state cancelSelection sets when no
                            // panel is open.
                            this.game.state = 6;
                            break;
                        case 1:
                            // Opens the save list with its highlight on the first slot.
                            this.storageSlot = 0;
                            this.runPanel = 7;
                            break;
                        case 2:
                            if (this.game.soundVolume == 0) {
                                this.game.soundVolume = 50;
                                // Turning sound on here plays track 2 on maps 1, 4, 5, 8, 9 and
                                // 10, and track 1 on every other map; map 3, for example, plays
                                // track 1.
                                if (this.game.mapId != 1 && this.game.mapId != 4 && this.game.mapId != 5 && this.game.mapId != 8 && this.game.mapId != 9 && this.game.mapId != 10) {
                                    this.game.playMusic(1);
                                } else {
                                    this.game.playMusic(2);
                                }

                                this.game.setSoundEnabled(true);
                            } else if (this.game.soundVolume != 0) {
                                this.game.soundVolume = 0;
                                this.game.stopMusic();
                            }
                            break;
                        case 3:
                            this.game.midlet.showHelp();
                            break;
                        case 4:
                            this.game.midlet.showAbout();
                            break;
                        case 5:
                            // Leaving to the title: heroes and bag are cleared, then
                            // loadMenuImages resets started, ready and menuState so the intro
                            // plays again from the press-key prompt. State 3 must not reach
                            // drawRunMenu afterwards, because heroes is null.
                            this.game.releaseResources();
                            this.game.heroes = null;
                            this.game.bag = null;
                            this.loadMenuImages();
                            this.game.state = 3;
                    }
                    break;
                // Picker confirm: the pending item is used on the picked hero, the bag info is
                // refreshed, and the bag panel returns.
                case 6:
                    this.game.party.useCurrentItem(this.game.heroes[this.runHeadIndex]);
                    this.game.refreshInfo(2);
                    this.runPanel = this.runSelection;
                    return;
                case 7:
                    // The slot's first table entry is set to 10 before the levels record in slot 3
                    // and the slot itself are saved; any non-zero value makes both slot lists
                    // label it as a save.
                    this.saveSlotTable[this.storageSlot * 6] = 10;
                    new RecordSaver(this.game, 3).saveLevels();
                    new RecordSaver(this.game, this.storageSlot).saveAll();

                    for (int slot = 0; slot < this.saveSlotTable.length; slot++) {
                        System.out.println(new StringBuffer("time").append(slot).append(": ").append(this.saveSlotTable[slot]).toString());
                    }

                    // Set after both saves; nothing in this class resets it, so the message stays
                    // for later visits to panel 7.
                    saveSucceeded = true;
                    break;
            }
        } else {
            // Opening a panel: runPanel takes runSelection, and panels 1, 2 and 3 get refreshInfo
            // with 3, 4 and 2.
            this.runOpen = true;
            this.runPanel = this.runSelection;
            switch (this.runPanel) {
                case 1:
                    this.game.refreshInfo(3);
                    return;
                case 2:
                    this.game.refreshInfo(4);
                    return;
                case 3:
                    // An empty or missing bag opens the panel without refreshInfo.
                    if (this.game.bag == null || this.game.bag.size() == 0) {
                        return;
                    }

                    this.game.refreshInfo(2);
                    return;
                case 4:
                    // The hint text replaces whatever the box held, so the old lines are cleared
                    // first.
                    this.game.textBox.lines = null;
                    int hintIndex;
                    // Levels map to hints by thresholds 18, 25, 27 and 29: level 20 gives hint 1,
                    // level 28 hint 3 and level 30 hint 4.
                    if (this.game.level < 18) {
                        hintIndex = 0;
                    } else if (this.game.level < 25) {
                        hintIndex = 1;
                    } else if (this.game.level < 27) {
                        hintIndex = 2;
                    } else if (this.game.level < 29) {
                        hintIndex = 3;
                    } else {
                        hintIndex = 4;
                    }

                    // The hint is wrapped by textBox using game.lineChars for its line length.
                    this.game.textBox.setText(GameDataTables.questHints[hintIndex], this.game.font, 0, 0, 0, 0, this.game.lineChars, this.game.lineChars - 1);
            }
        }

    }

    /**
     * Right-style move: mirrors stepSelectionBack, with single-step wrap in the grids, one bag
     * cell forward without passing the last item, and the next hero in the picker.
     */
    public final void stepSelectionForward() {
        if (this.runOpen) {
            switch (this.runPanel) {
                case 0:
                case 4:
                case 5:
                    break;
                case 1:
                    ++this.armSelect;
                    if (this.armSelect > this.armSelectCount - 1) {
                        this.armSelect = 0;
                    }

                    this.game.refreshInfo(3);
                    break;
                case 2:
                    ++this.skillSelect;
                    if (this.skillSelect > this.skillSelectCount - 1) {
                        this.skillSelect = 0;
                    }

                    this.game.refreshInfo(4);
                    break;
                case 3:
                    // Stops at the last item, so score stays at most bag.size() - 1.
                    if (this.game.score >= this.game.bag.size() - 1) {
                        break;
                    }

                    ++this.game.score;
                    this.game.refreshInfo(2);
                    System.out.println(new StringBuffer("buySuffix: ").append(this.game.score).toString());
                    break;
                case 6:
                    // The picker wraps after hero 2 once level is above 22, and after hero 1
                    // otherwise; like the backward step, it does not skip inactive heroes.
                    ++this.runHeadIndex;
                    if (this.game.level > 22) {
                        if (this.runHeadIndex >= 3) {
                            this.runHeadIndex = 0;
                        }
                    } else if (this.runHeadIndex >= 2) {
                        this.runHeadIndex = 0;
                    }
            }
        }

    }

    /**
     * Down-style move: mirrors jumpSelectionBack, moving one row down in the grids and the bag
     * only when the target exists, and wrapping in panels 5 and 7 and in the left column.
     */
    public final void jumpSelectionForward() {
        if (this.runOpen) {
            switch (this.runPanel) {
                case 0:
                    break;
                case 1:
                    // Down is plus 2 in the two-column grid: armSelect 1 becomes 3, while 2 stays
                    // because 4 is past the last cell, 3.
                    if (this.armSelect + 2 <= this.armSelectCount - 1) {
                        this.armSelect = (byte) (this.armSelect + 2);
                    }

                    this.game.refreshInfo(3);
                    break;
                case 2:
                    if (this.skillSelect + 2 <= this.skillSelectCount - 1) {
                        this.skillSelect = (byte) (this.skillSelect + 2);
                    }

                    this.game.refreshInfo(4);
                    break;
                case 3:
                    // With cols 5 and 9 items, score 3 moves to 8, but score 5 stays because 10 is
                    // past the last index, 8.
                    if (this.game.score + this.game.cols <= this.game.bag.size() - 1) {
                        this.game.score += this.game.cols;
                        this.game.refreshInfo(2);
                        System.out.println(new StringBuffer("buySuffix: ").append(this.game.score).toString());
                    }
                    break;
                case 4:
                    break;
                case 5:
                    ++this.systemSelect;
                    if (this.systemSelect >= this.systemSelectCount) {
                        this.systemSelect = 0;
                    }
                    break;
                case 7:
                    ++this.storageSlot;
                    if (this.storageSlot >= this.storageSlotCount) {
                        this.storageSlot = 0;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Left column wraps from row 5 back to 0.
            ++this.runSelection;
            if (this.runSelection > this.runPanelCount - 1) {
                this.runSelection = 0;
            }
        }

    }

    /**
     * Back key in the run menu: from the hero picker it returns to the panel it came from, from
     * any other panel it closes back to the left column, and with nothing open it sets game.state
     * to 6.
     */
    public final void cancelSelection() {
        if (this.runOpen) {
            if (this.runPanel == 6) {
                this.runPanel = this.runSelection;
            } else {
                this.runOpen = false;
            }
        } else {
            this.game.state = 6;
        }

    }

    // advances to the next hero in the party, skipping inactive ones
    private void selectNextActiveHero() {
        // With level 22 or lower, heroes 0 and 1 cycle: from 1 the index goes to 2, which is past
        // 1, so it becomes 0. Above level 22 all three heroes cycle. An inactive hero is skipped
        // by calling this method again from the new index.
        this.runHeadIndex++;
        if (this.game.level > 22) {
            if (this.runHeadIndex > 2) {
                this.runHeadIndex = 0;
            }
        } else if (this.runHeadIndex > 1) {
            this.runHeadIndex = 0;
        }

        if (!this.game.heroes[this.runHeadIndex].active) {
            this.selectNextActiveHero();
        }
    }
}
