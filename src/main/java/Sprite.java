/*
 * Holds one game entity's stats, position, pose and status effect, and draws it through the
 * GameCanvas passed in as world. The constructor copies stats and layout values from a parameter
 * array. setPose picks an animation in world.enemySprites[slot] and reads per-pose offsets from
 * GameDataTables.poseOffsets. place sets the pose and then moves the sprite. draw turns the
 * position into screen coordinates and, through drawEffect, puts the effect icon chosen by
 * setEffect above the sprite. setPose needs kind to be at least 1, because it indexes poseOffsets
 * by kind - 1.
 */
import javax.microedition.lcdui.Graphics;

public final class Sprite {
    /**
     * Supplies enemySprites, boarImage and effectImages, so it must be set before setPose or draw
     * run.
     */
    public GameCanvas world;
    /**
     * startX and startY keep the constructor's coordinates, while place changes only posX and
     * posY.
     */
    public int startX = 0;
    public int startY = 0;
    public int posX = 0;
    public int posY = 0;
    public int spanX = 0;
    public int spanY = 0;
    /**
     * Added to X in the body and effect positions, with no Y counterpart.
     */
    public int offsetX = 0;
    public boolean visible = true;
    /**
     * Index into world.enemySprites for this sprite's animation.
     */
    public int slot = 0;
    public int anchorX = 0;
    public int anchorY = 0;
    public int extentX = 0;
    public int extentY = 0;
    public int effectIconX = 0;
    public int effectIconY = 0;
    public int poseOffsetX = 0;
    public int poseOffsetY = 0;
    public int kind = 0;
    public int hp = 0;
    public int hitEffectIndex = 0;
    public int attack = 0;
    public int defense = 0;
    public int experience = 0;
    public int insetY = 0;
    public int hitEffectType = 0;
    public int gold = 0;
    public int gapY = 0;
    public int hitX = 0;
    public int hitY = 0;
    public int effectType = 0;
    public int effectValue = 0;
    public int effectTime = 0;
    public static byte defaultLayer = 5;
    /**
     * Starts at 1, but poseOffsetX and poseOffsetY stay 0 until setPose is called.
     */
    public int pose = 1;

    public Sprite(GameCanvas world, int kind, int x, int y, int[] params, int slot) {
        this.world = world;
        this.kind = kind;
        // params needs at least 14 entries, and the slots are not in field order (params[5] is
        // hitEffectType, params[6] is hitEffectIndex).
        this.hp = params[0];
        this.attack = params[1];
        this.defense = params[2];
        this.experience = params[3];
        this.gold = params[4];
        this.hitEffectType = params[5];
        this.hitEffectIndex = params[6];
        this.anchorX = params[7];
        this.anchorY = params[8];
        this.effectIconX = params[9];
        this.effectIconY = params[10];
        this.gapY = params[11];
        this.hitX = params[12];
        this.hitY = params[13];
        this.posX = x;
        this.startX = x;
        this.posY = y;
        this.startY = y;
        this.slot = slot;
    }

    /**
     * Each pose reads its own column pair from the kind's row: pose 1 uses [0] and [1], pose 2
     * uses [2] and [3], pose 3 uses [4] and [5]. For example, kind 3 in pose 2 reads
     * poseOffsets[2][2] and [2][3].
     */
    public final void setPose(int newPose) {
        this.pose = newPose;
        // A pose other than 1 to 3 is stored but leaves poseOffsetX, poseOffsetY and the animation
        // unchanged.
        switch(this.pose) {
            case 1:
                if (this.kind != 14 && this.kind != 15) {
                    this.world.enemySprites[this.slot].setAnimation(0, 0);
                }

                this.poseOffsetX = GameDataTables.poseOffsets[this.kind - 1][0];
                this.poseOffsetY = GameDataTables.poseOffsets[this.kind - 1][1];
                return;
            case 2:
                if (this.kind != 14 && this.kind != 15) {
                    if (this.kind == 1) {
                        this.world.enemySprites[this.slot].setAnimation(0, 0);
                    } else {
                        this.world.enemySprites[this.slot].setAnimation(1, 0);
                    }
                }

                this.poseOffsetX = GameDataTables.poseOffsets[this.kind - 1][2];
                this.poseOffsetY = GameDataTables.poseOffsets[this.kind - 1][3];
                return;
            case 3:
                // Kind 1 uses animation 0 in every pose; kinds 14 and 15 never touch
                // enemySprites.
                if (this.kind == 1) {
                    this.world.enemySprites[this.slot].setAnimation(0, 0);
                } else if (this.kind != 6 && this.kind != 9 && this.kind != 10 && this.kind != 11) {
                    if (this.kind != 14 && this.kind != 15) {
                        this.world.enemySprites[this.slot].setAnimation(2, 0);
                    }
                } else {
                    this.world.enemySprites[this.slot].setAnimation(1, 0);
                }

                this.poseOffsetX = GameDataTables.poseOffsets[this.kind - 1][4];
                this.poseOffsetY = GameDataTables.poseOffsets[this.kind - 1][5];
            default:
        }
    }

    /**
     * setPose does not read posX or posY, so setting the pose before the position gives the same
     * result as the reverse.
     */
    public final void place(int newPose, int x, int y) {
        this.setPose(newPose);
        this.posX = x;
        this.posY = y;
    }

    public final void draw(Graphics g) {
        if (this.visible) {
            // kinds 14 and 15 are drawn as a single static image
            if (this.kind != 14 && this.kind != 15) {
                // Screen position is about 1.5 times the sprite-space position, plus the
                // GameCanvas cameraX and blinkState terms, which are not scaled. Example:
                // posX 10, offsetX 0, poseOffsetX 2, cameraX 0 gives 12 + 6 = 18.
                this.world.enemySprites[this.slot].draw(g, this.posX + this.offsetX + GameCanvas.cameraX + this.poseOffsetX + (this.posX + this.offsetX + this.poseOffsetX) / 2, this.posY + GameCanvas.blinkState + this.poseOffsetY + (this.posY + this.poseOffsetY) / 2);
                // The icon offset gets the same 1.5 scaling as the body, so effectIconX 8 becomes
                // 12, while drawEffect adds the position without that scaling.
                this.drawEffect(g, this.effectIconX + this.effectIconX / 2, this.effectIconY + this.effectIconY / 2);
            } else {
                // Uses the same scaled coordinates as the animated path, with anchor 0.
                g.drawImage(this.world.boarImage, this.posX + this.offsetX + GameCanvas.cameraX + this.poseOffsetX + (this.posX + this.offsetX + this.poseOffsetX) / 2, this.posY + GameCanvas.blinkState + this.poseOffsetY + (this.posY + this.poseOffsetY) / 2, 0);
            }

        }
    }

    private void drawEffect(Graphics g, int dx, int dy) {
        if (this.effectType != 0) {
            // Types 1 to 4 map to effectImages[4] through [7], and subtracting the image height
            // puts the icon's bottom edge at the computed y.
            g.drawImage(this.world.effectImages[4 + this.effectType - 1], this.posX + this.offsetX + GameCanvas.cameraX + dx, this.posY + GameCanvas.blinkState + dy - this.world.effectImages[4 + this.effectType - 1].getHeight(), 0);
        }

    }

    /**
     * Type 0 leaves all effect fields unchanged, so this call cannot clear an effect. A type above
     * 4 is stored and timed, but effectValue keeps its earlier value. index must be valid for the
     * chosen table.
     */
    public final void setEffect(int type, int index, int time) {
        if (type != 0) {
            this.effectType = type;
            // each effect type reads its value from its own table
            if (this.effectType == 1) {
                this.effectValue = GameDataTables.effectDamage1[index];
            } else if (this.effectType == 2) {
                this.effectValue = GameDataTables.effectDamage2[index];
            } else if (this.effectType == 3) {
                this.effectValue = GameDataTables.effectDamage3[index];
            } else if (this.effectType == 4) {
                this.effectValue = GameDataTables.effectDamage4[index];
            }

            // Only stored here; nothing in this class counts it down.
            this.effectTime = time;
        }

    }
}
