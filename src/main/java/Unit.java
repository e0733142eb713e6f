/*
 * Models one unit: its battle stats and leveling, its walking on a tile map, and its battle poses,
 * all drawn through game.heroSprites[unitType - 1]. On the map, moveAndAnimate steps a moving unit
 * 4 pixels per call once isClearOfNpcs and isPathClear pass, scrolling the shared game offsets
 * when it can, then syncAnimation pushes animState and animLoops to the sprite. isFacingBox,
 * isFacingShop and checkExitTile probe the four collisionMap cells past the unit's leading edge
 * and store a matching code in matchedTile. In battle, setState picks a pose and a frameData
 * offset pair, drawWithEffect draws at the anchor plus that pair, and applyLevelUp adds growth
 * from GameDataTables.
 */
import javax.microedition.lcdui.Graphics;

public final class Unit {
   /**
    * Shared canvas that supplies the sprites, collision map, minions, scroll offsets and heroIndex
    * that this unit reads and writes.
    */
   public GameCanvas game;
   /**
    * Selects the sprite heroSprites[unitType - 1], the levelGrowth row and a block of 12
    * skillMpCosts entries, so it must be at least 1; setState also gives types 2 and 3 their own
    * poses.
    */
   public int unitType = 0;
   /**
    * drawSprite, drawWithEffect and applyLevelUp all do nothing while this is false.
    */
   public boolean active = false;
   /**
    * Hides the map sprite only; drawWithEffect ignores it.
    */
   public boolean visible = true;
   /**
    * Static, so one gold total is shared by every Unit.
    */
   public static int gold = 0;
   public int hp = 0;
   public int maxHp = 0;
   public int mp = 0;
   public int maxMp = 0;
   public int attack = 0;
   public int defense = 0;
   public int magic = 0;
   public int spirit = 0;
   /**
    * The bonus stats are zeroed by clearEffects; nothing in this class adds them to the base
    * stats.
    */
   public int bonusAttack = 0;
   public int bonusDefense = 0;
   public int bonusMagic = 0;
   public int bonusSpirit = 0;
   /**
    * applyLevelUp resets experience to 0 and raises maxExperience by 350 for each level it
    * applies.
    */
   public int experience = 0;
   public int maxExperience = 350;
   public int level = 1;
   /**
    * Level whose growth is already in the stats; applyLevelUp multiplies growth by level -
    * appliedLevel, then sets this to level.
    */
   public int appliedLevel = 1;
   public int hitRate = 95;
   public int[] costs = new int[]{0, 80, 80, 80};
   /**
    * Indexed by game.heroIndex; setState handles values 1 to 3 when it picks attack poses, and
    * spendMp uses the value to pick the cost entry.
    */
   public int[] skillLevels = new int[]{1, 1, 1, 1};
   /**
    * Per-heroIndex skill use counts, raised only by spendMp.
    */
   public int[] useCounts = new int[4];
   public int pendingDamage = 0;
   public String name = "";
   public int cooldown = 0;
   public int stunTimer = 0;
   /**
    * Battle draw offset, copied from a frameData pair by setState and added to the anchor in
    * drawWithEffect.
    */
   public int offsetX = 0;
   public int offsetY = 0;
   /**
    * Pairs of x, y draw offsets read by setState: 0/1 for state 14, 2/3 for 15, 4/5 for 16, and
    * 6/7 through 12/13 for the action states 9 to 13, so it needs at least 14 entries.
    */
   public int[] frameData = null;
   /**
    * Extra x shift added to anchorX for both the battle sprite and the effect icon.
    */
   public int baseOffset = 0;
   public ItemSprite[] equipment = new ItemSprite[4];
   /**
    * Set to 0 by state 9 and to one of frameIdxA to frameIdxD by states 10 to 13.
    */
   public int frameSpeed = 0;
   /**
    * effectType 0 means no effect and no icon; 1 to 4 pick the table in setEffect and the icon
    * image in drawEffectIcon.
    */
   public int effectType = 0;
   public int effectValue = 0;
   public int effectTime = 0;
   /**
    * Read from stats[9] and stats[10] at construction; no method in this class reads them.
    */
   public int jumpDelay = 0;
   public int jumpVelocity = -10;
   /**
    * refreshHealthState sets this to 1 when hp is 0 or less and to 0 otherwise.
    */
   public int pose = 0;
   /**
    * Taken from stats[11] to stats[14]; the byte cast wraps values outside -128 to 127, so 200
    * becomes -56. setState copies A, B, C or D into frameSpeed for states 10, 11, 12 and 13.
    */
   public byte frameIdxA = 0;
   public byte frameIdxB = 0;
   public byte frameIdxC = 0;
   public byte frameIdxD = 0;
   public int queuedState = 0;
   /**
    * Screen-space scroll threshold: moveAndAnimate scrolls up or left while the unit's screen
    * coordinate (position plus game offset) is at most this, and down or right while it is at
    * least this.
    */
   public int maxX = 0;
   public int maxY = 0;
   /**
    * Map position in pixels; the unit and each minion fill a 16 by 16 box from here, which spans
    * four 4-pixel collision cells on each axis.
    */
   public int posX = 0;
   public int posY = 0;
   /**
    * Battle position used by drawWithEffect; moveTo changes it and resetAnchor restores the
    * constructor values.
    */
   public int anchorX = 0;
   public int anchorY = 0;
   public int initialAnchorX = 0;
   public int initialAnchorY = 0;
   /**
    * Index into game.minions written by isClearOfNpcs when a minion blocks, and read by
    * canTalkToNpc.
    */
   public int hitIndex = 0;
   /**
    * Tile code found by the last successful isFacingBox, isFacingShop or checkExitTile probe; a
    * failed probe leaves the old value.
    */
   public int matchedTile = 0;
   /**
    * Added to posX and posY in drawSprite only, so by default the map sprite draws 8 pixels right
    * of posX.
    */
   public int drawOffsetX = 8;
   public int drawOffsetY = 0;
   /**
    * Animation index handed to the sprite's setAnimation.
    */
   public int animState = 0;
   /**
    * Copied into the sprite's looping flag by syncAnimation; only states 1 to 8 change it.
    */
   public boolean animLoops = true;
   /**
    * Set to false by isClearOfNpcs when a minion sits exactly aligned ahead in that direction, and
    * back to true by later checks in isClearOfNpcs and canTalkToNpc.
    */
   public boolean blockedUp = true;
   public boolean blockedLeft = true;
   public boolean blockedRight = true;
   public boolean blockedDown = true;
   /**
    * 1, 3, 5 and 7 walk up, down, left and right, and the next even number stands facing that way;
    * 9 to 13 are battle actions; 14, 15 and 16 are the poses for hp above 30 percent, at most 30
    * percent, and 0 or less.
    */
   public int state = 0;

   /**
    * stats must hold at least 15 entries in this order: hp, maxHp, mp, maxMp, attack, defense,
    * spirit, magic, maxExperience, jumpDelay, jumpVelocity, then four frame speeds. unitType starts at 1
    * because heroSprites is indexed by unitType - 1.
    */
   public Unit(GameCanvas game, int unitType, int posX, int posY, int maxX, int maxY, boolean active, int anchorX, int anchorY, int[] stats, String name, int[] frameData) {
      this.game = game;
      this.unitType = unitType;
      this.posX = posX;
      this.posY = posY;
      this.maxX = maxX;
      this.maxY = maxY;
      this.active = active;
      this.anchorX = anchorX;
      this.initialAnchorX = anchorX;
      this.anchorY = anchorY;
      this.initialAnchorY = anchorY;
      this.hp = stats[0];
      this.maxHp = stats[1];
      this.mp = stats[2];
      this.maxMp = stats[3];
      this.attack = stats[4];
      this.defense = stats[5];
      this.magic = stats[7];
      this.spirit = stats[6];
      this.maxExperience = stats[8];
      this.jumpDelay = stats[9];
      this.jumpVelocity = stats[10];
      this.frameIdxA = (byte)stats[11];
      this.frameIdxB = (byte)stats[12];
      this.frameIdxC = (byte)stats[13];
      this.frameIdxD = (byte)stats[14];
      this.name = name;
      // Level 3 against appliedLevel 1 makes applyLevelUp add two levels of growth to the raw
      // stats, and maxExperience gains 2 × 350 = 700. A unit built inactive skips this and keeps
      // appliedLevel 1, so a later applyLevelUp adds the whole gap at once.
      this.level = 3;
      this.applyLevelUp();
      // Assigned after applyLevelUp, which does not read it; setState reads it for states 9 to 16,
      // so it must be non-null before any such call.
      this.frameData = frameData;
   }

   /**
    * Called by setState for states 14 and 15, so a unit moved by moveTo returns to its starting
    * battle spot when it goes back to a normal pose.
    */
   public final void resetAnchor() {
      this.anchorX = this.initialAnchorX;
      this.anchorY = this.initialAnchorY;
   }

   /**
    * Also resets the four bonus stats.
    */
   public final void clearEffects() {
      // With effectType at 0, drawEffectIcon draws nothing afterwards.
      this.effectTime = 0;
      this.effectType = 0;
      this.effectValue = 0;
      this.bonusAttack = 0;
      this.bonusDefense = 0;
      this.bonusMagic = 0;
      this.bonusSpirit = 0;
   }

   /**
    * Chooses the health state from hp, sets pose to 1 only when down, and then restarts the sprite
    * animation.
    */
   public final void refreshHealthState() {
      // Zero and negative hp both give state 16.
      if (this.hp <= 0) {
         this.setState(16);
         this.pose = 1;
      } else if (this.hp <= this.maxHp * 30 / 100) {
         this.setState(15);
         this.pose = 0;
      } else {
         this.setState(14);
         this.pose = 0;
      }

      // setAnimation restarts the new pose at frame 0 even when it is unchanged.
      this.game.heroSprites[this.unitType - 1].setAnimation(this.animState, 0);
   }

   /**
    * The anchor is set before setState, so states 14 and 15, which call resetAnchor, replace the
    * given anchor with the initial one; other states keep it. The animation then restarts at frame
    * 0.
    */
   public final void moveTo(int newState, int anchorX, int anchorY) {
      this.anchorX = anchorX;
      this.anchorY = anchorY;
      this.setState(newState);
      this.game.heroSprites[this.unitType - 1].setAnimation(this.animState, 0);
   }

   public final void setState(int state) {
      // Stored first, so a value that matches no case still becomes the state while animState,
      // animLoops and the offsets keep their old values.
      this.state = state;
      switch(this.state) {
      // Walking states 1 to 8 set animLoops; states 9 to 16 leave it as the last walking state set
      // it.
      case 1:
         this.animState = 2;
         this.animLoops = true;
         break;
      case 2:
         this.animState = 4;
         this.animLoops = true;
         break;
      case 3:
         // Type 3 below game.level 5 uses animation 2 instead of 3 when moving down, and animation
         // 3 instead of 5 when standing left in state 6.
         if (this.unitType == 3 && this.game.level < 5) {
            this.animState = 2;
         } else {
            this.animState = 3;
         }

         this.animLoops = true;
         break;
      case 4:
         this.animState = 0;
         this.animLoops = true;
         break;
      case 5:
         this.animState = 1;
         this.animLoops = true;
         break;
      case 6:
         if (this.unitType == 3 && this.game.level < 5) {
            this.animState = 3;
         } else {
            this.animState = 5;
         }

         this.animLoops = true;
         break;
      // States 7 and 8 do not loop, unlike the other walking states.
      case 7:
         this.animState = 1;
         this.animLoops = false;
         break;
      case 8:
         this.animState = 5;
         this.animLoops = false;
         break;
      // Action state 9 uses the 8/9 offset pair for every type and sets frameSpeed to 0.
      case 9:
         if (this.unitType == 3) {
            this.animState = 5;
         } else {
            this.animState = 4;
         }

         this.offsetX = this.frameData[8];
         this.offsetY = this.frameData[9];
         this.frameSpeed = 0;
         break;
      case 10:
         if (this.unitType == 2) {
            this.animState = 4;
            this.offsetX = this.frameData[8];
            this.offsetY = this.frameData[9];
         } else if (this.unitType == 3) {
            // For type 3 the animation follows the current hero's skill level: 1 gives 6, 2 gives
            // 3, 3 gives 4, and any other level keeps the previous animState. States 11 to 13 use
            // the same mapping with the 6/7 pair.
            switch(this.skillLevels[this.game.heroIndex]) {
            case 1:
               this.animState = 6;
               break;
            case 2:
               this.animState = 3;
               break;
            case 3:
               this.animState = 4;
            }

            this.offsetX = this.frameData[6];
            this.offsetY = this.frameData[7];
         } else {
            // Skill levels 1 to 3 give animations 5 to 7; level 2, for example, gives 5 + 2 - 1 =
            // 6.
            this.animState = 5 + this.skillLevels[this.game.heroIndex] - 1;
            this.offsetX = this.frameData[10];
            this.offsetY = this.frameData[11];
         }

         // States 10 to 13 take frameSpeed from frameIdxA to frameIdxD in that order.
         this.frameSpeed = this.frameIdxA;
         break;
      case 11:
         if (this.unitType == 2) {
            this.animState = 4;
            this.offsetX = this.frameData[8];
            this.offsetY = this.frameData[9];
         } else if (this.unitType == 3) {
            switch(this.skillLevels[this.game.heroIndex]) {
            case 1:
               this.animState = 6;
               break;
            case 2:
               this.animState = 3;
               break;
            case 3:
               this.animState = 4;
            }

            this.offsetX = this.frameData[6];
            this.offsetY = this.frameData[7];
         } else {
            // Skill levels 1 to 3 give animations 8 to 10 with the 12/13 offset pair; level 3
            // gives 8 + 3 - 1 = 10.
            this.animState = 8 + this.skillLevels[this.game.heroIndex] - 1;
            this.offsetX = this.frameData[12];
            this.offsetY = this.frameData[13];
         }

         this.frameSpeed = this.frameIdxB;
         break;
      case 12:
         if (this.unitType == 3) {
            switch(this.skillLevels[this.game.heroIndex]) {
            case 1:
               this.animState = 6;
               break;
            case 2:
               this.animState = 3;
               break;
            case 3:
               this.animState = 4;
            }

            this.offsetX = this.frameData[6];
            this.offsetY = this.frameData[7];
         } else {
            this.animState = 3;
            this.offsetX = this.frameData[6];
            this.offsetY = this.frameData[7];
         }

         this.frameSpeed = this.frameIdxC;
         break;
      case 13:
         if (this.unitType == 3) {
            switch(this.skillLevels[this.game.heroIndex]) {
            case 1:
               this.animState = 6;
               break;
            case 2:
               this.animState = 3;
               break;
            case 3:
               this.animState = 4;
            }

            this.offsetX = this.frameData[6];
            this.offsetY = this.frameData[7];
         } else if (this.unitType == 2) {
            // Type 2 in state 13 uses animation 4 with the 8/9 pair at skill level 1, and
            // animation 3 with the 6/7 pair at levels 2 and 3.
            switch(this.skillLevels[this.game.heroIndex]) {
            case 1:
               this.animState = 4;
               this.offsetX = this.frameData[8];
               this.offsetY = this.frameData[9];
               break;
            case 2:
            case 3:
               this.animState = 3;
               this.offsetX = this.frameData[6];
               this.offsetY = this.frameData[7];
            }
         } else {
            this.animState = 3;
            this.offsetX = this.frameData[6];
            this.offsetY = this.frameData[7];
         }

         this.frameSpeed = this.frameIdxD;
         break;
      // States 14 and 15 snap the anchor back; state 16 keeps the current anchor.
      case 14:
         this.animState = 0;
         this.resetAnchor();
         this.offsetX = this.frameData[0];
         this.offsetY = this.frameData[1];
         break;
      case 15:
         this.animState = 1;
         this.resetAnchor();
         this.offsetX = this.frameData[2];
         this.offsetY = this.frameData[3];
         break;
      case 16:
         this.animState = 2;
         this.offsetX = this.frameData[4];
         this.offsetY = this.frameData[5];
      }

   }

   /**
    * Turns a moving state into its standing one (1 to 2, 3 to 4, 5 to 6, 7 to 8) and leaves
    * standing and battle states as they are. It does not call syncAnimation, so the sprite changes
    * only at the next sync.
    */
   public final void stopMoving() {
      switch(this.state) {
      case 1:
         this.setState(2);
         break;
      case 2:
      default:
         break;
      case 3:
         this.setState(4);
         break;
      case 5:
         this.setState(6);
         break;
      case 7:
         this.setState(8);
      }

   }

   // True when the four map cells just ahead of the unit are all free (0).
   private boolean isPathClear() {
      boolean clear = false;
      int edge = 0;
      int cell0 = 0;
      int cell1 = 0;
      int cell2 = 0;
      int cell3 = 0;
      // Only the moving states probe; all other states return false. Moving up, the probe row is
      // (posY - 4) / 4, the cell row just above the body: posX 37, posY 20 gives row 4 and columns
      // 9 to 12.
      switch(this.state) {
      case 1:
         edge = (this.posY - 4) / 4;
         cell0 = this.posX / 4;
         cell1 = this.posX / 4 + 1;
         cell2 = this.posX / 4 + 2;
         cell3 = this.posX / 4 + 3;
         // Clamping to row 0 at the top makes the unit test a row it already overlaps instead of
         // indexing -1.
         if (edge < 0) {
            edge = 0;
         }

         // Column indexes are clamped to mapTextId - 1 and row indexes to fleeTextId - 1, so near
         // the far edges several probe cells can read the same last cell.
         if (cell0 >= this.game.mapTextId) {
            cell0 = this.game.mapTextId - 1;
         }

         if (cell1 >= this.game.mapTextId) {
            cell1 = this.game.mapTextId - 1;
         }

         if (cell2 >= this.game.mapTextId) {
            cell2 = this.game.mapTextId - 1;
         }

         if (cell3 >= this.game.mapTextId) {
            cell3 = this.game.mapTextId - 1;
         }

         if (this.game.collisionMap[edge][cell0] == 0 && this.game.collisionMap[edge][cell1] == 0 && this.game.collisionMap[edge][cell2] == 0 && this.game.collisionMap[edge][cell3] == 0) {
            clear = true;
         }
         break;
      case 3:
         // Moving down probes row (posY + 16) / 4: posY 20 gives row 9, the first row below a body
         // covering rows 5 to 8.
         edge = (this.posY + 16) / 4;
         cell0 = this.posX / 4;
         cell1 = this.posX / 4 + 1;
         cell2 = this.posX / 4 + 2;
         cell3 = this.posX / 4 + 3;
         if (edge >= this.game.fleeTextId) {
            edge = this.game.fleeTextId - 1;
         }

         if (cell0 >= this.game.mapTextId) {
            cell0 = this.game.mapTextId - 1;
         }

         if (cell1 >= this.game.mapTextId) {
            cell1 = this.game.mapTextId - 1;
         }

         if (cell2 >= this.game.mapTextId) {
            cell2 = this.game.mapTextId - 1;
         }

         if (cell3 >= this.game.mapTextId) {
            cell3 = this.game.mapTextId - 1;
         }

         if (this.game.collisionMap[edge][cell0] == 0 && this.game.collisionMap[edge][cell1] == 0 && this.game.collisionMap[edge][cell2] == 0 && this.game.collisionMap[edge][cell3] == 0) {
            clear = true;
         }
         break;
      case 5:
         // Left and right swap the axes: the edge is a column and the four cells are rows, so the
         // map is read as collisionMap[cell][edge].
         edge = (this.posX - 4) / 4;
         cell0 = this.posY / 4;
         cell1 = this.posY / 4 + 1;
         cell2 = this.posY / 4 + 2;
         cell3 = this.posY / 4 + 3;
         if (edge < 0) {
            edge = 0;
         }

         if (cell0 >= this.game.fleeTextId) {
            cell0 = this.game.fleeTextId - 1;
         }

         if (cell1 >= this.game.fleeTextId) {
            cell1 = this.game.fleeTextId - 1;
         }

         if (cell2 >= this.game.fleeTextId) {
            cell2 = this.game.fleeTextId - 1;
         }

         if (cell3 >= this.game.fleeTextId) {
            cell3 = this.game.fleeTextId - 1;
         }

         if (this.game.collisionMap[cell0][edge] == 0 && this.game.collisionMap[cell1][edge] == 0 && this.game.collisionMap[cell2][edge] == 0 && this.game.collisionMap[cell3][edge] == 0) {
            clear = true;
         }
         break;
      case 7:
         // Moving right probes column (posX + 16) / 4, just past the right side of the 16-pixel
         // body.
         edge = (this.posX + 16) / 4;
         cell0 = this.posY / 4;
         cell1 = this.posY / 4 + 1;
         cell2 = this.posY / 4 + 2;
         cell3 = this.posY / 4 + 3;
         if (edge >= this.game.mapTextId) {
            edge = this.game.mapTextId - 1;
         }

         if (cell0 >= this.game.fleeTextId) {
            cell0 = this.game.fleeTextId - 1;
         }

         if (cell1 >= this.game.fleeTextId) {
            cell1 = this.game.fleeTextId - 1;
         }

         if (cell2 >= this.game.fleeTextId) {
            cell2 = this.game.fleeTextId - 1;
         }

         if (cell3 >= this.game.fleeTextId) {
            cell3 = this.game.fleeTextId - 1;
         }

         if (this.game.collisionMap[cell0][edge] == 0 && this.game.collisionMap[cell1][edge] == 0 && this.game.collisionMap[cell2][edge] == 0 && this.game.collisionMap[cell3][edge] == 0) {
            clear = true;
         }
      case 2:
      case 4:
      case 6:
      }

      // clear stays false for any state other than 1, 3, 5 and 7.
      return clear;
   }

   // True when the four cells ahead all hold the same tile code from 2 to 7.
   public final boolean isFacingBox() {
      int edge = 0;
      int cell0 = 0;
      int cell1 = 0;
      int cell2 = 0;
      int cell3 = 0;
      // Unlike isPathClear, standing states are probed too, so a unit that has stopped can still
      // face a box.
      switch(this.state) {
      case 1:
      case 2:
         edge = (this.posY - 4) / 4;
         cell0 = this.posX / 4;
         cell1 = this.posX / 4 + 1;
         cell2 = this.posX / 4 + 2;
         cell3 = this.posX / 4 + 3;
         if (edge < 0) {
            edge = 0;
         }

         if (cell0 >= this.game.mapTextId) {
            cell0 = this.game.mapTextId - 1;
         }

         if (cell1 >= this.game.mapTextId) {
            cell1 = this.game.mapTextId - 1;
         }

         if (cell2 >= this.game.mapTextId) {
            cell2 = this.game.mapTextId - 1;
         }

         if (cell3 >= this.game.mapTextId) {
            cell3 = this.game.mapTextId - 1;
         }

         // All four cells must hold the same code: 3, 3, 3, 3 matches but 2, 2, 3, 3 does not. The
         // order of the tests has no effect, and matchedTile takes cell0's code.
         if (this.game.collisionMap[edge][cell0] == 7 && this.game.collisionMap[edge][cell1] == 7 && this.game.collisionMap[edge][cell2] == 7 && this.game.collisionMap[edge][cell3] == 7 || this.game.collisionMap[edge][cell0] == 6 && this.game.collisionMap[edge][cell1] == 6 && this.game.collisionMap[edge][cell2] == 6 && this.game.collisionMap[edge][cell3] == 6 || this.game.collisionMap[edge][cell0] == 5 && this.game.collisionMap[edge][cell1] == 5 && this.game.collisionMap[edge][cell2] == 5 && this.game.collisionMap[edge][cell3] == 5 || this.game.collisionMap[edge][cell0] == 4 && this.game.collisionMap[edge][cell1] == 4 && this.game.collisionMap[edge][cell2] == 4 && this.game.collisionMap[edge][cell3] == 4 || this.game.collisionMap[edge][cell0] == 3 && this.game.collisionMap[edge][cell1] == 3 && this.game.collisionMap[edge][cell2] == 3 && this.game.collisionMap[edge][cell3] == 3 || this.game.collisionMap[edge][cell0] == 2 && this.game.collisionMap[edge][cell1] == 2 && this.game.collisionMap[edge][cell2] == 2 && this.game.collisionMap[edge][cell3] == 2) {
            this.matchedTile = this.game.collisionMap[edge][cell0];
            return true;
         }

         return false;
      // State 0 and the battle states return false without touching matchedTile.
      default:
         return false;
      case 3:
      case 4:
         edge = (this.posY + 16) / 4;
         cell0 = this.posX / 4;
         cell1 = this.posX / 4 + 1;
         cell2 = this.posX / 4 + 2;
         cell3 = this.posX / 4 + 3;
         if (edge >= this.game.fleeTextId) {
            edge = this.game.fleeTextId - 1;
         }

         if (cell0 >= this.game.mapTextId) {
            cell0 = this.game.mapTextId - 1;
         }

         if (cell1 >= this.game.mapTextId) {
            cell1 = this.game.mapTextId - 1;
         }

         if (cell2 >= this.game.mapTextId) {
            cell2 = this.game.mapTextId - 1;
         }

         if (cell3 >= this.game.mapTextId) {
            cell3 = this.game.mapTextId - 1;
         }

         if (this.game.collisionMap[edge][cell0] == 7 && this.game.collisionMap[edge][cell1] == 7 && this.game.collisionMap[edge][cell2] == 7 && this.game.collisionMap[edge][cell3] == 7 || this.game.collisionMap[edge][cell0] == 6 && this.game.collisionMap[edge][cell1] == 6 && this.game.collisionMap[edge][cell2] == 6 && this.game.collisionMap[edge][cell3] == 6 || this.game.collisionMap[edge][cell0] == 5 && this.game.collisionMap[edge][cell1] == 5 && this.game.collisionMap[edge][cell2] == 5 && this.game.collisionMap[edge][cell3] == 5 || this.game.collisionMap[edge][cell0] == 4 && this.game.collisionMap[edge][cell1] == 4 && this.game.collisionMap[edge][cell2] == 4 && this.game.collisionMap[edge][cell3] == 4 || this.game.collisionMap[edge][cell0] == 3 && this.game.collisionMap[edge][cell1] == 3 && this.game.collisionMap[edge][cell2] == 3 && this.game.collisionMap[edge][cell3] == 3 || this.game.collisionMap[edge][cell0] == 2 && this.game.collisionMap[edge][cell1] == 2 && this.game.collisionMap[edge][cell2] == 2 && this.game.collisionMap[edge][cell3] == 2) {
            this.matchedTile = this.game.collisionMap[edge][cell0];
            return true;
         }

         return false;
      case 5:
      case 6:
         // Facing left probes column (posX - 4) / 4: posX 8 gives column 1, and posX 0 gives -1,
         // which is clamped to 0.
         edge = (this.posX - 4) / 4;
         cell0 = this.posY / 4;
         cell1 = this.posY / 4 + 1;
         cell2 = this.posY / 4 + 2;
         cell3 = this.posY / 4 + 3;
         if (edge < 0) {
            edge = 0;
         }

         if (cell0 >= this.game.fleeTextId) {
            cell0 = this.game.fleeTextId - 1;
         }

         if (cell1 >= this.game.fleeTextId) {
            cell1 = this.game.fleeTextId - 1;
         }

         if (cell2 >= this.game.fleeTextId) {
            cell2 = this.game.fleeTextId - 1;
         }

         if (cell3 >= this.game.fleeTextId) {
            cell3 = this.game.fleeTextId - 1;
         }

         if (this.game.collisionMap[cell0][edge] == 7 && this.game.collisionMap[cell1][edge] == 7 && this.game.collisionMap[cell2][edge] == 7 && this.game.collisionMap[cell3][edge] == 7 || this.game.collisionMap[cell0][edge] == 6 && this.game.collisionMap[cell1][edge] == 6 && this.game.collisionMap[cell2][edge] == 6 && this.game.collisionMap[cell3][edge] == 6 || this.game.collisionMap[cell0][edge] == 5 && this.game.collisionMap[cell1][edge] == 5 && this.game.collisionMap[cell2][edge] == 5 && this.game.collisionMap[cell3][edge] == 5 || this.game.collisionMap[cell0][edge] == 4 && this.game.collisionMap[cell1][edge] == 4 && this.game.collisionMap[cell2][edge] == 4 && this.game.collisionMap[cell3][edge] == 4 || this.game.collisionMap[cell0][edge] == 3 && this.game.collisionMap[cell1][edge] == 3 && this.game.collisionMap[cell2][edge] == 3 && this.game.collisionMap[cell3][edge] == 3 || this.game.collisionMap[cell0][edge] == 2 && this.game.collisionMap[cell1][edge] == 2 && this.game.collisionMap[cell2][edge] == 2 && this.game.collisionMap[cell3][edge] == 2) {
            this.matchedTile = this.game.collisionMap[cell0][edge];
            return true;
         }

         return false;
      case 7:
      case 8:
         edge = (this.posX + 16) / 4;
         cell0 = this.posY / 4;
         cell1 = this.posY / 4 + 1;
         cell2 = this.posY / 4 + 2;
         cell3 = this.posY / 4 + 3;
         if (edge >= this.game.mapTextId) {
            edge = this.game.mapTextId - 1;
         }

         if (cell0 >= this.game.fleeTextId) {
            cell0 = this.game.fleeTextId - 1;
         }

         if (cell1 >= this.game.fleeTextId) {
            cell1 = this.game.fleeTextId - 1;
         }

         if (cell2 >= this.game.fleeTextId) {
            cell2 = this.game.fleeTextId - 1;
         }

         if (cell3 >= this.game.fleeTextId) {
            cell3 = this.game.fleeTextId - 1;
         }

         if (this.game.collisionMap[cell0][edge] == 7 && this.game.collisionMap[cell1][edge] == 7 && this.game.collisionMap[cell2][edge] == 7 && this.game.collisionMap[cell3][edge] == 7 || this.game.collisionMap[cell0][edge] == 6 && this.game.collisionMap[cell1][edge] == 6 && this.game.collisionMap[cell2][edge] == 6 && this.game.collisionMap[cell3][edge] == 6 || this.game.collisionMap[cell0][edge] == 5 && this.game.collisionMap[cell1][edge] == 5 && this.game.collisionMap[cell2][edge] == 5 && this.game.collisionMap[cell3][edge] == 5 || this.game.collisionMap[cell0][edge] == 4 && this.game.collisionMap[cell1][edge] == 4 && this.game.collisionMap[cell2][edge] == 4 && this.game.collisionMap[cell3][edge] == 4 || this.game.collisionMap[cell0][edge] == 3 && this.game.collisionMap[cell1][edge] == 3 && this.game.collisionMap[cell2][edge] == 3 && this.game.collisionMap[cell3][edge] == 3 || this.game.collisionMap[cell0][edge] == 2 && this.game.collisionMap[cell1][edge] == 2 && this.game.collisionMap[cell2][edge] == 2 && this.game.collisionMap[cell3][edge] == 2) {
            this.matchedTile = this.game.collisionMap[cell0][edge];
            return true;
         }

         return false;
      }
   }

   // Reacts to trigger tiles (codes 8 to 15) in the four cells ahead.
   public final void checkExitTile() {
      boolean triggered = false;
      int edge = 0;
      int cell0 = 0;
      int cell1 = 0;
      int cell2 = 0;
      int cell3 = 0;
      // Only the moving states are probed, so a trigger fires while the unit walks into it and not
      // while it stands.
      switch(this.state) {
      case 1:
         edge = (this.posY - 4) / 4;
         cell0 = this.posX / 4;
         cell1 = this.posX / 4 + 1;
         cell2 = this.posX / 4 + 2;
         cell3 = this.posX / 4 + 3;
         if (edge < 0) {
            edge = 0;
         }

         if (cell0 >= this.game.mapTextId) {
            cell0 = this.game.mapTextId - 1;
         }

         if (cell1 >= this.game.mapTextId) {
            cell1 = this.game.mapTextId - 1;
         }

         if (cell2 >= this.game.mapTextId) {
            cell2 = this.game.mapTextId - 1;
         }

         if (cell3 >= this.game.mapTextId) {
            cell3 = this.game.mapTextId - 1;
         }

         // Trigger codes run from 8 to 15 and, as with boxes, all four cells must share one code.
         if (this.game.collisionMap[edge][cell0] == 15 && this.game.collisionMap[edge][cell1] == 15 && this.game.collisionMap[edge][cell2] == 15 && this.game.collisionMap[edge][cell3] == 15 || this.game.collisionMap[edge][cell0] == 14 && this.game.collisionMap[edge][cell1] == 14 && this.game.collisionMap[edge][cell2] == 14 && this.game.collisionMap[edge][cell3] == 14 || this.game.collisionMap[edge][cell0] == 13 && this.game.collisionMap[edge][cell1] == 13 && this.game.collisionMap[edge][cell2] == 13 && this.game.collisionMap[edge][cell3] == 13 || this.game.collisionMap[edge][cell0] == 12 && this.game.collisionMap[edge][cell1] == 12 && this.game.collisionMap[edge][cell2] == 12 && this.game.collisionMap[edge][cell3] == 12 || this.game.collisionMap[edge][cell0] == 11 && this.game.collisionMap[edge][cell1] == 11 && this.game.collisionMap[edge][cell2] == 11 && this.game.collisionMap[edge][cell3] == 11 || this.game.collisionMap[edge][cell0] == 10 && this.game.collisionMap[edge][cell1] == 10 && this.game.collisionMap[edge][cell2] == 10 && this.game.collisionMap[edge][cell3] == 10 || this.game.collisionMap[edge][cell0] == 9 && this.game.collisionMap[edge][cell1] == 9 && this.game.collisionMap[edge][cell2] == 9 && this.game.collisionMap[edge][cell3] == 9 || this.game.collisionMap[edge][cell0] == 8 && this.game.collisionMap[edge][cell1] == 8 && this.game.collisionMap[edge][cell2] == 8 && this.game.collisionMap[edge][cell3] == 8) {
            this.matchedTile = this.game.collisionMap[edge][cell0];
            triggered = true;
         }
         break;
      case 3:
         edge = (this.posY + 16) / 4;
         cell0 = this.posX / 4;
         cell1 = this.posX / 4 + 1;
         cell2 = this.posX / 4 + 2;
         cell3 = this.posX / 4 + 3;
         if (edge >= this.game.fleeTextId) {
            edge = this.game.fleeTextId - 1;
         }

         if (cell0 >= this.game.mapTextId) {
            cell0 = this.game.mapTextId - 1;
         }

         if (cell1 >= this.game.mapTextId) {
            cell1 = this.game.mapTextId - 1;
         }

         if (cell2 >= this.game.mapTextId) {
            cell2 = this.game.mapTextId - 1;
         }

         if (cell3 >= this.game.mapTextId) {
            cell3 = this.game.mapTextId - 1;
         }

         if (this.game.collisionMap[edge][cell0] == 15 && this.game.collisionMap[edge][cell1] == 15 && this.game.collisionMap[edge][cell2] == 15 && this.game.collisionMap[edge][cell3] == 15 || this.game.collisionMap[edge][cell0] == 14 && this.game.collisionMap[edge][cell1] == 14 && this.game.collisionMap[edge][cell2] == 14 && this.game.collisionMap[edge][cell3] == 14 || this.game.collisionMap[edge][cell0] == 13 && this.game.collisionMap[edge][cell1] == 13 && this.game.collisionMap[edge][cell2] == 13 && this.game.collisionMap[edge][cell3] == 13 || this.game.collisionMap[edge][cell0] == 12 && this.game.collisionMap[edge][cell1] == 12 && this.game.collisionMap[edge][cell2] == 12 && this.game.collisionMap[edge][cell3] == 12 || this.game.collisionMap[edge][cell0] == 11 && this.game.collisionMap[edge][cell1] == 11 && this.game.collisionMap[edge][cell2] == 11 && this.game.collisionMap[edge][cell3] == 11 || this.game.collisionMap[edge][cell0] == 10 && this.game.collisionMap[edge][cell1] == 10 && this.game.collisionMap[edge][cell2] == 10 && this.game.collisionMap[edge][cell3] == 10 || this.game.collisionMap[edge][cell0] == 9 && this.game.collisionMap[edge][cell1] == 9 && this.game.collisionMap[edge][cell2] == 9 && this.game.collisionMap[edge][cell3] == 9 || this.game.collisionMap[edge][cell0] == 8 && this.game.collisionMap[edge][cell1] == 8 && this.game.collisionMap[edge][cell2] == 8 && this.game.collisionMap[edge][cell3] == 8) {
            this.matchedTile = this.game.collisionMap[edge][cell0];
            triggered = true;
         }
         break;
      case 5:
         edge = (this.posX - 4) / 4;
         cell0 = this.posY / 4;
         cell1 = this.posY / 4 + 1;
         cell2 = this.posY / 4 + 2;
         cell3 = this.posY / 4 + 3;
         if (edge < 0) {
            edge = 0;
         }

         if (cell0 >= this.game.fleeTextId) {
            cell0 = this.game.fleeTextId - 1;
         }

         if (cell1 >= this.game.fleeTextId) {
            cell1 = this.game.fleeTextId - 1;
         }

         if (cell2 >= this.game.fleeTextId) {
            cell2 = this.game.fleeTextId - 1;
         }

         if (cell3 >= this.game.fleeTextId) {
            cell3 = this.game.fleeTextId - 1;
         }

         if (this.game.collisionMap[cell0][edge] == 15 && this.game.collisionMap[cell1][edge] == 15 && this.game.collisionMap[cell2][edge] == 15 && this.game.collisionMap[cell3][edge] == 15 || this.game.collisionMap[cell0][edge] == 14 && this.game.collisionMap[cell1][edge] == 14 && this.game.collisionMap[cell2][edge] == 14 && this.game.collisionMap[cell3][edge] == 14 || this.game.collisionMap[cell0][edge] == 13 && this.game.collisionMap[cell1][edge] == 13 && this.game.collisionMap[cell2][edge] == 13 && this.game.collisionMap[cell3][edge] == 13 || this.game.collisionMap[cell0][edge] == 12 && this.game.collisionMap[cell1][edge] == 12 && this.game.collisionMap[cell2][edge] == 12 && this.game.collisionMap[cell3][edge] == 12 || this.game.collisionMap[cell0][edge] == 11 && this.game.collisionMap[cell1][edge] == 11 && this.game.collisionMap[cell2][edge] == 11 && this.game.collisionMap[cell3][edge] == 11 || this.game.collisionMap[cell0][edge] == 10 && this.game.collisionMap[cell1][edge] == 10 && this.game.collisionMap[cell2][edge] == 10 && this.game.collisionMap[cell3][edge] == 10 || this.game.collisionMap[cell0][edge] == 9 && this.game.collisionMap[cell1][edge] == 9 && this.game.collisionMap[cell2][edge] == 9 && this.game.collisionMap[cell3][edge] == 9 || this.game.collisionMap[cell0][edge] == 8 && this.game.collisionMap[cell1][edge] == 8 && this.game.collisionMap[cell2][edge] == 8 && this.game.collisionMap[cell3][edge] == 8) {
            this.matchedTile = this.game.collisionMap[cell0][edge];
            triggered = true;
         }
         break;
      case 7:
         edge = (this.posX + 16) / 4;
         cell0 = this.posY / 4;
         cell1 = this.posY / 4 + 1;
         cell2 = this.posY / 4 + 2;
         cell3 = this.posY / 4 + 3;
         if (edge >= this.game.mapTextId) {
            edge = this.game.mapTextId - 1;
         }

         if (cell0 >= this.game.fleeTextId) {
            cell0 = this.game.fleeTextId - 1;
         }

         if (cell1 >= this.game.fleeTextId) {
            cell1 = this.game.fleeTextId - 1;
         }

         if (cell2 >= this.game.fleeTextId) {
            cell2 = this.game.fleeTextId - 1;
         }

         if (cell3 >= this.game.fleeTextId) {
            cell3 = this.game.fleeTextId - 1;
         }

         if (this.game.collisionMap[cell0][edge] == 15 && this.game.collisionMap[cell1][edge] == 15 && this.game.collisionMap[cell2][edge] == 15 && this.game.collisionMap[cell3][edge] == 15 || this.game.collisionMap[cell0][edge] == 14 && this.game.collisionMap[cell1][edge] == 14 && this.game.collisionMap[cell2][edge] == 14 && this.game.collisionMap[cell3][edge] == 14 || this.game.collisionMap[cell0][edge] == 13 && this.game.collisionMap[cell1][edge] == 13 && this.game.collisionMap[cell2][edge] == 13 && this.game.collisionMap[cell3][edge] == 13 || this.game.collisionMap[cell0][edge] == 12 && this.game.collisionMap[cell1][edge] == 12 && this.game.collisionMap[cell2][edge] == 12 && this.game.collisionMap[cell3][edge] == 12 || this.game.collisionMap[cell0][edge] == 11 && this.game.collisionMap[cell1][edge] == 11 && this.game.collisionMap[cell2][edge] == 11 && this.game.collisionMap[cell3][edge] == 11 || this.game.collisionMap[cell0][edge] == 10 && this.game.collisionMap[cell1][edge] == 10 && this.game.collisionMap[cell2][edge] == 10 && this.game.collisionMap[cell3][edge] == 10 || this.game.collisionMap[cell0][edge] == 9 && this.game.collisionMap[cell1][edge] == 9 && this.game.collisionMap[cell2][edge] == 9 && this.game.collisionMap[cell3][edge] == 9 || this.game.collisionMap[cell0][edge] == 8 && this.game.collisionMap[cell1][edge] == 8 && this.game.collisionMap[cell2][edge] == 8 && this.game.collisionMap[cell3][edge] == 8) {
            this.matchedTile = this.game.collisionMap[cell0][edge];
            triggered = true;
         }
         break;
      case 2:
      case 4:
      case 6:
      default:
      }

      // Three map and tile pairs show a script, stop the unit and set game.state to 32: mapId 1
      // with tile 8, mapId 2 with tile 9, and mapId 4 with tile 8 while game.level is below 27.
      // Any other trigger sets game.state to 10; tile 8 on mapId 4 at level 27, for example, goes
      // to 10.
      if (triggered) {
         if (this.game.mapId == 1 && this.matchedTile == 8) {
            this.game.showScript(GameDataTables.exitMessages[0]);
            // stopMoving runs before syncAnimation, so the sprite switches to the standing
            // animation in the same call.
            this.stopMoving();
            this.syncAnimation();
            this.game.state = 32;
         } else if (this.game.mapId == 2 && this.matchedTile == 9) {
            this.game.showScript(GameDataTables.exitMessages[1]);
            this.stopMoving();
            this.syncAnimation();
            this.game.state = 32;
         } else if (this.game.mapId == 4 && this.matchedTile == 8 && this.game.level < 27) {
            this.game.showScript(GameDataTables.exitMessages[2]);
            this.stopMoving();
            this.syncAnimation();
            this.game.state = 32;
         } else {
            this.game.state = 10;
         }
      }

   }

   /**
    * Returns true when no minion lies within the 4-pixel step ahead of the side the unit faces,
    * for moving and standing states alike. With npcCount 0, or in any state outside 1 to 8, it
    * returns true and leaves hitIndex alone.
    */
   public final boolean isClearOfNpcs() {
      if (this.game.npcCount != 0) {
         int i;
         if (this.state == 1 || this.state == 2) {
            for(i = 0; i < this.game.npcCount; ++i) {
               if (this.posY - 4 < this.game.minions[i].posY + 16 && this.posY - 4 > this.game.minions[i].posY && (this.posX > this.game.minions[i].posX && this.posX < this.game.minions[i].posX + 16 || this.posX + 16 > this.game.minions[i].posX && this.posX + 16 < this.game.minions[i].posX + 16)) {
                  this.hitIndex = i;
                  return false;
               }

               // When the x positions match exactly, both strict edge tests above fail, so this
               // test covers that case: it records hitIndex, sets blockedUp to false and returns
               // false.
               if (this.posY - 4 < this.game.minions[i].posY + 16 && this.posY - 4 > this.game.minions[i].posY && this.posX == this.game.minions[i].posX) {
                  this.hitIndex = i;
                  this.blockedUp = false;
                  if (this.blockedUp) {
                     return true;
                  }

                  return false;
               }

               // Each minion that does not block sets the flag back to true before the next one is
               // checked.
               this.blockedUp = true;
            }
         } else if (this.state == 5 || this.state == 6) {
            for(i = 0; i < this.game.npcCount; ++i) {
               if (this.posX - 4 < this.game.minions[i].posX + 16 && this.posX - 4 > this.game.minions[i].posX && (this.posY > this.game.minions[i].posY && this.posY < this.game.minions[i].posY + 16 || this.posY + 16 > this.game.minions[i].posY && this.posY + 16 < this.game.minions[i].posY + 16)) {
                  this.hitIndex = i;
                  return false;
               }

               if (this.posX - 4 < this.game.minions[i].posX + 16 && this.posX - 4 > this.game.minions[i].posX && this.posY == this.game.minions[i].posY) {
                  this.hitIndex = i;
                  this.blockedLeft = false;
                  if (this.blockedLeft) {
                     return true;
                  }

                  return false;
               }

               this.blockedLeft = true;
            }
         } else if (this.state == 7 || this.state == 8) {
            for(i = 0; i < this.game.npcCount; ++i) {
               // Right and down probe at the far side plus 4, that is posX + 20 or posY + 20.
               if (this.posX + 16 + 4 > this.game.minions[i].posX && this.posX + 16 + 4 < this.game.minions[i].posX + 16 && (this.posY > this.game.minions[i].posY && this.posY < this.game.minions[i].posY + 16 || this.posY + 16 > this.game.minions[i].posY && this.posY + 16 < this.game.minions[i].posY + 16)) {
                  this.hitIndex = i;
                  return false;
               }

               if (this.posX + 16 + 4 > this.game.minions[i].posX && this.posX + 16 + 4 < this.game.minions[i].posX + 16 && this.posY == this.game.minions[i].posY) {
                  this.hitIndex = i;
                  this.blockedRight = false;
                  if (this.blockedRight) {
                     return true;
                  }

                  return false;
               }

               this.blockedRight = true;
            }
         } else if (this.state == 3 || this.state == 4) {
            for(i = 0; i < this.game.npcCount; ++i) {
               if (this.posY + 16 + 4 > this.game.minions[i].posY && this.posY + 16 + 4 < this.game.minions[i].posY + 16 && (this.posX > this.game.minions[i].posX && this.posX < this.game.minions[i].posX + 16 || this.posX + 16 > this.game.minions[i].posX && this.posX + 16 < this.game.minions[i].posX + 16)) {
                  this.hitIndex = i;
                  return false;
               }

               if (this.posY + 16 + 4 > this.game.minions[i].posY && this.posY + 16 + 4 < this.game.minions[i].posY + 16 && this.posX == this.game.minions[i].posX) {
                  this.hitIndex = i;
                  this.blockedDown = false;
                  if (this.blockedDown) {
                     return true;
                  }

                  return false;
               }

               this.blockedDown = true;
            }
         }
      }

      return true;
   }

   /**
    * Rechecks only the minion at hitIndex, so it must follow an isClearOfNpcs call that set
    * hitIndex, and hitIndex must still be below npcCount. When that minion is not exactly aligned,
    * the result is true and the flag for that direction is reset to true.
    */
   public final boolean canTalkToNpc() {
      if (this.game.npcCount != 0) {
         if (this.state == 1 || this.state == 2) {
            // Only the minion recorded in hitIndex by the last isClearOfNpcs call is tested, and only
            // when aligned exactly. A false result means that minion's type equals this
            // direction's facing state: 2 up, 6 left, 8 right, 4 down.
            if (this.posY - 4 < this.game.minions[this.hitIndex].posY + 16 && this.posY - 4 > this.game.minions[this.hitIndex].posY && this.posX == this.game.minions[this.hitIndex].posX) {
               if (this.game.minions[this.hitIndex].type != 2) {
                  return true;
               }

               return false;
            }

            this.blockedUp = true;
            return true;
         } else if (this.state == 5 || this.state == 6) {
            if (this.posX - 4 < this.game.minions[this.hitIndex].posX + 16 && this.posX - 4 > this.game.minions[this.hitIndex].posX && this.posY == this.game.minions[this.hitIndex].posY) {
               if (this.game.minions[this.hitIndex].type != 6) {
                  return true;
               }

               return false;
            }

            this.blockedLeft = true;
            return true;
         } else if (this.state == 7 || this.state == 8) {
            if (this.posX + 16 + 4 > this.game.minions[this.hitIndex].posX && this.posX + 16 + 4 < this.game.minions[this.hitIndex].posX + 16 && this.posY == this.game.minions[this.hitIndex].posY) {
               if (this.game.minions[this.hitIndex].type != 8) {
                  return true;
               }

               return false;
            }

            this.blockedRight = true;
            return true;
         } else if (this.state == 3 || this.state == 4) {
            if (this.posY + 16 + 4 > this.game.minions[this.hitIndex].posY && this.posY + 16 + 4 < this.game.minions[this.hitIndex].posY + 16 && this.posX == this.game.minions[this.hitIndex].posX) {
               if (this.game.minions[this.hitIndex].type != 4) {
                  return true;
               }

               return false;
            }

            this.blockedDown = true;
            return true;
         }
      }

      // With no minions or a state outside 1 to 8, only blockedDown is reset.
      this.blockedDown = true;
      return true;
   }

   // True when the four cells ahead all hold the same tile code from 16 to 18.
   public final boolean isFacingShop() {
      boolean found = false;
      int edge = 0;
      int cell0 = 0;
      int cell1 = 0;
      int cell2 = 0;
      int cell3 = 0;
      // Same probe as isFacingBox, over moving and standing states, but for codes 16 to 18; states
      // outside 1 to 8 return false.
      switch(this.state) {
      case 1:
      case 2:
         edge = (this.posY - 4) / 4;
         cell0 = this.posX / 4;
         cell1 = this.posX / 4 + 1;
         cell2 = this.posX / 4 + 2;
         cell3 = this.posX / 4 + 3;
         if (edge < 0) {
            edge = 0;
         }

         if (cell0 >= this.game.mapTextId) {
            cell0 = this.game.mapTextId - 1;
         }

         if (cell1 >= this.game.mapTextId) {
            cell1 = this.game.mapTextId - 1;
         }

         if (cell2 >= this.game.mapTextId) {
            cell2 = this.game.mapTextId - 1;
         }

         if (cell3 >= this.game.mapTextId) {
            cell3 = this.game.mapTextId - 1;
         }

         // Four equal cells of 16, 17 or 18 match, and matchedTile records which of the three
         // codes it was.
         if (this.game.collisionMap[edge][cell0] == 18 && this.game.collisionMap[edge][cell1] == 18 && this.game.collisionMap[edge][cell2] == 18 && this.game.collisionMap[edge][cell3] == 18 || this.game.collisionMap[edge][cell0] == 17 && this.game.collisionMap[edge][cell1] == 17 && this.game.collisionMap[edge][cell2] == 17 && this.game.collisionMap[edge][cell3] == 17 || this.game.collisionMap[edge][cell0] == 16 && this.game.collisionMap[edge][cell1] == 16 && this.game.collisionMap[edge][cell2] == 16 && this.game.collisionMap[edge][cell3] == 16) {
            this.matchedTile = this.game.collisionMap[edge][cell0];
            found = true;
         }
         break;
      case 3:
      case 4:
         edge = (this.posY + 16) / 4;
         cell0 = this.posX / 4;
         cell1 = this.posX / 4 + 1;
         cell2 = this.posX / 4 + 2;
         cell3 = this.posX / 4 + 3;
         if (edge >= this.game.fleeTextId) {
            edge = this.game.fleeTextId - 1;
         }

         if (cell0 >= this.game.mapTextId) {
            cell0 = this.game.mapTextId - 1;
         }

         if (cell1 >= this.game.mapTextId) {
            cell1 = this.game.mapTextId - 1;
         }

         if (cell2 >= this.game.mapTextId) {
            cell2 = this.game.mapTextId - 1;
         }

         if (cell3 >= this.game.mapTextId) {
            cell3 = this.game.mapTextId - 1;
         }

         if (this.game.collisionMap[edge][cell0] == 18 && this.game.collisionMap[edge][cell1] == 18 && this.game.collisionMap[edge][cell2] == 18 && this.game.collisionMap[edge][cell3] == 18 || this.game.collisionMap[edge][cell0] == 17 && this.game.collisionMap[edge][cell1] == 17 && this.game.collisionMap[edge][cell2] == 17 && this.game.collisionMap[edge][cell3] == 17 || this.game.collisionMap[edge][cell0] == 16 && this.game.collisionMap[edge][cell1] == 16 && this.game.collisionMap[edge][cell2] == 16 && this.game.collisionMap[edge][cell3] == 16) {
            this.matchedTile = this.game.collisionMap[edge][cell0];
            found = true;
         }
         break;
      case 5:
      case 6:
         edge = (this.posX - 4) / 4;
         cell0 = this.posY / 4;
         cell1 = this.posY / 4 + 1;
         cell2 = this.posY / 4 + 2;
         cell3 = this.posY / 4 + 3;
         if (edge < 0) {
            edge = 0;
         }

         if (cell0 >= this.game.fleeTextId) {
            cell0 = this.game.fleeTextId - 1;
         }

         if (cell1 >= this.game.fleeTextId) {
            cell1 = this.game.fleeTextId - 1;
         }

         if (cell2 >= this.game.fleeTextId) {
            cell2 = this.game.fleeTextId - 1;
         }

         if (cell3 >= this.game.fleeTextId) {
            cell3 = this.game.fleeTextId - 1;
         }

         if (this.game.collisionMap[cell0][edge] == 18 && this.game.collisionMap[cell1][edge] == 18 && this.game.collisionMap[cell2][edge] == 18 && this.game.collisionMap[cell3][edge] == 18 || this.game.collisionMap[cell0][edge] == 17 && this.game.collisionMap[cell1][edge] == 17 && this.game.collisionMap[cell2][edge] == 17 && this.game.collisionMap[cell3][edge] == 17 || this.game.collisionMap[cell0][edge] == 16 && this.game.collisionMap[cell1][edge] == 16 && this.game.collisionMap[cell2][edge] == 16 && this.game.collisionMap[cell3][edge] == 16) {
            this.matchedTile = this.game.collisionMap[cell0][edge];
            found = true;
         }
         break;
      case 7:
      case 8:
         edge = (this.posX + 16) / 4;
         cell0 = this.posY / 4;
         cell1 = this.posY / 4 + 1;
         cell2 = this.posY / 4 + 2;
         cell3 = this.posY / 4 + 3;
         if (edge >= this.game.mapTextId) {
            edge = this.game.mapTextId - 1;
         }

         if (cell0 >= this.game.fleeTextId) {
            cell0 = this.game.fleeTextId - 1;
         }

         if (cell1 >= this.game.fleeTextId) {
            cell1 = this.game.fleeTextId - 1;
         }

         if (cell2 >= this.game.fleeTextId) {
            cell2 = this.game.fleeTextId - 1;
         }

         if (cell3 >= this.game.fleeTextId) {
            cell3 = this.game.fleeTextId - 1;
         }

         if (this.game.collisionMap[cell0][edge] == 18 && this.game.collisionMap[cell1][edge] == 18 && this.game.collisionMap[cell2][edge] == 18 && this.game.collisionMap[cell3][edge] == 18 || this.game.collisionMap[cell0][edge] == 17 && this.game.collisionMap[cell1][edge] == 17 && this.game.collisionMap[cell2][edge] == 17 && this.game.collisionMap[cell3][edge] == 17 || this.game.collisionMap[cell0][edge] == 16 && this.game.collisionMap[cell1][edge] == 16 && this.game.collisionMap[cell2][edge] == 16 && this.game.collisionMap[cell3][edge] == 16) {
            this.matchedTile = this.game.collisionMap[cell0][edge];
            found = true;
         }
      default:
      }

      return found;
   }

   /**
    * Moves a walking unit one 4-pixel step in its moving state, scrolls the map when allowed, and
    * always ends with syncAnimation, so the sprite advances even when blocked or standing.
    */
   public final void moveAndAnimate() {
      switch(this.state) {
      case 1:
         // isClearOfNpcs runs first and short-circuits, so the map is read only when no minion
         // blocks. hitIndex stays as isClearOfNpcs left it.
         if (this.isClearOfNpcs() && this.isPathClear()) {
            // Scrolling up needs offsetY + 4 to stay at or below 0 and the screen y (posY +
            // offsetY) to be at most maxY. offsetY and posY then change by 4 in opposite
            // directions, so the screen y holds: offsetY -8, posY 60, maxY 60 becomes offsetY -4,
            // posY 56, screen y 52 both times.
            if (this.game.offsetY + 4 <= 0 && this.posY <= this.maxY - this.game.offsetY) {
               this.game.offsetY += 4;
               this.posY -= 4;
            } else {
               this.posY -= 4;
            }
         }
         break;
      case 3:
         if (this.isClearOfNpcs() && this.isPathClear()) {
            // offsetY is kept at or above screenHeight - mapHeight. Once that floor is reached, the
            // unit moves on screen instead of the map.
            if (this.game.offsetY - 4 >= GameCanvas.screenHeight - this.game.mapHeight && this.posY >= this.maxY - this.game.offsetY) {
               // posY moves by 4 below in both cases, so while the map scrolls the unit keeps its
               // screen y.
               this.game.offsetY -= 4;
            }

            this.posY += 4;
         }
         break;
      case 5:
         if (this.isClearOfNpcs() && this.isPathClear()) {
            // Same rule as moving up, on the x axis with maxX.
            if (this.game.offsetX + 4 <= 0 && this.posX <= this.maxX - this.game.offsetX) {
               this.game.offsetX += 4;
               this.posX -= 4;
            } else {
               this.posX -= 4;
            }
         }
         break;
      case 7:
         if (this.isClearOfNpcs() && this.isPathClear()) {
            // Same floor rule on the x axis, using screenWidth - mapWidth.
            if (this.game.offsetX - 4 >= GameCanvas.screenWidth - this.game.mapWidth && this.posX >= this.maxX - this.game.offsetX) {
               this.game.offsetX -= 4;
               this.posX += 4;
            } else {
               this.posX += 4;
            }
         }
         break;
      case 2:
      case 4:
      case 6:
      default:
      }

      this.syncAnimation();
   }

   /**
    * Steps 4 pixels in the moving state with no map or minion checks; every path changes only posX
    * or posY and none changes the game offsets, so the unit also moves on screen. The animation is
    * synced afterwards.
    */
   public final void moveWithoutCheck() {
      switch(this.state) {
      case 1:
         if (this.game.offsetY + 4 <= 0 && this.posY <= this.maxY - this.game.offsetY) {
            this.posY -= 4;
         } else {
            this.posY -= 4;
         }
         break;
      case 3:
         if (this.game.offsetY - 4 >= GameCanvas.screenHeight - this.game.mapHeight && this.posY >= this.maxY - this.game.offsetY) {
         }

         this.posY += 4;
         break;
      case 5:
         if (this.game.offsetX + 4 <= 0 && this.posX <= this.maxX - this.game.offsetX) {
            this.posX -= 4;
         } else {
            this.posX -= 4;
         }
         break;
      case 7:
         if (this.game.offsetX - 4 >= GameCanvas.screenWidth - this.game.mapWidth && this.posX >= this.maxX - this.game.offsetX) {
            this.posX += 4;
         } else {
            this.posX += 4;
         }
      case 2:
      case 4:
      case 6:
      default:
      }

      this.syncAnimation();
   }

   /**
    * Map drawing: the screen position is the map position plus the game scroll offset plus
    * drawOffsetX and drawOffsetY; hidden or inactive units are skipped.
    */
   public final void drawSprite(Graphics g) {
      if (this.visible && this.active) {
         this.game.heroSprites[this.unitType - 1].draw(g, this.posX + this.game.offsetX + this.drawOffsetX, this.posY + this.game.offsetY + this.drawOffsetY);
      }

   }

   /**
    * Battle drawing: the sprite goes at anchorX + baseOffset + offsetX + GameCanvas.cameraX across
    * and anchorY + offsetY + GameCanvas.blinkState down; then, unless the unit is in state 16, the
    * status icon is drawn at a per-type offset. Types outside 1 to 3 get no icon.
    */
   public final void drawWithEffect(Graphics g) {
      if (this.active) {
         this.game.heroSprites[this.unitType - 1].draw(g, this.anchorX + this.baseOffset + this.offsetX + GameCanvas.cameraX, this.anchorY + this.offsetY + GameCanvas.blinkState);
         if (this.state != 16) {
            switch(this.unitType) {
            case 1:
               this.drawEffectIcon(g, 4, -42);
               break;
            case 2:
               this.drawEffectIcon(g, 5, -44);
               break;
            case 3:
               this.drawEffectIcon(g, 7, -43);
            }
         }
      }

   }

   private void drawEffectIcon(Graphics g, int xOffset, int yOffset) {
      if (this.effectType != 0) {
         // effectType 1 to 4 selects effectImages 4 to 7. Subtracting the image height puts the
         // icon's bottom edge at the given y, because anchor 0 is top-left. The icon ignores
         // offsetX and offsetY, so it does not follow attack frames.
         g.drawImage(this.game.effectImages[4 + this.effectType - 1], this.anchorX + this.baseOffset + GameCanvas.cameraX + xOffset, this.anchorY + GameCanvas.blinkState + yOffset - this.game.effectImages[4 + this.effectType - 1].getHeight(), 0);
      }

   }

   /**
    * Applies growth for every level between appliedLevel and level at once, then refills hp and mp
    * and clears experience. Units in state 16 or inactive ones are skipped and keep the gap for a
    * later call.
    */
   public final void applyLevelUp() {
      if (this.state != 16 && this.active) {
         // Each stat gains (level - appliedLevel) times its levelGrowth column: 0 maxHp, 1 maxMp,
         // 2 attack, 3 defense, 4 spirit, 5 magic. If the row gives 20 for maxHp, going from level
         // 3 to 5 adds 2 × 20 = 40; a level below appliedLevel would subtract.
         this.maxHp += (this.level - this.appliedLevel) * GameDataTables.levelGrowth[this.unitType - 1][0];
         this.maxMp += (this.level - this.appliedLevel) * GameDataTables.levelGrowth[this.unitType - 1][1];
         this.attack += (this.level - this.appliedLevel) * GameDataTables.levelGrowth[this.unitType - 1][2];
         this.defense += (this.level - this.appliedLevel) * GameDataTables.levelGrowth[this.unitType - 1][3];
         this.spirit += (this.level - this.appliedLevel) * GameDataTables.levelGrowth[this.unitType - 1][4];
         this.magic += (this.level - this.appliedLevel) * GameDataTables.levelGrowth[this.unitType - 1][5];
         this.hp = this.maxHp;
         this.mp = this.maxMp;
         this.experience = 0;
         this.maxExperience += (this.level - this.appliedLevel) * 350;
         // Setting appliedLevel to level makes a second call at the same level add nothing.
         this.appliedLevel = this.level;
      }

   }

   /**
    * Subtracts the current skill's mp cost, taken from entry (unitType - 1) × 12 + heroIndex × 3 +
    * skill level - 1: type 2, heroIndex 1, skill level 3 gives 12 + 3 + 2 = 17. The cost is taken
    * with no floor, so a caller that needs mp to stay at 0 or above must check it first.
    */
   public final void spendMp() {
      this.mp -= GameDataTables.skillMpCosts[(this.unitType - 1) * 12 + this.game.heroIndex * 3 + this.skillLevels[this.game.heroIndex] - 1];
      // Uses are counted only while inBattle is set and only below skill level 3.
      if (this.game.inBattle && this.skillLevels[this.game.heroIndex] != 3) {
         ++this.useCounts[this.game.heroIndex];
      }

      // Prints mp, maxMp, the use count and the skill level to standard output on every call.
      System.out.println("现有MP: " + this.mp + "     MP: " + this.maxMp);
      System.out.println("Count: " + this.useCounts[this.game.heroIndex]);
      System.out.println("技能等级: " + this.skillLevels[this.game.heroIndex]);
   }

   /**
    * Pushes animLoops and animState to the sprite, restarting only when the animation index
    * changes so a running animation is not reset each frame, then advances it once with update.
    * refreshHealthState and moveTo, by contrast, always restart at frame 0.
    */
   public final void syncAnimation() {
      this.game.heroSprites[this.unitType - 1].looping = this.animLoops;
      if (this.game.heroSprites[this.unitType - 1].animationIndex != this.animState) {
         this.game.heroSprites[this.unitType - 1].setAnimation(this.animState, 0);
      }

      this.game.heroSprites[this.unitType - 1].update();
   }

   /**
    * Types 1 to 4 read effectValue from their own table at index; any other type, including 0,
    * keeps the previous effectValue. effectTime is set whatever the type.
    */
   public final void setEffect(int type, int index, int time) {
      this.effectType = type;
      if (this.effectType == 1) {
         this.effectValue = GameDataTables.effectDamage1[index];
      } else if (this.effectType == 2) {
         this.effectValue = GameDataTables.effectDamage2[index];
      } else if (this.effectType == 3) {
         this.effectValue = GameDataTables.effectDamage3[index];
      } else if (this.effectType == 4) {
         this.effectValue = GameDataTables.effectDamage4[index];
      }

      this.effectTime = time;
   }
}
