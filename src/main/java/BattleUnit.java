/*
 * Represents one party member that both walks the field map and takes part in battle, holding its
 * stats, skill levels, status effect and two sets of coordinates. On the field, posX/posY are
 * turned into 4-pixel cells of game.collisionMap just ahead of the unit's 16-pixel footprint, and
 * each probe tests those cells for one group of codes: 0 lets the unit pass, 2–7 match entries in
 * game.boxes, 8–15 and 16–18 switch game.state. setAction turns an action code into an animation
 * index, loop flag and frame offsets, and syncSprite copies them to the animation shared by the
 * unit's role. moveAndInteract runs one 4-pixel field step: it moves or scrolls, then lets role 1
 * react to controllers and tiles by writing game.state. The battle side uses screenX/screenY,
 * updateHpState, consumeMp, levelUp and applyStatus.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Units draw and animate through game.heroAnims[role - 1], so two units with the same role drive
 * one animation object and the last setAction/syncSprite call wins.
 */
public final class BattleUnit {
	public GameCanvas game;
	/**
	 * Role is 1-based: role - 1 indexes heroAnims, the rows of GameData.growthTable and the
	 * 12-entry blocks of GameData.mpCost. setAction gives roles 2 and 3 their own animation
	 * indices, and only role 1 starts field interactions in moveAndInteract.
	 */
	public int role = 0;
	/**
	 * Inactive units are skipped by levelUp and by both draw methods.
	 */
	public boolean active = false;
	/**
	 * Only drawCursor reads this flag; drawOnScreen ignores it.
	 */
	public boolean drawEnabled = true;
	public static int sharedCounter = 0;
	public int hp = 0;
	public int maxHp = 0;
	public int mp = 0;
	public int maxMp = 0;
	public int attack = 0;
	public int defense = 0;
	public int speed = 0;
	public int magic = 0;
	/**
	 * These effect fields are zeroed together with the status fields in clearStatus.
	 */
	public int effectTimer = 0;
	public int effectCounter = 0;
	public int effectAmount = 0;
	public int effectStack = 0;
	/**
	 * levelUp clears this along with refilling hp and mp.
	 */
	public int pendingDamage = 0;
	/**
	 * Overwritten by stats[8] in the constructor, then raised by 350 for each level gained in
	 * levelUp.
	 */
	public int chargeGauge = 350;
	/**
	 * levelUp applies the gap targetLevel - currentLevel to every stat and then sets currentLevel
	 * to targetLevel, so raising targetLevel alone changes nothing until levelUp runs.
	 */
	public int targetLevel = 1;
	public int currentLevel = 1;
	public int growthRate = 95;
	public int[] skillGauges = { 0, 80, 80, 80 };
	/**
	 * Indexed by game.skillIndex. The code expects values 1 to 3: consumeMp subtracts 1 to reach
	 * an mpCost entry, and role 3's cast animations only handle 1, 2 and 3.
	 */
	public int[] skillLevels = { 1, 1, 1, 1 };
	/**
	 * Incremented by consumeMp only while game.animateEnabled is set and the skill is below level
	 * 3.
	 */
	public int[] skillUseCounts = new int[4];
	public int cooldown = 0;
	public String name = "";
	public int spriteFrame = 0;
	public int animFrame = 0;
	public int offsetX = 0;
	public int offsetY = 0;
	/**
	 * Flat x/y pairs picked by setAction: 0-1 for action 14, 2-3 for 15, 4-5 for 16, and 6-7, 8-9,
	 * 10-11, 12-13 for the cast actions 9 to 13. Roles other than 2 and 3 read up to index 13 in
	 * actions 10 and 11, so the array needs at least 14 entries.
	 */
	public int[] frameOffsets = null;
	/**
	 * Added to screenX in both drawOnScreen and drawStatusIcon, so it shifts the battle sprite and
	 * its status icon together.
	 */
	public int baseOffsetX = 0;
	public Item[] summons = new Item[4];
	/**
	 * Set by setAction: 0 for action 9, otherwise the matching skillPower byte for actions 10 to
	 * 13.
	 */
	public int castPower = 0;
	/**
	 * 0 means no status. Values 1 to 4 pick the lookup table in applyStatus and the icon
	 * game.effectImages[3 + statusType] in drawStatusIcon.
	 */
	public int statusType = 0;
	public int statusValue = 0;
	public int statusTurns = 0;
	public int attackRange = 0;
	public int attackOffset = -10;
	/**
	 * 0 healthy, 1 at or below 30% of maxHp, 2 at zero or below, as set by updateHpState.
	 */
	public int hpState = 0;
	/**
	 * Filled from stats[11..14] by a byte cast, so stat values outside -128..127 wrap around.
	 */
	public byte skillPower1 = 0;
	public byte skillPower2 = 0;
	public byte skillPower3 = 0;
	public byte skillPower4 = 0;
	public int animTimer = 0;
	/**
	 * Screen-space thresholds used by moveAndInteract. The map scrolls only once the unit's
	 * position relative to the view, pos minus offset, crosses these limits.
	 */
	public int limitX = 0;
	public int limitY = 0;
	/**
	 * Map pixel coordinates of the top-left corner of the unit's 16x16 footprint. Dividing by 4
	 * gives collisionMap cells, so the footprint spans four cells per side.
	 */
	public int posX = 0;
	public int posY = 0;
	/**
	 * Battle-screen position. The base copies keep the starting spot so resetScreenPos can return
	 * to it after attack movements.
	 */
	public int screenX = 0;
	public int screenY = 0;
	public int baseScreenX = 0;
	public int baseScreenY = 0;
	/**
	 * Index into game.heroControllers of the controller that isPathFree last found in the way.
	 * canInteractTarget and moveAndInteract read it afterwards.
	 */
	public int targetIndex = 0;
	/**
	 * Last collision code matched by checkUniformTile, interactWithTile or isOnShopTile. A probe
	 * that finds no match leaves it unchanged.
	 */
	public int tileType = 0;
	/**
	 * Added to the map position before drawCursor scales the result by 1.5.
	 */
	public int spriteOffsetX = 8;
	public int spriteOffsetY = 0;
	public int animIndex = 0;
	public boolean animLoop = true;
	/**
	 * Each flag is cleared when isPathFree finds a controller exactly aligned in that direction,
	 * and set again by canInteractTarget or by the next non-matching controller in isPathFree.
	 */
	public boolean blockedUp = true;
	public boolean blockedLeft = true;
	public boolean blockedRight = true;
	public boolean blockedDown = true;
	/**
	 * Walking codes go in pairs: odd codes 1 up, 3 down, 5 left and 7 right move the unit, and the
	 * even code after each is the standing pose for that direction (swapMoveAction). Codes 9 to 13
	 * are casts and 14 to 16 are the HP poses.
	 */
	public int action = 0;

	/**
	 * stats layout: 0 hp, 1 maxHp, 2 mp, 3 maxMp, 4 attack, 5 defense, 6 magic, 7 speed, 8
	 * chargeGauge, 9 attackRange, 10 attackOffset, 11-14 skill powers. The array must hold at
	 * least 15 entries.
	 */
	public BattleUnit(GameCanvas game, int role, int posX, int posY, int limitX, int limitY, boolean active, int screenX,
			int screenY, int[] stats, String name, int[] frameOffsets) {
		this.game = game;
		this.role = role;
		this.posX = posX;
		this.posY = posY;
		this.limitX = limitX;
		this.limitY = limitY;
		this.active = active;
		this.screenX = screenX;
		this.baseScreenX = screenX;
		this.screenY = screenY;
		this.baseScreenY = screenY;
		this.hp = stats[0];
		this.maxHp = stats[1];
		this.mp = stats[2];
		this.maxMp = stats[3];
		this.attack = stats[4];
		this.defense = stats[5];
		// Speed is read from index 7 and magic from index 6, the reverse of the field order above.
		this.speed = stats[7];
		this.magic = stats[6];
		this.chargeGauge = stats[8];
		this.attackRange = stats[9];
		this.attackOffset = stats[10];
		this.skillPower1 = (byte) stats[11];
		this.skillPower2 = (byte) stats[12];
		this.skillPower3 = (byte) stats[13];
		this.skillPower4 = (byte) stats[14];
		this.name = name;
		// With targetLevel 3 and currentLevel 1, levelUp adds two levels of growth. For example, a
		// growth hp of 15 raises maxHp by 30 and chargeGauge by 700, then refills hp and mp.
		// action is still 0 here, so this only happens when the unit is constructed active.
		this.targetLevel = 3;
		this.levelUp();
		// levelUp does not read frameOffsets, but setAction does, so no action may be set before
		// this assignment.
		this.frameOffsets = frameOffsets;
	}

	/**
	 * Used by actions 14 and 15 in setAction to return a battle unit to its home spot after it has
	 * moved on screen.
	 */
	public final void resetScreenPos() {
		this.screenX = this.baseScreenX;
		this.screenY = this.baseScreenY;
	}

	/**
	 * Status and effect fields are cleared together, so a new status never inherits turns or
	 * counters from the old one.
	 */
	public final void clearStatus() {
		this.statusTurns = 0;
		this.statusType = 0;
		this.statusValue = 0;
		this.effectTimer = 0;
		this.effectCounter = 0;
		this.effectAmount = 0;
		this.effectStack = 0;
	}

	/**
	 * Thresholds use integer math. With maxHp 250 the limit is 250 * 30 / 100 = 75, so hp 75 gives
	 * hpState 1 and pose 15, while hp 76 gives hpState 0 and pose 14.
	 */
	public final void updateHpState() {
		if (this.hp <= 0) {
			this.setAction(16);
			this.hpState = 2;
		} else if (this.hp <= this.maxHp * 30 / 100) {
			this.setAction(15);
			this.hpState = 1;
		} else {
			this.setAction(14);
			this.hpState = 0;
		}

		// The chosen pose is restarted at frame 0 on the role's shared animation, so it plays from
		// its start even if the index did not change.
		this.game.heroAnims[this.role - 1].setAnimation(this.animIndex, 0);
	}

	/**
	 * The position is stored before setAction. For actions 14 and 15, setAction calls
	 * resetScreenPos, which overwrites the x and y just passed in.
	 */
	public final void setScreenAndAction(int action, int x, int y) {
		this.screenX = x;
		this.screenY = y;
		this.setAction(action);
		this.game.heroAnims[this.role - 1].setAnimation(this.animIndex, 0);
	}

	/**
	 * Only updates this unit's fields; syncSprite or a direct setAnimation call is needed before
	 * the sprite changes. Action codes outside 1 to 16 are stored but change nothing else.
	 */
	public final void setAction(int action) {
		this.action = action;
		switch (this.action) {
		case 1:
			this.animIndex = 2;
			this.animLoop = true;
			break;
		case 2:
			this.animIndex = 4;
			this.animLoop = true;
			break;
		case 3:
			// Role 3 uses other walking animation indices while game.heroIndex is below 5.
			if (this.role == 3 && this.game.heroIndex < 5) {
				this.animIndex = 2;
			} else {
				this.animIndex = 3;
			}

			this.animLoop = true;
			break;
		case 4:
			this.animIndex = 0;
			this.animLoop = true;
			break;
		case 5:
			this.animIndex = 1;
			this.animLoop = true;
			break;
		case 6:
			if (this.role == 3 && this.game.heroIndex < 5) {
				this.animIndex = 3;
			} else {
				this.animIndex = 5;
			}

			this.animLoop = true;
			break;
		case 7:
			this.animIndex = 1;
			this.animLoop = false;
			break;
		case 8:
			this.animIndex = 5;
			this.animLoop = false;
			break;
		// Actions 9 to 16 leave animLoop as it was, so a cast or HP pose inherits whatever loop
		// flag the last walking action set.
		case 9:
			if (this.role == 3) {
				this.animIndex = 5;
			} else {
				this.animIndex = 4;
			}

			this.offsetX = this.frameOffsets[8];
			this.offsetY = this.frameOffsets[9];
			this.castPower = 0;
			break;
		case 10:
			if (this.role == 2) {
				this.animIndex = 4;
				this.offsetX = this.frameOffsets[8];
				this.offsetY = this.frameOffsets[9];
			} else if (this.role == 3) {
				// If the current skill's level is not 1, 2 or 3, no case matches and the previous
				// animIndex is kept.
				switch (this.skillLevels[this.game.skillIndex]) {
				case 1:
					this.animIndex = 6;
					break;
				case 2:
					this.animIndex = 3;
					break;
				case 3:
					this.animIndex = 4;
				}

				this.offsetX = this.frameOffsets[6];
				this.offsetY = this.frameOffsets[7];
			} else {
				// Each level steps to the next animation. For example, level 2 gives 5 + 2 - 1 =
				// 6, and level 3 gives 7, just below the 8..10 range used by action 11.
				this.animIndex = 5 + this.skillLevels[this.game.skillIndex] - 1;
				this.offsetX = this.frameOffsets[10];
				this.offsetY = this.frameOffsets[11];
			}

			// skillPower1 is a byte, so castPower may come out negative when the stat was above
			// 127.
			this.castPower = this.skillPower1;
			break;
		case 11:
			if (this.role == 2) {
				this.animIndex = 4;
				this.offsetX = this.frameOffsets[8];
				this.offsetY = this.frameOffsets[9];
			} else if (this.role == 3) {
				switch (this.skillLevels[this.game.skillIndex]) {
				case 1:
					this.animIndex = 6;
					break;
				case 2:
					this.animIndex = 3;
					break;
				case 3:
					this.animIndex = 4;
				}

				this.offsetX = this.frameOffsets[6];
				this.offsetY = this.frameOffsets[7];
			} else {
				// Levels 1 to 3 map to animations 8, 9 and 10.
				this.animIndex = 8 + this.skillLevels[this.game.skillIndex] - 1;
				this.offsetX = this.frameOffsets[12];
				this.offsetY = this.frameOffsets[13];
			}

			this.castPower = this.skillPower2;
			break;
		case 12:
			if (this.role == 3) {
				switch (this.skillLevels[this.game.skillIndex]) {
				case 1:
					this.animIndex = 6;
					break;
				case 2:
					this.animIndex = 3;
					break;
				case 3:
					this.animIndex = 4;
				}

				this.offsetX = this.frameOffsets[6];
				this.offsetY = this.frameOffsets[7];
			} else {
				this.animIndex = 3;
				this.offsetX = this.frameOffsets[6];
				this.offsetY = this.frameOffsets[7];
			}

			this.castPower = this.skillPower3;
			break;
		case 13:
			if (this.role == 3) {
				switch (this.skillLevels[this.game.skillIndex]) {
				case 1:
					this.animIndex = 6;
					break;
				case 2:
					this.animIndex = 3;
					break;
				case 3:
					this.animIndex = 4;
				}

				this.offsetX = this.frameOffsets[6];
				this.offsetY = this.frameOffsets[7];
			} else if (this.role == 2) {
				switch (this.skillLevels[this.game.skillIndex]) {
				case 1:
					this.animIndex = 4;
					this.offsetX = this.frameOffsets[8];
					this.offsetY = this.frameOffsets[9];
					break;
				case 2:
				case 3:
					this.animIndex = 3;
					this.offsetX = this.frameOffsets[6];
					this.offsetY = this.frameOffsets[7];
				}
			} else {
				this.animIndex = 3;
				this.offsetX = this.frameOffsets[6];
				this.offsetY = this.frameOffsets[7];
			}

			this.castPower = this.skillPower4;
			break;
		// The healthy and low-HP poses also pull the unit back to its base battle position. Action
		// 16 below does not.
		case 14:
			this.animIndex = 0;
			this.resetScreenPos();
			this.offsetX = this.frameOffsets[0];
			this.offsetY = this.frameOffsets[1];
			break;
		case 15:
			this.animIndex = 1;
			this.resetScreenPos();
			this.offsetX = this.frameOffsets[2];
			this.offsetY = this.frameOffsets[3];
			break;
		case 16:
			this.animIndex = 2;
			this.offsetX = this.frameOffsets[4];
			this.offsetY = this.frameOffsets[5];
			break;
		default:
			break;
		}

	}

	/**
	 * Turns a moving code into the standing code for the same direction (1→2, 3→4, 5→6, 7→8). Case
	 * 3 falls through into the shared break after setting 4, and standing or other codes are left
	 * alone.
	 */
	public final void swapMoveAction() {
		switch (this.action) {
		case 1:
			this.setAction(2);
			break;
		case 3:
			this.setAction(4);
		case 4:
		case 6:
		default:
			break;
		case 5:
			this.setAction(6);
			break;
		case 7:
			this.setAction(8);
		}

	}

	/**
	 * Returns true only when all four collision cells in the strip just beyond the footprint, in
	 * the moving direction, are 0. Standing and other codes fall through and return false.
	 */
	private boolean isPathClear() {
		int row = 0;
		int left = 0;
		int right = 0;
		int innerRight = 0;
		int innerLeft = 0;
		int top = 0;
		int bottom = 0;
		boolean result = false;
		switch (this.action) {
		case 1:
			// Up probe: the row is 4 pixels above the top edge, and the columns are the four cells
			// under the footprint. For example, posX 40 and posY 20 check row 4, columns 10 to 13.
			row = (this.posY - 4) / 4;
			left = this.posX / 4;
			right = this.posX / 4 + 1;
			innerRight = this.posX / 4 + 2;
			innerLeft = this.posX / 4 + 3;
			// Java division truncates toward zero, so posY 0 to 3 already yields row 0. The clamp
			// catches smaller values so the probe never leaves the map.
			if (row < 0) {
				row = 0;
			}

			// Columns are clamped to hitCount - 1. At the edge, the probe re-reads the last
			// in-bounds cell instead of going past the array.
			if (left >= this.game.hitCount) {
				left = this.game.hitCount - 1;
			}

			if (right >= this.game.hitCount) {
				right = this.game.hitCount - 1;
			}

			if (innerRight >= this.game.hitCount) {
				innerRight = this.game.hitCount - 1;
			}

			if (innerLeft >= this.game.hitCount) {
				innerLeft = this.game.hitCount - 1;
			}

			if (this.game.collisionMap[row][left] == 0 && this.game.collisionMap[row][right] == 0
					&& this.game.collisionMap[row][innerRight] == 0 && this.game.collisionMap[row][innerLeft] == 0) {
				result = true;
			}
			break;
		case 3:
			row = (this.posY + 16) / 4;
			left = this.posX / 4;
			right = this.posX / 4 + 1;
			innerRight = this.posX / 4 + 2;
			innerLeft = this.posX / 4 + 3;
			if (row >= this.game.mapHeight) {
				row = this.game.mapHeight - 1;
			}

			if (left >= this.game.hitCount) {
				left = this.game.hitCount - 1;
			}

			if (right >= this.game.hitCount) {
				right = this.game.hitCount - 1;
			}

			if (innerRight >= this.game.hitCount) {
				innerRight = this.game.hitCount - 1;
			}

			if (innerLeft >= this.game.hitCount) {
				innerLeft = this.game.hitCount - 1;
			}

			if (this.game.collisionMap[row][left] == 0 && this.game.collisionMap[row][right] == 0
					&& this.game.collisionMap[row][innerRight] == 0 && this.game.collisionMap[row][innerLeft] == 0) {
				result = true;
			}
			break;
		case 5:
			// Left probe: one column 4 pixels left of the footprint, tested on four rows. Here
			// right and innerRight hold row indices, not columns.
			left = (this.posX - 4) / 4;
			top = this.posY / 4;
			bottom = this.posY / 4 + 1;
			right = this.posY / 4 + 2;
			innerRight = this.posY / 4 + 3;
			if (left < 0) {
				left = 0;
			}

			if (top >= this.game.mapHeight) {
				top = this.game.mapHeight - 1;
			}

			if (bottom >= this.game.mapHeight) {
				bottom = this.game.mapHeight - 1;
			}

			if (right >= this.game.mapHeight) {
				right = this.game.mapHeight - 1;
			}

			if (innerRight >= this.game.mapHeight) {
				innerRight = this.game.mapHeight - 1;
			}

			if (this.game.collisionMap[top][left] == 0 && this.game.collisionMap[bottom][left] == 0
					&& this.game.collisionMap[right][left] == 0 && this.game.collisionMap[innerRight][left] == 0) {
				result = true;
			}
			break;
		case 7:
			// Right probe: the column just past the 16-pixel width; the rows are clamped to
			// mapHeight - 1.
			left = (this.posX + 16) / 4;
			top = this.posY / 4;
			bottom = this.posY / 4 + 1;
			right = this.posY / 4 + 2;
			innerRight = this.posY / 4 + 3;
			if (left >= this.game.hitCount) {
				left = this.game.hitCount - 1;
			}

			if (top >= this.game.mapHeight) {
				top = this.game.mapHeight - 1;
			}

			if (bottom >= this.game.mapHeight) {
				bottom = this.game.mapHeight - 1;
			}

			if (right >= this.game.mapHeight) {
				right = this.game.mapHeight - 1;
			}

			if (innerRight >= this.game.mapHeight) {
				innerRight = this.game.mapHeight - 1;
			}

			if (this.game.collisionMap[top][left] == 0 && this.game.collisionMap[bottom][left] == 0
					&& this.game.collisionMap[right][left] == 0 && this.game.collisionMap[innerRight][left] == 0) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Uses the same probe strips as isPathClear but also accepts the standing codes 2, 4, 6 and 8.
	 * It succeeds only when all four cells share one code from 2 to 7, and stores that code in
	 * tileType. Cells 3,3,3,3 give true with tileType 3; cells 3,3,3,0 give false and leave
	 * tileType unchanged.
	 */
	public final boolean checkUniformTile() {
		boolean result = false;
		int row = 0;
		int left = 0;
		int right = 0;
		int innerRight = 0;
		int innerLeft = 0;
		int top = 0;
		int bottom = 0;
		switch (this.action) {
		case 1:
		case 2:
			row = (this.posY - 4) / 4;
			left = this.posX / 4;
			right = this.posX / 4 + 1;
			innerRight = this.posX / 4 + 2;
			innerLeft = this.posX / 4 + 3;
			if (row < 0) {
				row = 0;
			}

			if (left >= this.game.hitCount) {
				left = this.game.hitCount - 1;
			}

			if (right >= this.game.hitCount) {
				right = this.game.hitCount - 1;
			}

			if (innerRight >= this.game.hitCount) {
				innerRight = this.game.hitCount - 1;
			}

			if (innerLeft >= this.game.hitCount) {
				innerLeft = this.game.hitCount - 1;
			}

			// Mixed codes never match, even when each cell is in 2..7, so the footprint must sit
			// squarely on one tile group.
			if (this.game.collisionMap[row][left] == 2 && this.game.collisionMap[row][right] == 2
					&& this.game.collisionMap[row][innerRight] == 2 && this.game.collisionMap[row][innerLeft] == 2
					|| this.game.collisionMap[row][left] == 3 && this.game.collisionMap[row][right] == 3
							&& this.game.collisionMap[row][innerRight] == 3
							&& this.game.collisionMap[row][innerLeft] == 3
					|| this.game.collisionMap[row][left] == 4 && this.game.collisionMap[row][right] == 4
							&& this.game.collisionMap[row][innerRight] == 4
							&& this.game.collisionMap[row][innerLeft] == 4
					|| this.game.collisionMap[row][left] == 5 && this.game.collisionMap[row][right] == 5
							&& this.game.collisionMap[row][innerRight] == 5
							&& this.game.collisionMap[row][innerLeft] == 5
					|| this.game.collisionMap[row][left] == 6 && this.game.collisionMap[row][right] == 6
							&& this.game.collisionMap[row][innerRight] == 6
							&& this.game.collisionMap[row][innerLeft] == 6
					|| this.game.collisionMap[row][left] == 7 && this.game.collisionMap[row][right] == 7
							&& this.game.collisionMap[row][innerRight] == 7
							&& this.game.collisionMap[row][innerLeft] == 7) {
				this.tileType = this.game.collisionMap[row][left];
				result = true;
			}
			break;
		case 3:
		case 4:
			row = (this.posY + 16) / 4;
			left = this.posX / 4;
			right = this.posX / 4 + 1;
			innerRight = this.posX / 4 + 2;
			innerLeft = this.posX / 4 + 3;
			if (row >= this.game.mapHeight) {
				row = this.game.mapHeight - 1;
			}

			if (left >= this.game.hitCount) {
				left = this.game.hitCount - 1;
			}

			if (right >= this.game.hitCount) {
				right = this.game.hitCount - 1;
			}

			if (innerRight >= this.game.hitCount) {
				innerRight = this.game.hitCount - 1;
			}

			if (innerLeft >= this.game.hitCount) {
				innerLeft = this.game.hitCount - 1;
			}

			if (this.game.collisionMap[row][left] == 2 && this.game.collisionMap[row][right] == 2
					&& this.game.collisionMap[row][innerRight] == 2 && this.game.collisionMap[row][innerLeft] == 2
					|| this.game.collisionMap[row][left] == 3 && this.game.collisionMap[row][right] == 3
							&& this.game.collisionMap[row][innerRight] == 3
							&& this.game.collisionMap[row][innerLeft] == 3
					|| this.game.collisionMap[row][left] == 4 && this.game.collisionMap[row][right] == 4
							&& this.game.collisionMap[row][innerRight] == 4
							&& this.game.collisionMap[row][innerLeft] == 4
					|| this.game.collisionMap[row][left] == 5 && this.game.collisionMap[row][right] == 5
							&& this.game.collisionMap[row][innerRight] == 5
							&& this.game.collisionMap[row][innerLeft] == 5
					|| this.game.collisionMap[row][left] == 6 && this.game.collisionMap[row][right] == 6
							&& this.game.collisionMap[row][innerRight] == 6
							&& this.game.collisionMap[row][innerLeft] == 6
					|| this.game.collisionMap[row][left] == 7 && this.game.collisionMap[row][right] == 7
							&& this.game.collisionMap[row][innerRight] == 7
							&& this.game.collisionMap[row][innerLeft] == 7) {
				this.tileType = this.game.collisionMap[row][left];
				result = true;
			}
			break;
		case 5:
		case 6:
			left = (this.posX - 4) / 4;
			top = this.posY / 4;
			bottom = this.posY / 4 + 1;
			right = this.posY / 4 + 2;
			innerRight = this.posY / 4 + 3;
			if (left < 0) {
				left = 0;
			}

			if (top >= this.game.mapHeight) {
				top = this.game.mapHeight - 1;
			}

			if (bottom >= this.game.mapHeight) {
				bottom = this.game.mapHeight - 1;
			}

			if (right >= this.game.mapHeight) {
				right = this.game.mapHeight - 1;
			}

			if (innerRight >= this.game.mapHeight) {
				innerRight = this.game.mapHeight - 1;
			}

			if (this.game.collisionMap[top][left] == 2 && this.game.collisionMap[bottom][left] == 2
					&& this.game.collisionMap[right][left] == 2 && this.game.collisionMap[innerRight][left] == 2
					|| this.game.collisionMap[top][left] == 3 && this.game.collisionMap[bottom][left] == 3
							&& this.game.collisionMap[right][left] == 3
							&& this.game.collisionMap[innerRight][left] == 3
					|| this.game.collisionMap[top][left] == 4 && this.game.collisionMap[bottom][left] == 4
							&& this.game.collisionMap[right][left] == 4
							&& this.game.collisionMap[innerRight][left] == 4
					|| this.game.collisionMap[top][left] == 5 && this.game.collisionMap[bottom][left] == 5
							&& this.game.collisionMap[right][left] == 5
							&& this.game.collisionMap[innerRight][left] == 5
					|| this.game.collisionMap[top][left] == 6 && this.game.collisionMap[bottom][left] == 6
							&& this.game.collisionMap[right][left] == 6
							&& this.game.collisionMap[innerRight][left] == 6
					|| this.game.collisionMap[top][left] == 7 && this.game.collisionMap[bottom][left] == 7
							&& this.game.collisionMap[right][left] == 7
							&& this.game.collisionMap[innerRight][left] == 7) {
				this.tileType = this.game.collisionMap[top][left];
				result = true;
			}
			break;
		case 7:
		case 8:
			left = (this.posX + 16) / 4;
			top = this.posY / 4;
			bottom = this.posY / 4 + 1;
			right = this.posY / 4 + 2;
			innerRight = this.posY / 4 + 3;
			if (left >= this.game.hitCount) {
				left = this.game.hitCount - 1;
			}

			if (top >= this.game.mapHeight) {
				top = this.game.mapHeight - 1;
			}

			if (bottom >= this.game.mapHeight) {
				bottom = this.game.mapHeight - 1;
			}

			if (right >= this.game.mapHeight) {
				right = this.game.mapHeight - 1;
			}

			if (innerRight >= this.game.mapHeight) {
				innerRight = this.game.mapHeight - 1;
			}

			if (this.game.collisionMap[top][left] == 2 && this.game.collisionMap[bottom][left] == 2
					&& this.game.collisionMap[right][left] == 2 && this.game.collisionMap[innerRight][left] == 2
					|| this.game.collisionMap[top][left] == 3 && this.game.collisionMap[bottom][left] == 3
							&& this.game.collisionMap[right][left] == 3
							&& this.game.collisionMap[innerRight][left] == 3
					|| this.game.collisionMap[top][left] == 4 && this.game.collisionMap[bottom][left] == 4
							&& this.game.collisionMap[right][left] == 4
							&& this.game.collisionMap[innerRight][left] == 4
					|| this.game.collisionMap[top][left] == 5 && this.game.collisionMap[bottom][left] == 5
							&& this.game.collisionMap[right][left] == 5
							&& this.game.collisionMap[innerRight][left] == 5
					|| this.game.collisionMap[top][left] == 6 && this.game.collisionMap[bottom][left] == 6
							&& this.game.collisionMap[right][left] == 6
							&& this.game.collisionMap[innerRight][left] == 6
					|| this.game.collisionMap[top][left] == 7 && this.game.collisionMap[bottom][left] == 7
							&& this.game.collisionMap[right][left] == 7
							&& this.game.collisionMap[innerRight][left] == 7) {
				this.tileType = this.game.collisionMap[top][left];
				result = true;
			}
		}

		return result;
	}

	/**
	 * Probes only the moving codes 1, 3, 5 and 7. It looks for a uniform strip of one code from 8
	 * to 15, stores it in tileType, and then changes game state according to the map and code.
	 */
	public final void interactWithTile() {
		boolean touched = false;
		int row = 0;
		int leftIndex = 0;
		int rightIndex = 0;
		int innerRightIndex = 0;
		int innerLeftIndex = 0;
		int topIndex = 0;
		int bottomIndex = 0;
		int innerBottom = 0;
		switch (this.action) {
		case 1:
			row = (this.posY - 4) / 4;
			leftIndex = this.posX / 4;
			rightIndex = this.posX / 4 + 1;
			innerRightIndex = this.posX / 4 + 2;
			innerLeftIndex = this.posX / 4 + 3;
			if (row < 0) {
				row = 0;
			}

			if (leftIndex >= this.game.hitCount) {
				leftIndex = this.game.hitCount - 1;
			}

			if (rightIndex >= this.game.hitCount) {
				rightIndex = this.game.hitCount - 1;
			}

			if (innerRightIndex >= this.game.hitCount) {
				innerRightIndex = this.game.hitCount - 1;
			}

			if (innerLeftIndex >= this.game.hitCount) {
				innerLeftIndex = this.game.hitCount - 1;
			}

			if (this.game.collisionMap[row][leftIndex] == 8 && this.game.collisionMap[row][rightIndex] == 8
					&& this.game.collisionMap[row][innerRightIndex] == 8
					&& this.game.collisionMap[row][innerLeftIndex] == 8
					|| this.game.collisionMap[row][leftIndex] == 9 && this.game.collisionMap[row][rightIndex] == 9
							&& this.game.collisionMap[row][innerRightIndex] == 9
							&& this.game.collisionMap[row][innerLeftIndex] == 9
					|| this.game.collisionMap[row][leftIndex] == 10 && this.game.collisionMap[row][rightIndex] == 10
							&& this.game.collisionMap[row][innerRightIndex] == 10
							&& this.game.collisionMap[row][innerLeftIndex] == 10
					|| this.game.collisionMap[row][leftIndex] == 11 && this.game.collisionMap[row][rightIndex] == 11
							&& this.game.collisionMap[row][innerRightIndex] == 11
							&& this.game.collisionMap[row][innerLeftIndex] == 11
					|| this.game.collisionMap[row][leftIndex] == 12 && this.game.collisionMap[row][rightIndex] == 12
							&& this.game.collisionMap[row][innerRightIndex] == 12
							&& this.game.collisionMap[row][innerLeftIndex] == 12
					|| this.game.collisionMap[row][leftIndex] == 13 && this.game.collisionMap[row][rightIndex] == 13
							&& this.game.collisionMap[row][innerRightIndex] == 13
							&& this.game.collisionMap[row][innerLeftIndex] == 13
					|| this.game.collisionMap[row][leftIndex] == 14 && this.game.collisionMap[row][rightIndex] == 14
							&& this.game.collisionMap[row][innerRightIndex] == 14
							&& this.game.collisionMap[row][innerLeftIndex] == 14
					|| this.game.collisionMap[row][leftIndex] == 15 && this.game.collisionMap[row][rightIndex] == 15
							&& this.game.collisionMap[row][innerRightIndex] == 15
							&& this.game.collisionMap[row][innerLeftIndex] == 15) {
				this.tileType = this.game.collisionMap[row][leftIndex];
				touched = true;
			}
			break;
		case 3:
			row = (this.posY + 16) / 4;
			leftIndex = this.posX / 4;
			rightIndex = this.posX / 4 + 1;
			innerRightIndex = this.posX / 4 + 2;
			innerLeftIndex = this.posX / 4 + 3;
			if (row >= this.game.mapHeight) {
				row = this.game.mapHeight - 1;
			}

			if (leftIndex >= this.game.hitCount) {
				leftIndex = this.game.hitCount - 1;
			}

			if (rightIndex >= this.game.hitCount) {
				rightIndex = this.game.hitCount - 1;
			}

			if (innerRightIndex >= this.game.hitCount) {
				innerRightIndex = this.game.hitCount - 1;
			}

			if (innerLeftIndex >= this.game.hitCount) {
				innerLeftIndex = this.game.hitCount - 1;
			}

			if (this.game.collisionMap[row][leftIndex] == 8 && this.game.collisionMap[row][rightIndex] == 8
					&& this.game.collisionMap[row][innerRightIndex] == 8
					&& this.game.collisionMap[row][innerLeftIndex] == 8
					|| this.game.collisionMap[row][leftIndex] == 9 && this.game.collisionMap[row][rightIndex] == 9
							&& this.game.collisionMap[row][innerRightIndex] == 9
							&& this.game.collisionMap[row][innerLeftIndex] == 9
					|| this.game.collisionMap[row][leftIndex] == 10 && this.game.collisionMap[row][rightIndex] == 10
							&& this.game.collisionMap[row][innerRightIndex] == 10
							&& this.game.collisionMap[row][innerLeftIndex] == 10
					|| this.game.collisionMap[row][leftIndex] == 11 && this.game.collisionMap[row][rightIndex] == 11
							&& this.game.collisionMap[row][innerRightIndex] == 11
							&& this.game.collisionMap[row][innerLeftIndex] == 11
					|| this.game.collisionMap[row][leftIndex] == 12 && this.game.collisionMap[row][rightIndex] == 12
							&& this.game.collisionMap[row][innerRightIndex] == 12
							&& this.game.collisionMap[row][innerLeftIndex] == 12
					|| this.game.collisionMap[row][leftIndex] == 13 && this.game.collisionMap[row][rightIndex] == 13
							&& this.game.collisionMap[row][innerRightIndex] == 13
							&& this.game.collisionMap[row][innerLeftIndex] == 13
					|| this.game.collisionMap[row][leftIndex] == 14 && this.game.collisionMap[row][rightIndex] == 14
							&& this.game.collisionMap[row][innerRightIndex] == 14
							&& this.game.collisionMap[row][innerLeftIndex] == 14
					|| this.game.collisionMap[row][leftIndex] == 15 && this.game.collisionMap[row][rightIndex] == 15
							&& this.game.collisionMap[row][innerRightIndex] == 15
							&& this.game.collisionMap[row][innerLeftIndex] == 15) {
				this.tileType = this.game.collisionMap[row][leftIndex];
				touched = true;
			}
			break;
		case 5:
			leftIndex = (this.posX - 4) / 4;
			topIndex = this.posY / 4;
			bottomIndex = this.posY / 4 + 1;
			rightIndex = this.posY / 4 + 2;
			innerBottom = this.posY / 4 + 3;
			if (leftIndex < 0) {
				leftIndex = 0;
			}

			if (topIndex >= this.game.mapHeight) {
				topIndex = this.game.mapHeight - 1;
			}

			if (bottomIndex >= this.game.mapHeight) {
				bottomIndex = this.game.mapHeight - 1;
			}

			if (rightIndex >= this.game.mapHeight) {
				rightIndex = this.game.mapHeight - 1;
			}

			if (innerBottom >= this.game.mapHeight) {
				innerBottom = this.game.mapHeight - 1;
			}

			if (this.game.collisionMap[topIndex][leftIndex] == 8 && this.game.collisionMap[bottomIndex][leftIndex] == 8
					&& this.game.collisionMap[rightIndex][leftIndex] == 8
					&& this.game.collisionMap[innerBottom][leftIndex] == 8
					|| this.game.collisionMap[topIndex][leftIndex] == 9
							&& this.game.collisionMap[bottomIndex][leftIndex] == 9
							&& this.game.collisionMap[rightIndex][leftIndex] == 9
							&& this.game.collisionMap[innerBottom][leftIndex] == 9
					|| this.game.collisionMap[topIndex][leftIndex] == 10
							&& this.game.collisionMap[bottomIndex][leftIndex] == 10
							&& this.game.collisionMap[rightIndex][leftIndex] == 10
							&& this.game.collisionMap[innerBottom][leftIndex] == 10
					|| this.game.collisionMap[topIndex][leftIndex] == 11
							&& this.game.collisionMap[bottomIndex][leftIndex] == 11
							&& this.game.collisionMap[rightIndex][leftIndex] == 11
							&& this.game.collisionMap[innerBottom][leftIndex] == 11
					|| this.game.collisionMap[topIndex][leftIndex] == 12
							&& this.game.collisionMap[bottomIndex][leftIndex] == 12
							&& this.game.collisionMap[rightIndex][leftIndex] == 12
							&& this.game.collisionMap[innerBottom][leftIndex] == 12
					|| this.game.collisionMap[topIndex][leftIndex] == 13
							&& this.game.collisionMap[bottomIndex][leftIndex] == 13
							&& this.game.collisionMap[rightIndex][leftIndex] == 13
							&& this.game.collisionMap[innerBottom][leftIndex] == 13
					|| this.game.collisionMap[topIndex][leftIndex] == 14
							&& this.game.collisionMap[bottomIndex][leftIndex] == 14
							&& this.game.collisionMap[rightIndex][leftIndex] == 14
							&& this.game.collisionMap[innerBottom][leftIndex] == 14
					|| this.game.collisionMap[topIndex][leftIndex] == 15
							&& this.game.collisionMap[bottomIndex][leftIndex] == 15
							&& this.game.collisionMap[rightIndex][leftIndex] == 15
							&& this.game.collisionMap[innerBottom][leftIndex] == 15) {
				this.tileType = this.game.collisionMap[topIndex][leftIndex];
				touched = true;
			}
			break;
		case 7:
			leftIndex = (this.posX + 16) / 4;
			topIndex = this.posY / 4;
			bottomIndex = this.posY / 4 + 1;
			rightIndex = this.posY / 4 + 2;
			innerBottom = this.posY / 4 + 3;
			if (leftIndex >= this.game.hitCount) {
				leftIndex = this.game.hitCount - 1;
			}

			if (topIndex >= this.game.mapHeight) {
				topIndex = this.game.mapHeight - 1;
			}

			if (bottomIndex >= this.game.mapHeight) {
				bottomIndex = this.game.mapHeight - 1;
			}

			if (rightIndex >= this.game.mapHeight) {
				rightIndex = this.game.mapHeight - 1;
			}

			if (innerBottom >= this.game.mapHeight) {
				innerBottom = this.game.mapHeight - 1;
			}

			if (this.game.collisionMap[topIndex][leftIndex] == 8 && this.game.collisionMap[bottomIndex][leftIndex] == 8
					&& this.game.collisionMap[rightIndex][leftIndex] == 8
					&& this.game.collisionMap[innerBottom][leftIndex] == 8
					|| this.game.collisionMap[topIndex][leftIndex] == 9
							&& this.game.collisionMap[bottomIndex][leftIndex] == 9
							&& this.game.collisionMap[rightIndex][leftIndex] == 9
							&& this.game.collisionMap[innerBottom][leftIndex] == 9
					|| this.game.collisionMap[topIndex][leftIndex] == 10
							&& this.game.collisionMap[bottomIndex][leftIndex] == 10
							&& this.game.collisionMap[rightIndex][leftIndex] == 10
							&& this.game.collisionMap[innerBottom][leftIndex] == 10
					|| this.game.collisionMap[topIndex][leftIndex] == 11
							&& this.game.collisionMap[bottomIndex][leftIndex] == 11
							&& this.game.collisionMap[rightIndex][leftIndex] == 11
							&& this.game.collisionMap[innerBottom][leftIndex] == 11
					|| this.game.collisionMap[topIndex][leftIndex] == 12
							&& this.game.collisionMap[bottomIndex][leftIndex] == 12
							&& this.game.collisionMap[rightIndex][leftIndex] == 12
							&& this.game.collisionMap[innerBottom][leftIndex] == 12
					|| this.game.collisionMap[topIndex][leftIndex] == 13
							&& this.game.collisionMap[bottomIndex][leftIndex] == 13
							&& this.game.collisionMap[rightIndex][leftIndex] == 13
							&& this.game.collisionMap[innerBottom][leftIndex] == 13
					|| this.game.collisionMap[topIndex][leftIndex] == 14
							&& this.game.collisionMap[bottomIndex][leftIndex] == 14
							&& this.game.collisionMap[rightIndex][leftIndex] == 14
							&& this.game.collisionMap[innerBottom][leftIndex] == 14
					|| this.game.collisionMap[topIndex][leftIndex] == 15
							&& this.game.collisionMap[bottomIndex][leftIndex] == 15
							&& this.game.collisionMap[rightIndex][leftIndex] == 15
							&& this.game.collisionMap[innerBottom][leftIndex] == 15) {
				this.tileType = this.game.collisionMap[topIndex][leftIndex];
				touched = true;
			}
		}

		// Three map/code pairs hand out one of GameData.potionItems, turn the unit to its standing
		// pose, refresh the sprite and set state 32.
		if (touched) {
			if (this.game.mapId == 1 && this.tileType == 8) {
				this.game.addItem(GameData.potionItems[0]);
				this.swapMoveAction();
				this.syncSprite();
				this.game.state = 32;
			} else if (this.game.mapId == 2 && this.tileType == 9) {
				this.game.addItem(GameData.potionItems[1]);
				this.swapMoveAction();
				this.syncSprite();
				this.game.state = 32;
			} else if (this.game.mapId == 4 && this.tileType == 8 && this.game.heroIndex < 27) {
				this.game.addItem(GameData.potionItems[2]);
				this.swapMoveAction();
				this.syncSprite();
				this.game.state = 32;
			} else {
				// Any other uniform code from 8 to 15 goes to state 10 without changing the pose.
				// When no code matches, game.state is left as it was.
				this.game.state = 10;
			}
		}

	}

	// Looks for a controller overlapping the next step in the current direction.
	public final boolean isPathFree() {
		// With no controllers on the map, the way is always open, and targetIndex and the blocked
		// flags keep their old values.
		if (this.game.heroControllerCount == 0) {
			return true;
		} else {
			int i;
			if (this.action == 1 || this.action == 2){
				for (i = 0; i < this.game.heroControllerCount; ++i) {
					if (this.posY - 4 < this.game.heroControllers[i].posY + 16
							&& this.posY - 4 > this.game.heroControllers[i].posY
							&& (this.posX > this.game.heroControllers[i].posX
									&& this.posX < this.game.heroControllers[i].posX + 16
									|| this.posX + 16 > this.game.heroControllers[i].posX
											&& this.posX + 16 < this.game.heroControllers[i].posX + 16)) {
						this.targetIndex = i;
						return false;
					}

					// With exact alignment, as in posX 100 against 100, the strict comparisons
					// above fail on both edges, so this second test catches it. It records the
					// controller and clears the direction flag, and like the first test it ends in
					// a false return.
					if (this.posY - 4 < this.game.heroControllers[i].posY + 16
							&& this.posY - 4 > this.game.heroControllers[i].posY
							&& this.posX == this.game.heroControllers[i].posX) {
						this.targetIndex = i;
						this.blockedUp = false;
						if (this.blockedUp) {
							return true;
						}
						return false;
					}
					// A controller that does not block re-arms the flag before the next one is
					// tested. The loop stops at the first blocking controller, so targetIndex is
					// the lowest matching index.
					this.blockedUp = true;
				}

				return true;
			} else if (this.action == 5 || this.action == 6) {
				for (i = 0; i < this.game.heroControllerCount; ++i) {
					if (this.posX - 4 < this.game.heroControllers[i].posX + 16
							&& this.posX - 4 > this.game.heroControllers[i].posX
							&& (this.posY > this.game.heroControllers[i].posY
									&& this.posY < this.game.heroControllers[i].posY + 16
									|| this.posY + 16 > this.game.heroControllers[i].posY
											&& this.posY + 16 < this.game.heroControllers[i].posY + 16)) {
						this.targetIndex = i;
						return false;
					}

					if (this.posX - 4 < this.game.heroControllers[i].posX + 16
							&& this.posX - 4 > this.game.heroControllers[i].posX
							&& this.posY == this.game.heroControllers[i].posY) {
						this.targetIndex = i;
						this.blockedLeft = false;
						if (this.blockedLeft) {
							return true;
						}
						return false;
					}
					this.blockedLeft = true;
				}

				return true;
			} else if (this.action == 7 || this.action == 8) {
				for (i = 0; i < this.game.heroControllerCount; ++i) {
					// The right probe sits 4 pixels past the right edge, at posX + 20, and uses
					// the same two-stage overlap test as the up case.
					if (this.posX + 16 + 4 > this.game.heroControllers[i].posX 
							&& this.posX + 16 + 4 < this.game.heroControllers[i].posX + 16
							&& (this.posY > this.game.heroControllers[i].posY
									&& this.posY < this.game.heroControllers[i].posY + 16
									|| this.posY + 16 > this.game.heroControllers[i].posY
											&& this.posY + 16 < this.game.heroControllers[i].posY + 16)) {
						this.targetIndex = i;
						return false;
					}

					if (this.posX + 16 + 4 > this.game.heroControllers[i].posX 
							&& this.posX + 16 + 4 < this.game.heroControllers[i].posX + 16
							&& this.posY == this.game.heroControllers[i].posY) {
						this.targetIndex = i;
						this.blockedRight = false;
						if (this.blockedRight) {
							return true;
						}
						return false;
					}
					this.blockedRight = true;
				}
				return true;
			} else if (this.action == 3 || this.action == 4) {

				for (i = 0; i < this.game.heroControllerCount; ++i) {
					// The down probe sits 4 pixels below the bottom edge, at posY + 20.
					if (this.posY + 16 + 4 > this.game.heroControllers[i].posY
							&& this.posY + 16 + 4 < this.game.heroControllers[i].posY + 16
							&& (this.posX > this.game.heroControllers[i].posX
									&& this.posX < this.game.heroControllers[i].posX + 16
									|| this.posX + 16 > this.game.heroControllers[i].posX
											&& this.posX + 16 < this.game.heroControllers[i].posX + 16)) {
						this.targetIndex = i;
						return false;
					}

					if (this.posY + 16 + 4 > this.game.heroControllers[i].posY
							&& this.posY + 16 + 4 < this.game.heroControllers[i].posY + 16
							&& this.posX == this.game.heroControllers[i].posX) {
						this.targetIndex = i;
						this.blockedDown = false;
						if (blockedDown) {
							return true;
						}
						return false;
					}
					this.blockedDown = true;
				}

				return true;
			}
		}
		// Actions outside 1 to 8, such as 0 or battle codes, never collide with controllers.
		return true;
	}

	/**
	 * Depends on targetIndex having been set by a prior isPathFree call. It returns false only
	 * when the unit is still exactly aligned with that controller and the controller shows the
	 * standing code for this unit's own direction: 2 up, 6 left, 8 right, 4 down. Otherwise it
	 * returns true and re-arms the flag for this direction.
	 */
	public final boolean canInteractTarget() {
		if (this.game.heroControllerCount == 0) {

			// With no controllers, only blockedDown is set, whatever the facing direction.
			this.blockedDown = true;
			return true;
		}

		if (this.action == 1 || this.action == 2){
			if (this.posY - 4 < this.game.heroControllers[this.targetIndex].posY + 16
					&& this.posY - 4 > this.game.heroControllers[this.targetIndex].posY
					&& this.posX == this.game.heroControllers[this.targetIndex].posX) {
				// In moveAndInteract a false result here leads to dialogue, so the exchange fires
				// only when the controller stands in the matching pose.
				if (this.game.heroControllers[this.targetIndex].action != 2) {
					return true;
				}
				return false;
			} else {
				this.blockedUp = true;
				return true;
			}
		} else if (this.action == 5 || this.action == 6) {

			if (this.posX - 4 < this.game.heroControllers[this.targetIndex].posX + 16
					&& this.posX - 4 > this.game.heroControllers[this.targetIndex].posX
					&& this.posY == this.game.heroControllers[this.targetIndex].posY) {
				if (this.game.heroControllers[this.targetIndex].action != 6) {
					return true;
				}
				return false;
			} else {
				this.blockedLeft = true;
				return true;
			}
		} else if (this.action == 7 || this.action == 8) {
			if (this.posX + 16 + 4 > this.game.heroControllers[this.targetIndex].posX 
					&& this.posX + 16 + 4 < this.game.heroControllers[this.targetIndex].posX + 16
					&& this.posY == this.game.heroControllers[this.targetIndex].posY) {
				if (this.game.heroControllers[this.targetIndex].action != 8) {
					return true;
				}
				return false;
			} else {
				this.blockedRight = true;
				return true;
			}
		} else if (this.action == 3 || this.action == 4) {

			if (this.posY + 16 + 4 > this.game.heroControllers[this.targetIndex].posY 
					&& this.posY + 16 + 4 < this.game.heroControllers[this.targetIndex].posY + 16
					&& this.posX == this.game.heroControllers[this.targetIndex].posX) {
				if (this.game.heroControllers[this.targetIndex].action != 4) {
					return true;
				}
				return false;
			} else {
				this.blockedDown = true;
				return true;
			}
		}

		this.blockedDown = true;
		return true;
	}

	/**
	 * Uses the same probe strips as checkUniformTile, for standing or moving codes, but matches a
	 * uniform strip of code 16, 17 or 18 and stores it in tileType.
	 */
	public final boolean isOnShopTile() {
		boolean onShop = false;
		int row = 0;
		int left = 0;
		int right = 0;
		int innerRight = 0;
		int innerLeft = 0;
		int top = 0;
		int bottom = 0;
		switch (this.action) {
		case 1:
		case 2:
			row = (this.posY - 4) / 4;
			left = this.posX / 4;
			right = this.posX / 4 + 1;
			innerRight = this.posX / 4 + 2;
			innerLeft = this.posX / 4 + 3;
			if (row < 0) {
				row = 0;
			}

			if (left >= this.game.hitCount) {
				left = this.game.hitCount - 1;
			}

			if (right >= this.game.hitCount) {
				right = this.game.hitCount - 1;
			}

			if (innerRight >= this.game.hitCount) {
				innerRight = this.game.hitCount - 1;
			}

			if (innerLeft >= this.game.hitCount) {
				innerLeft = this.game.hitCount - 1;
			}

			if (this.game.collisionMap[row][left] == 16 && this.game.collisionMap[row][right] == 16
					&& this.game.collisionMap[row][innerRight] == 16
					&& this.game.collisionMap[row][innerLeft] == 16
					|| this.game.collisionMap[row][left] == 17 && this.game.collisionMap[row][right] == 17
							&& this.game.collisionMap[row][innerRight] == 17
							&& this.game.collisionMap[row][innerLeft] == 17
					|| this.game.collisionMap[row][left] == 18 && this.game.collisionMap[row][right] == 18
							&& this.game.collisionMap[row][innerRight] == 18
							&& this.game.collisionMap[row][innerLeft] == 18) {
				this.tileType = this.game.collisionMap[row][left];
				onShop = true;
			}
			break;
		case 3:
		case 4:
			row = (this.posY + 16) / 4;
			left = this.posX / 4;
			right = this.posX / 4 + 1;
			innerRight = this.posX / 4 + 2;
			innerLeft = this.posX / 4 + 3;
			if (row >= this.game.mapHeight) {
				row = this.game.mapHeight - 1;
			}

			if (left >= this.game.hitCount) {
				left = this.game.hitCount - 1;
			}

			if (right >= this.game.hitCount) {
				right = this.game.hitCount - 1;
			}

			if (innerRight >= this.game.hitCount) {
				innerRight = this.game.hitCount - 1;
			}

			if (innerLeft >= this.game.hitCount) {
				innerLeft = this.game.hitCount - 1;
			}

			if (this.game.collisionMap[row][left] == 16 && this.game.collisionMap[row][right] == 16
					&& this.game.collisionMap[row][innerRight] == 16
					&& this.game.collisionMap[row][innerLeft] == 16
					|| this.game.collisionMap[row][left] == 17 && this.game.collisionMap[row][right] == 17
							&& this.game.collisionMap[row][innerRight] == 17
							&& this.game.collisionMap[row][innerLeft] == 17
					|| this.game.collisionMap[row][left] == 18 && this.game.collisionMap[row][right] == 18
							&& this.game.collisionMap[row][innerRight] == 18
							&& this.game.collisionMap[row][innerLeft] == 18) {
				this.tileType = this.game.collisionMap[row][left];
				onShop = true;
			}
			break;
		case 5:
		case 6:
			left = (this.posX - 4) / 4;
			top = this.posY / 4;
			bottom = this.posY / 4 + 1;
			right = this.posY / 4 + 2;
			innerRight = this.posY / 4 + 3;
			if (left < 0) {
				left = 0;
			}

			if (top >= this.game.mapHeight) {
				top = this.game.mapHeight - 1;
			}

			if (bottom >= this.game.mapHeight) {
				bottom = this.game.mapHeight - 1;
			}

			if (right >= this.game.mapHeight) {
				right = this.game.mapHeight - 1;
			}

			if (innerRight >= this.game.mapHeight) {
				innerRight = this.game.mapHeight - 1;
			}

			if (this.game.collisionMap[top][left] == 16 && this.game.collisionMap[bottom][left] == 16
					&& this.game.collisionMap[right][left] == 16
					&& this.game.collisionMap[innerRight][left] == 16
					|| this.game.collisionMap[top][left] == 17 && this.game.collisionMap[bottom][left] == 17
							&& this.game.collisionMap[right][left] == 17
							&& this.game.collisionMap[innerRight][left] == 17
					|| this.game.collisionMap[top][left] == 18 && this.game.collisionMap[bottom][left] == 18
							&& this.game.collisionMap[right][left] == 18
							&& this.game.collisionMap[innerRight][left] == 18) {
				this.tileType = this.game.collisionMap[top][left];
				onShop = true;
			}
			break;
		case 7:
		case 8:
			left = (this.posX + 16) / 4;
			top = this.posY / 4;
			bottom = this.posY / 4 + 1;
			right = this.posY / 4 + 2;
			innerRight = this.posY / 4 + 3;
			if (left >= this.game.hitCount) {
				left = this.game.hitCount - 1;
			}

			if (top >= this.game.mapHeight) {
				top = this.game.mapHeight - 1;
			}

			if (bottom >= this.game.mapHeight) {
				bottom = this.game.mapHeight - 1;
			}

			if (right >= this.game.mapHeight) {
				right = this.game.mapHeight - 1;
			}

			if (innerRight >= this.game.mapHeight) {
				innerRight = this.game.mapHeight - 1;
			}

			if (this.game.collisionMap[top][left] == 16 && this.game.collisionMap[bottom][left] == 16
					&& this.game.collisionMap[right][left] == 16
					&& this.game.collisionMap[innerRight][left] == 16
					|| this.game.collisionMap[top][left] == 17 && this.game.collisionMap[bottom][left] == 17
							&& this.game.collisionMap[right][left] == 17
							&& this.game.collisionMap[innerRight][left] == 17
					|| this.game.collisionMap[top][left] == 18 && this.game.collisionMap[bottom][left] == 18
							&& this.game.collisionMap[right][left] == 18
							&& this.game.collisionMap[innerRight][left] == 18) {
				this.tileType = this.game.collisionMap[top][left];
				onShop = true;
			}
		}

		return onShop;
	}

	/**
	 * Performs one 4-pixel step for a moving code: the unit moves, and the camera offset scrolls
	 * when the unit would pass its screen limit. The sprite then advances a frame. For role 1
	 * during state 6, it next checks controllers, then chest codes, then codes 16 to 18, and each
	 * hit can set game.state and return early.
	 */
	public final void moveAndInteract() {
		switch (this.action) {
		case 1:
			// isPathFree is evaluated first and updates targetIndex even if isPathClear then
			// refuses the step. Either check failing leaves the position unchanged.
			if (this.isPathFree() && this.isPathClear()) {
				// The unit just moves when one more scroll would push offsetY above 0, or when it
				// is still below the screen threshold. Otherwise the map scrolls with it, keeping
				// the on-screen position posY + offsetY fixed. For example, offsetY -100, limitY
				// 120, posY 200: 200 > 220 is false and -96 > 0 is false, so offsetY becomes -96
				// and posY 196, while the screen position stays 96.
				if (this.game.offsetY + 4 > 0
						|| this.posY > this.limitY - this.game.offsetY) {
					this.posY -= 4;
					break;
				}

				this.game.offsetY += 4;
				this.posY -= 4;
			}
			break;
		case 3:
			if (this.isPathFree() && this.isPathClear()) {
				// The lower scroll bound is 320 - mapImageHeight + mapImageHeight / 3. For a
				// 600-pixel map this is 320 - 600 + 200 = -80, so scrolling stops once offsetY - 4
				// would drop below -80 and the unit simply moves.
				if (this.game.offsetY - 4 < 320
						- this.game.mapImageHeight + this.game.mapImageHeight / 3
						|| this.posY < this.limitY - this.game.offsetY) {

					this.posY += 4;
					break;
				}

				this.game.offsetY -= 4;
				this.posY += 4;
			}
			break;
		case 5:
			if (this.isPathFree() && this.isPathClear()) {
				if (this.game.offsetX + 4 > 0
						|| this.posX > this.limitX - this.game.offsetX) {
					this.posX -= 4;
					break;
				}

				this.game.offsetX += 4;
				this.posX -= 4;
			}
			break;
		case 7:
			if (this.isPathFree() && this.isPathClear()) {
				// The horizontal bound uses 240 - mapImageWidth + mapImageWidth / 3. For a
				// 480-pixel map, offsetX stops scrolling once offsetX - 4 would drop below -80.
				if (this.game.offsetX - 4 < 240
						- this.game.mapImageWidth + this.game.mapImageWidth / 3
						|| this.posX < this.limitX - this.game.offsetX) {

					this.posX += 4;
					break;
				}

				this.game.offsetX -= 4;
				this.posX += 4;
			}
			break;
		default:
			break;
		}

		// The sprite advances even when the step was refused, so walking in place still animates.
		this.syncSprite();
		// Only role 1 during a moving action in state 6 reacts to the map. Other roles and the
		// standing codes only move and animate.
		if (this.role == 1 && (this.action == 1 || this.action == 3 || this.action == 5 || this.action == 7)
				&& this.game.state == 6) {
			// isPathFree runs again from the updated position. If a controller blocks, targetIndex
			// points at it for the branches below.
			if (this.game.heroControllerCount != 0 && !this.isPathFree()) {
				// Controllers of type 2 or 5 always talk. One of two lines is shown depending on
				// GameCanvas.randomInt(2), and any other result shows no dialogue.
				if (this.game.heroControllers[this.targetIndex].type == 2
						|| this.game.heroControllers[this.targetIndex].type == 5) {
					switch (GameCanvas.randomInt(2)) {
					case 1:
						this.game.showDialogue(this.game.heroControllers[this.targetIndex].choiceA);
						break;
					case 2:
						this.game.showDialogue(this.game.heroControllers[this.targetIndex].choiceB);
					}

					// Both sides turn to face each other.
					switch (this.action) {
					case 1:
						this.setAction(2);
						this.game.heroControllers[this.targetIndex].setAction(8);
						// Map 18 also switches the matching entry of game.effectSprites, indexed
						// by the same targetIndex, to animation 3.
						if (this.game.mapId == 18) {
							this.game.effectSprites[this.targetIndex].setAnimation(3, 0);
						}
						break;
					case 3:
						this.setAction(4);
						this.game.heroControllers[this.targetIndex].setAction(5);
						break;
					case 5:
						this.setAction(6);
						this.game.heroControllers[this.targetIndex].setAction(7);
						break;
					case 7:
						this.setAction(8);
						this.game.heroControllers[this.targetIndex].setAction(6);
					}

					// State 8 is entered after the facing change, so the dialogue state starts
					// with both poses already set.
					this.game.state = 8;
					return;
				}

				// Type 1 controllers talk only when canInteractTarget returns false; otherwise the
				// step ends quietly. Other types do nothing here.
				if (this.game.heroControllers[this.targetIndex].type == 1) {
					if (this.canInteractTarget()) {
						return;
					}

					switch (GameCanvas.randomInt(2)) {
					case 1:
						this.game.showDialogue(this.game.heroControllers[this.targetIndex].choiceA);
						break;
					case 2:
						this.game.showDialogue(this.game.heroControllers[this.targetIndex].choiceB);
					}

					// The player copies the controller's current action code instead of turning to
					// its own standing pose.
					this.setAction(this.game.heroControllers[this.targetIndex].action);
					this.game.state = 8;
					return;
				}
			} else {

				// Chest codes are checked only when no controller blocked and the map has boxes. A
				// match here returns before the shop check below runs.
				if (this.game.boxCount != 0 && this.checkUniformTile()) {
					// With game.soundOn false, a message is shown instead and the chest is not
					// touched; the pose is not changed either.
					if (!this.game.soundOn) {
						this.game.showMessage("是否开通宝箱功能", 0);
						return;
					}

					// canAdd starts true and is cleared only when the inventory is full.
					this.game.canAdd = true;
					this.swapMoveAction();

					// The first box whose tileCode equals the matched code is used, so two boxes
					// sharing a code cannot both be reached.
					for (int i = 0; i < this.game.boxes.length; ++i) {
						if (this.game.boxes[i].tileCode == this.tileType) {
							Item newItem;
							if (this.game.boxes[i].opened == 0) {
								// Capacity is checked once before the loop, so addItem is called
								// count times whenever at least one slot is free.
								if (this.game.items.size() < this.game.maxItems) {
									for (int j = 0; j < this.game.boxes[i].count; ++j) {
										// heroId is 1-based: heroId - 1 indexes the item type,
										// code and name tables, and it must be at least 1.
										newItem = new Item(this.game, this.game.boxes[i].heroId,
												GameData.itemTypes[this.game.boxes[i].heroId - 1],
												GameData.itemCodes[this.game.boxes[i].heroId - 1],
												GameData.itemNames[this.game.boxes[i].heroId - 1]);
										this.game.addItem(newItem);
									}

									this.game.boxes[i].opened = 1;
									// Column 1 of the current map's layout table stores the opened
									// flag. Map 1 uses attributeTable, and maps without a case
									// here, such as 9, 11, 18 and 19, keep the flag only in
									// game.boxes.
									switch (this.game.mapId) {
									case 1:
										this.game.attributeTable[i][1] = this.game.boxes[i].opened;
										break;
									case 2:
										this.game.boxLayoutMap2[i][1] = this.game.boxes[i].opened;
										break;
									case 3:
										this.game.boxLayoutMap3[i][1] = this.game.boxes[i].opened;
										break;
									case 4:
										this.game.boxLayoutMap4[i][1] = this.game.boxes[i].opened;
										break;
									case 5:
										this.game.boxLayoutMap5[i][1] = this.game.boxes[i].opened;
										break;
									case 6:
										this.game.boxLayoutMap6[i][1] = this.game.boxes[i].opened;
										break;
									case 7:
										this.game.boxLayoutMap7[i][1] = this.game.boxes[i].opened;
										break;
									case 8:
										this.game.boxLayoutMap8[i][1] = this.game.boxes[i].opened;
										break;
									case 10:
										this.game.boxLayoutMap10[i][1] = this.game.boxes[i].opened;
										break;
									case 12:
										this.game.boxLayoutMap12[i][1] = this.game.boxes[i].opened;
										break;
									case 13:
										this.game.boxLayoutMap13[i][1] = this.game.boxes[i].opened;
										break;
									case 14:
										this.game.boxLayoutMap14[i][1] = this.game.boxes[i].opened;
										break;
									case 15:
										this.game.boxLayoutMap15[i][1] = this.game.boxes[i].opened;
										break;
									case 16:
										this.game.boxLayoutMap16[i][1] = this.game.boxes[i].opened;
										break;
									case 17:
										this.game.boxLayoutMap17[i][1] = this.game.boxes[i].opened;
										break;
									case 20:
										this.game.boxLayoutMap20[i][1] = this.game.boxes[i].opened;
									}

									// The message is built from the Config fragments, the box
									// label, its count and the item name, and ends with "#". State
									// 9 then shows it.
									this.game.setTexts(new String[] {
											Config.msgStart + this.game.boxes[i].label + Config.msgMid
													+ this.game.boxes[i].count + Config.msgEnd
													+ GameData.itemNames[this.game.boxes[i].heroId - 1] + "#" });
									this.game.state = 9;
									return;
								}

								// When the inventory is full the box is still marked opened in
								// game.boxes, and slotIndex records it. The map layout table is
								// not written on this path.
								this.game.setTexts(new String[] { Config.msgFull });
								this.game.state = 9;
								this.game.canAdd = false;
								this.game.slotIndex = i;
								this.game.boxes[this.game.slotIndex].opened = 1;
								return;
							}

							// A box already opened shows only its label with the opened text, and
							// no item is added.
							this.game.setTexts(
									new String[] { Config.msgStart + this.game.boxes[i].label + Config.msgOpened });
							this.game.state = 9;
							return;
						}
					}

					// No box matched the code: the unit has already turned to its standing pose,
					// and the step ends without a message or sprite refresh.
					return;
				}

				// The standing pose is applied and synced before branching, so each of codes 16 to
				// 18 leaves the unit facing the tile.
				if (this.isOnShopTile()) {
					this.swapMoveAction();
					this.syncSprite();
					switch (this.tileType) {
					case 16:
						// Code 16 only writes a log line and leaves game.state unchanged. Codes 17
						// and 18 pass a GameData item set to addItem and enter states 25 and 22.
						System.out.println("切换到药店");
						break;
					case 17:
						System.out.println("切换到武器店");
						this.game.addItem(GameData.weaponShopItems);
						this.game.state = 25;
						break;
					case 18:
						this.game.addItem(GameData.miscShopItems);
						this.game.state = 22;
						System.out.println("切换到杂货店");
					}
				}
			}
		}

	}

	/**
	 * Moves 4 pixels in the moving direction with no collision, controller or scroll checks. Every
	 * branch moves by the same amount, and offsetX/offsetY are never touched. The sprite is synced
	 * afterwards; standing codes only animate.
	 */
	public final void moveForward(){
		switch (this.action) {
		case 1:
				if (this.game.offsetY + 4 > 0 || this.posY > this.limitY - this.game.offsetY) {
					this.posY -= 4;
					break;
				}
				this.posY -= 4;
			
			break;
		case 3:
				if (this.game.offsetY - 4 < GameCanvas.screenHeight - this.game.mapImageHeight ||  this.posY < this.limitY - this.game.offsetY) {}
					this.posY += 4;
					break;
		case 5:
				if (this.game.offsetX + 4 > 0 || this.posX > this.limitX - this.game.offsetX) {
					this.posX -= 4;
					break;
				}
				this.posX -= 4;
				break;
		case 7:
			if (this.game.offsetX - 4 < GameCanvas.screenWidth - this.game.mapImageWidth || this.posX < this.limitX - this.game.offsetX) {
				this.posX += 4;
				break;
			}
			this.posX += 4;
			break;
		default:
			break;
		}
		this.syncSprite();
	}

	/**
	 * Draws the field sprite at 1.5 times its view position. For example, posX 40, offsetX -10 and
	 * spriteOffsetX 8 give 38 + 38 / 2 = 57.
	 */
	public final void drawCursor(Graphics g) {
		if (this.drawEnabled && this.active) {
			this.game.heroAnims[this.role - 1].draw(g,
					this.posX + this.game.offsetX + this.spriteOffsetX
							+ (this.posX + this.game.offsetX + this.spriteOffsetX) / 2,
					this.posY + this.game.offsetY + this.spriteOffsetY
							+ (this.posY + this.game.offsetY + this.spriteOffsetY) / 2);
		}

	}

	/**
	 * Battle drawing also scales the position by 1.5. GameCanvas.frameCounter2 and blinkState are
	 * added after scaling, so they shift the sprite by their raw values.
	 */
	public final void drawOnScreen(Graphics g) {
		if (this.active) {
			this.game.heroAnims[this.role - 1].draw(g, this.screenX + this.baseOffsetX + this.offsetX
					+ GameCanvas.frameCounter2 + (this.screenX + this.baseOffsetX + this.offsetX) / 2,
					this.screenY + this.offsetY + GameCanvas.blinkState
							+ (this.screenY + this.offsetY) / 2);
			// Units in the action 16 pose get no status icon. Roles 1 to 3 each place the icon at
			// their own fixed offset, and other roles draw none.
			if (this.action != 16) {
				switch (this.role) {
				case 1:
					this.drawStatusIcon(g, 6, -63);
					break;
				case 2:
					this.drawStatusIcon(g, 7, -66);
					break;
				case 3:
					this.drawStatusIcon(g, 10, -64);
				}
			}

		}
	}

	/**
	 * The icon for statusType 1 to 4 is effectImages[4..7]. Subtracting the image height puts its
	 * bottom edge at screenY + blinkState + dy2. The anchor 0 is treated as TOP|LEFT by MIDP
	 * Graphics, and unlike the sprite the position is not scaled.
	 */
	private void drawStatusIcon(Graphics g, int dy1, int dy2) {
		if (this.statusType != 0) {
			g.drawImage(this.game.effectImages[3 + this.statusType],
					this.screenX + this.baseOffsetX + GameCanvas.frameCounter2 + dy1,
					this.screenY + GameCanvas.blinkState + dy2
							- this.game.effectImages[3 + this.statusType].getHeight(),
					0);
		}
	}

	/**
	 * Every stat grows by the level gap times the role's growthTable row (columns: hp, mp, attack,
	 * defense, magic, speed). hp and mp are refilled even when the gap is 0. Units in action 16 or
	 * inactive are skipped and keep currentLevel, so the gap carries over to a later call.
	 */
	public final void levelUp() {
		if (this.action != 16 && this.active) {
			this.maxHp += (this.targetLevel - this.currentLevel) * GameData.growthTable[this.role - 1][0];
			this.maxMp += (this.targetLevel - this.currentLevel) * GameData.growthTable[this.role - 1][1];
			this.attack += (this.targetLevel - this.currentLevel) * GameData.growthTable[this.role - 1][2];
			this.defense += (this.targetLevel - this.currentLevel) * GameData.growthTable[this.role - 1][3];
			this.magic += (this.targetLevel - this.currentLevel) * GameData.growthTable[this.role - 1][4];
			this.speed += (this.targetLevel - this.currentLevel) * GameData.growthTable[this.role - 1][5];
			this.hp = this.maxHp;
			this.mp = this.maxMp;
			this.pendingDamage = 0;
			// For example, going from level 1 to 3 adds 2 * 350 = 700.
			this.chargeGauge += (this.targetLevel - this.currentLevel) * 350;
			this.currentLevel = this.targetLevel;
		}

	}

	/**
	 * mpCost holds 12 entries per role: 4 skills times 3 levels. For role 2, skillIndex 1 and
	 * level 2, the index is 12 + 3 + 1 = 16. The cost is subtracted without a floor, so mp can go
	 * negative unless the caller checks it first.
	 */
	public final void consumeMp() {
		this.mp -= GameData.mpCost[(this.role - 1) * 12 + this.game.skillIndex * 3 + this.skillLevels[this.game.skillIndex]
				- 1];
		// Level 3 skills are not counted, and counting only happens while game.animateEnabled is
		// set.
		if (this.game.animateEnabled && this.skillLevels[this.game.skillIndex] != 3) {
			++this.skillUseCounts[this.game.skillIndex];
		}

		// Writes mp, the use count and the skill level to the console for tracing.
		System.out.println(new StringBuffer("现有MP: ").append(this.mp).append("     MP: ").append(this.maxMp).toString());
		System.out.println(new StringBuffer("Count: ").append(this.skillUseCounts[this.game.skillIndex]).toString());
		System.out.println(new StringBuffer("技能等级: ").append(this.skillLevels[this.game.skillIndex]).toString());
	}

	/**
	 * Copies the loop flag to the shared role animation. It restarts at frame 0 only when the
	 * index changed, so repeated calls during one walk keep the cycle running instead of resetting
	 * it. It then advances one frame.
	 */
	public final void syncSprite() {
		this.game.heroAnims[this.role - 1].loop = this.animLoop;
		if (this.game.heroAnims[this.role - 1].animIndex != this.animIndex) {
			this.game.heroAnims[this.role - 1].setAnimation(this.animIndex, 0);
		}

		this.game.heroAnims[this.role - 1].update();
	}

	/**
	 * level indexes the chosen status table. Types outside 1 to 4 still set statusType and
	 * statusTurns but keep the old statusValue.
	 */
	public final void applyStatus(int type, int level, int duration) {
		this.statusType = type;
		if (this.statusType == 1) {
			this.statusValue = GameData.statusTable1[level];
		} else if (this.statusType == 2) {
			this.statusValue = GameData.statusTable2[level];
		} else if (this.statusType == 3) {
			this.statusValue = GameData.statusTable3[level];
		} else if (this.statusType == 4) {
			this.statusValue = GameData.statusTable4[level];
		}

		this.statusTurns = duration;
	}
}
