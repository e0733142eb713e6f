/**
 * Applies the pending item from the bag to the heroes and moves heroes and the camera through
 * per-level scripted scenes, all by reading and writing the shared GameCanvas state.
 * useCurrentItem either changes hero stats for a consumable or places equipment in a slot;
 * equipItem and unequipItem add and subtract the same stat sums and move the item between the bag
 * and the unit. updateScene and checkStageTransition make at most one movement step per call,
 * walking heroes with moveActor, the formation walkers or gatherFollowers and panning the camera
 * offsets. scriptStep and patrolPhase persist between calls, so a scene only completes over
 * repeated calls, after which control passes on through game.state.
 */
public final class PartyController {
	/**
	 * Position in the current level's script inside updateScene: it rises by one when a step
	 * reports done and goes back to 0 when the scene finishes, so the next scene starts from its
	 * first step.
	 */
	public int scriptStep;
	/**
	 * Which edge patrolStep is panning along, 0 to 3; it wraps to 0 after a full lap and is not
	 * reset anywhere else, so a later patrol resumes from phase 0 only if the last lap finished.
	 */
	public int patrolPhase;
	/**
	 * Shared game state read and written throughout: heroes, pendingItem, bag, shop message,
	 * camera offsets, pause counters and state.
	 */
	public GameCanvas game;

	public PartyController(GameCanvas game) {
		this.scriptStep = 0;
		this.patrolPhase = 0;
		this.game = game;
	}

	/**
	 * Uses game.pendingItem and reports the outcome through shop.messageCode: 4 when a consumable
	 * is used, 5 when equipItem succeeds, 7 when equipping is refused. Category 10 matches no
	 * branch, so only the separator line is printed and nothing changes.
	 */
	public final void useCurrentItem(Unit unit) {
		// Six zeroed entries, two per hero, written as index*2 and index*2+1 by applyItemStats and
		// applyItemPercentStats; heroes not affected by this item keep zeros.
		this.game.comboValues = new int[6];
		int slot = 0;
		// Category 1 affects only the hero at actorIndex. frame works as a remaining count: at
		// zero the entry at score is removed from bag.
		if (this.game.pendingItem.category == 1) {
			this.game.shop.messageCode = 4;
			// Passing actorIndex makes applyItemStats write that hero's pair of comboValues
			// entries.
			this.applyItemStats(unit, this.game.actorIndex);
			this.game.pendingItem.count--;
			if (this.game.pendingItem.count == 0) {
				this.game.shop.messageCode = 4;
				this.game.bag.removeElementAt(this.game.score);
			}

			System.out.println("吃药1");
		} else if (this.game.pendingItem.category == 11) {
			// Category 11 touches every hero whose state is not 16. Types 15/16 set flat bonuses,
			// 7/9 add stats as a single-target item does, 12/14 set percentage bonuses and 13
			// restores a percentage of max hp and mp. Any other type changes no stats but still
			// uses up one count below.
			if (this.game.pendingItem.type == 15 || this.game.pendingItem.type == 16) {
				this.game.shop.messageCode = 4;

				// Assumes heroes holds at least three entries; index i also selects hero i's
				// comboValues pair.
				for(int i = 0; i < 3; ++i) {
					if (this.game.heroes[i].state != 16) {
						this.applyFlatBonus(this.game.heroes[i]);
					}
				}
			} else if (this.game.pendingItem.type == 7 || this.game.pendingItem.type == 9) {
				this.game.shop.messageCode = 4;

				for(int i = 0; i < 3; ++i) {
					if (this.game.heroes[i].state != 16) {
						this.applyItemStats(this.game.heroes[i], i);
					}
				}
			} else if (this.game.pendingItem.type == 12 || this.game.pendingItem.type == 14) {
				this.game.shop.messageCode = 4;

				for(int i = 0; i < 3; ++i) {
					if (this.game.heroes[i].state != 16) {
						this.applyPercentBonus(this.game.heroes[i]);
					}
				}
			} else if (this.game.pendingItem.type == 13) {
				this.game.shop.messageCode = 4;

				for(int i = 0; i < 3; ++i) {
					if (this.game.heroes[i].state != 16) {
						this.applyItemPercentStats(this.game.heroes[i], i);
					}
				}
			}

			// One count is used per item use, however many heroes were affected.
			this.game.pendingItem.count--;
			if (this.game.pendingItem.count == 0) {
				this.game.shop.messageCode = 4;
				this.game.bag.removeElementAt(this.game.score);
			}

			System.out.println("吃药2");
		} else if (this.game.pendingItem.category != 1 && this.game.pendingItem.category != 10 && this.game.pendingItem.category != 11) {
			// equipment slot chosen by item category
			if (this.game.pendingItem.category != 2 && this.game.pendingItem.category != 3 && this.game.pendingItem.category != 4) {
				if (this.game.pendingItem.category != 5 && this.game.pendingItem.category != 6 && this.game.pendingItem.category != 7) {
					if (this.game.pendingItem.category == 8) {
						slot = 2;
					} else if (this.game.pendingItem.category == 9) {
						slot = 3;
					}
				} else {
					slot = 1;
				}
			} else {
				// Categories 2-4 use slot 0, 5-7 use slot 1, 8 uses slot 2 and 9 uses slot 3. Any
				// other category keeps slot 0 and ends in messageCode 7 below.
				slot = 0;
			}

			// This test is false only when the category matches the unit's job: 2/5 need unitType
			// 1, 3/6 need unitType 3, 4/7 need unitType 2. A mismatch in those categories ends in
			// messageCode 7. Categories 8 and 9 skip the job test and need only an empty slot.
			if ((this.game.pendingItem.category != 2 && this.game.pendingItem.category != 5 || unit.unitType != 1) && (this.game.pendingItem.category != 3 && this.game.pendingItem.category != 6 || unit.unitType != 3) && (this.game.pendingItem.category != 4 && this.game.pendingItem.category != 7 || unit.unitType != 2)) {
				// Reached by categories 8 and 9, by any job mismatch in categories 2 to 7 and by
				// any category outside 2 to 9. Only 8 and 9 can equip here, and only into an empty
				// slot, so the player must unequip before replacing.
				if (this.game.pendingItem.category == 8) {
					if (unit.equipment[slot] == null) {
						this.equipItem(unit, slot);
					} else {
						this.game.shop.messageCode = 7;
					}
				} else if (this.game.pendingItem.category == 9) {
					if (unit.equipment[slot] == null) {
						this.equipItem(unit, slot);
					} else {
						this.game.shop.messageCode = 7;
					}
				} else {
					this.game.shop.messageCode = 7;
				}
			} else if (unit.equipment[slot] == null) {
				this.equipItem(unit, slot);
			} else {
				this.game.shop.messageCode = 7;
			}

			System.out.println("穿装备");
		}

		System.out.println("======================================");
	}

	/**
	 * Adds the item's stat1 to current hp and stat3 to current mp plus its stat5, stat7, stat8 and
	 * stat6 to attack, magic, spirit and defense; only hp and mp are clamped afterwards, so the
	 * combat stat gains are permanent. It then copies up to two nonzero values from the item's
	 * itemStats row (type-1), columns 1 to 8, into this hero's comboValues pair.
	 */
	private void applyItemStats(Unit unit, int index) {
		unit.hp += this.game.pendingItem.stat1;
		unit.mp += this.game.pendingItem.stat3;
		unit.attack += this.game.pendingItem.stat5;
		unit.magic += this.game.pendingItem.stat7;
		unit.spirit += this.game.pendingItem.stat8;
		unit.defense += this.game.pendingItem.stat6;

		// Column 0 is skipped. Example: a row whose columns 1 to 8 are 0, 50, 0, 20, 0, 5, 0, 0
		// puts 50 in the first entry and 20 in the second, and the break at 5 stops the loop since
		// both are filled.
		for(int i = 1; i < 9; ++i) {
			if (GameDataTables.itemStats[this.game.pendingItem.type - 1][i] != 0) {
				if (this.game.comboValues[index * 2] == 0) {
					this.game.comboValues[index * 2] = GameDataTables.itemStats[this.game.pendingItem.type - 1][i];
				} else {
					if (this.game.comboValues[index * 2 + 1] != 0) {
						break;
					}

					this.game.comboValues[index * 2 + 1] = GameDataTables.itemStats[this.game.pendingItem.type - 1][i];
				}
			}
		}

		// Clamping happens after the addition, so any excess is lost: hp 90, maxHp 100 and stat1
		// 30 gives 120, cut to 100.
		if (unit.hp > unit.maxHp) {
			unit.hp = unit.maxHp;
		}

		if (unit.mp > unit.maxMp) {
			unit.mp = unit.maxMp;
		}

	}

	/**
	 * Restores a percentage of the maximums using integer division, which rounds down: maxHp 250
	 * and stat1 30 give 7500 / 100 = 75. The comboValues pair receives the full computed amounts,
	 * even when clamping below leaves the actual gain smaller.
	 */
	private void applyItemPercentStats(Unit unit, int index) {
		unit.hp += unit.maxHp * this.game.pendingItem.stat1 / 100;
		unit.mp += unit.maxMp * this.game.pendingItem.stat3 / 100;
		this.game.comboValues[index * 2] = unit.maxHp * this.game.pendingItem.stat1 / 100;
		this.game.comboValues[index * 2 + 1] = unit.maxMp * this.game.pendingItem.stat3 / 100;
		if (unit.hp > unit.maxHp) {
			unit.hp = unit.maxHp;
		}

		if (unit.mp > unit.maxMp) {
			unit.mp = unit.maxMp;
		}

	}

	/**
	 * Sets the bonus fields rather than adding to them, so a later bonus item replaces an earlier
	 * one instead of stacking. Example: attack 45 and stat5 20 give 900 / 100 = 9; base stats stay
	 * unchanged.
	 */
	private void applyPercentBonus(Unit unit) {
		unit.bonusAttack = unit.attack * this.game.pendingItem.stat5 / 100;
		unit.bonusMagic = unit.magic * this.game.pendingItem.stat7 / 100;
		unit.bonusSpirit = unit.spirit * this.game.pendingItem.stat8 / 100;
		unit.bonusDefense = unit.defense * this.game.pendingItem.stat6 / 100;
	}

	/**
	 * Overwrites the same four bonus fields that applyPercentBonus sets, with the item's raw
	 * values, so whichever bonus item ran last wins.
	 */
	private void applyFlatBonus(Unit unit) {
		unit.bonusAttack = this.game.pendingItem.stat5;
		unit.bonusMagic = this.game.pendingItem.stat7;
		unit.bonusSpirit = this.game.pendingItem.stat8;
		unit.bonusDefense = this.game.pendingItem.stat6;
	}

	/**
	 * Caller must have checked that equipment[slot] is empty. Unlike consumables, equipment raises
	 * maxHp by stat2 and maxMp by stat4 rather than current hp and mp, then adds the four combat
	 * stats. Slot 0 also adds the stats of each attached effect. The item is then stored on the
	 * unit and removed from the bag.
	 */
	private void equipItem(Unit unit, int slot) {
		this.game.shop.messageCode = 5;
		unit.maxHp += this.game.pendingItem.stat2;
		unit.maxMp += this.game.pendingItem.stat4;
		unit.attack += this.game.pendingItem.stat5;
		unit.magic += this.game.pendingItem.stat7;
		unit.spirit += this.game.pendingItem.stat8;
		unit.defense += this.game.pendingItem.stat6;
		if (slot == 0) {
			int i = 0;

			while(true) {
				// The effect list ends at the array's end, at a 0 or at a 90, and each value is an
				// item type indexed with a -1 offset; unequipItem walks the list with the same
				// rules, which keeps adding and removing symmetric.
				if (i >= this.game.pendingItem.values.length || this.game.pendingItem.values[i] == 0 || this.game.pendingItem.values[i] == 90) {
					break;
				}

				// add the bonuses of each effect attached to the item
				ItemSprite itemSprite = new ItemSprite(this.game, this.game.pendingItem.values[i], GameDataTables.itemStats[this.game.pendingItem.values[i] - 1], GameDataTables.itemDescriptions[this.game.pendingItem.values[i] - 1], GameDataTables.itemNames[this.game.pendingItem.values[i] - 1]);
				// Effects add their max stats stat2 and stat4, the same fields as the item itself,
				// not the stat1/stat3 restore values.
				unit.maxHp += itemSprite.stat2;
				unit.maxMp += itemSprite.stat4;
				unit.attack += itemSprite.stat5;
				unit.magic += itemSprite.stat7;
				unit.spirit += itemSprite.stat8;
				unit.defense += itemSprite.stat6;
				++i;
			}
		}

		// Raising a maximum does not raise current hp or mp; the clamp only matters when an item's
		// stat2 or stat4 is negative.
		if (unit.hp > unit.maxHp) {
			unit.hp = unit.maxHp;
		}

		if (unit.mp > unit.maxMp) {
			unit.mp = unit.maxMp;
		}

		// The unit keeps the same ItemSprite object that sat in the bag; game.score must still be
		// this item's bag index, because removeElementAt shifts every later entry down by one.
		unit.equipment[slot] = this.game.pendingItem;
		this.game.bag.removeElementAt(this.game.score);
	}

	/**
	 * equipment[slot] must be non-null. This subtracts exactly what equipItem added, including slot
	 * 0's effect list, then returns the item to the bag.
	 */
	public final void unequipItem(Unit unit, int slot) {
		ItemSprite removed = null;
		if (slot == 0) {
			for(int i = 0; i < unit.equipment[slot].values.length && unit.equipment[slot].values[i] != 0 && unit.equipment[slot].values[i] != 90; ++i) {
				ItemSprite effect = new ItemSprite(this.game, unit.equipment[slot].values[i], GameDataTables.itemStats[unit.equipment[slot].values[i] - 1], GameDataTables.itemDescriptions[unit.equipment[slot].values[i] - 1], GameDataTables.itemNames[unit.equipment[slot].values[i] - 1]);
				unit.maxHp -= effect.stat2;
				unit.maxMp -= effect.stat4;
				unit.attack -= effect.stat5;
				unit.magic -= effect.stat7;
				unit.spirit -= effect.stat8;
				unit.defense -= effect.stat6;
			}
		}

		unit.maxHp -= unit.equipment[slot].stat2;
		unit.maxMp -= unit.equipment[slot].stat4;
		unit.attack -= unit.equipment[slot].stat5;
		unit.magic -= unit.equipment[slot].stat7;
		unit.spirit -= unit.equipment[slot].stat8;
		unit.defense -= unit.equipment[slot].stat6;
		// Lowering the maximum can cut current hp, and re-equipping does not give it back: hp 120
		// at maxHp 120 with an item of stat2 20 ends at 100 of 100.
		if (unit.hp > unit.maxHp) {
			unit.hp = unit.maxHp;
		}

		if (unit.mp > unit.maxMp) {
			unit.mp = unit.maxMp;
		}

		removed = unit.equipment[slot];
		unit.equipment[slot] = null;
		// The same object goes back into the bag, and messageCode 0 clears any earlier item
		// message.
		this.game.addToBag(removed);
		this.game.shop.messageCode = 0;
	}

	/**
	 * Walks hero index one step per call toward the target, closing X before Y. It sets a walking
	 * state only when it differs (5 toward smaller X, 7 larger X, 3 larger Y, 1 smaller Y).
	 * Arrival needs exact equality. On arrival the hero takes state facing, the next hero is shown
	 * if active, and the recursion places hero 1 at targetX-16 and hero 2 at (targetX-16)+32, so
	 * target (264,160) gives (248,160) and (280,160). Returns true only when every hero in the
	 * chain is at its spot in the same call.
	 */
	private boolean moveFormationHorizontalFirst(int index, int targetX, int targetY, int facing) {
		boolean arrived = false;
		boolean done;
		if (this.game.heroes[index].posX > targetX) {
			if (this.game.heroes[index].state != 5) {
				this.game.heroes[index].setState(5);
			}

			done = false;
		} else if (this.game.heroes[index].posX < targetX) {
			if (this.game.heroes[index].state != 7) {
				this.game.heroes[index].setState(7);
			}

			done = false;
		} else if (this.game.heroes[index].posY < targetY) {
			if (this.game.heroes[index].state != 3) {
				this.game.heroes[index].setState(3);
			}

			done = false;
		} else if (this.game.heroes[index].posY > targetY) {
			if (this.game.heroes[index].state != 1) {
				this.game.heroes[index].setState(1);
			}

			done = false;
		} else {
			done = true;
			arrived = true;
			this.game.heroes[index].setState(facing);
			// index < 2 stops the chain after hero 2, so exactly three heroes take part.
			if (index < 2) {
				if (this.game.heroes[index + 1].active) {
					this.game.heroes[index + 1].visible = true;
				}

				if (index + 1 == 1) {
					done = this.moveFormationHorizontalFirst(index + 1, targetX - 16, targetY, facing);
				} else {
					done = this.moveFormationHorizontalFirst(index + 1, targetX + 32, targetY, facing);
				}
			}
		}

		this.game.heroes[index].moveWithoutCheck();
		if (index == 0 && !arrived) {
			// followers stay on the leader until it arrives
			for(int i = 1; i < 3; ++i) {
				// Followers are moved without being drawn as walking; once the leader arrives this
				// copying stops and each follower walks out from the leader's spot to its own.
				this.game.heroes[i].posX = this.game.heroes[index].posX;
				this.game.heroes[i].posY = this.game.heroes[index].posY;
			}
		}

		return done;
	}

	/**
	 * Same chain as moveFormationHorizontalFirst but closes Y before X and spreads followers along
	 * Y: hero 1 goes to targetY-16 and hero 2 to targetY+16, so target (64,132) gives (64,116) and
	 * (64,148).
	 */
	private boolean moveFormationVerticalFirst(int index, int targetX, int targetY, int facing) {
		boolean arrived = false;
		boolean done;
		if (this.game.heroes[index].posY < targetY) {
			if (this.game.heroes[index].state != 3) {
				this.game.heroes[index].setState(3);
			}

			done = false;
		} else if (this.game.heroes[index].posY > targetY) {
			if (this.game.heroes[index].state != 1) {
				this.game.heroes[index].setState(1);
			}

			done = false;
		} else if (this.game.heroes[index].posX > targetX) {
			if (this.game.heroes[index].state != 5) {
				this.game.heroes[index].setState(5);
			}

			done = false;
		} else if (this.game.heroes[index].posX < targetX) {
			if (this.game.heroes[index].state != 7) {
				this.game.heroes[index].setState(7);
			}

			done = false;
		} else {
			done = true;
			arrived = true;
			this.game.heroes[index].setState(facing);
			if (index < 2) {
				if (this.game.heroes[index + 1].active) {
					this.game.heroes[index + 1].visible = true;
				}

				if (index + 1 == 1) {
					done = this.moveFormationVerticalFirst(index + 1, targetX, targetY - 16, facing);
				} else {
					done = this.moveFormationVerticalFirst(index + 1, targetX, targetY + 32, facing);
				}
			}
		}

		this.game.heroes[index].moveWithoutCheck();
		if (index == 0 && !arrived) {
			for(int i = 1; i < 3; ++i) {
				this.game.heroes[i].posX = this.game.heroes[index].posX;
				this.game.heroes[i].posY = this.game.heroes[index].posY;
			}
		}

		return done;
	}

	/**
	 * Walks hero index onto (targetX, targetY), Y before X, and hides it on arrival, then chains
	 * to the next hero with the same target. updateScene calls it with index 1 and the leader's
	 * position, so both followers merge into the leader; it returns true once hero 2 has arrived.
	 * No facing state is set.
	 */
	public final boolean gatherFollowers(int index, int targetX, int targetY) {
		boolean done = false;
		if (this.game.heroes[index].posY < targetY) {
			if (this.game.heroes[index].state != 3) {
				this.game.heroes[index].setState(3);
			}
		} else if (this.game.heroes[index].posY > targetY) {
			if (this.game.heroes[index].state != 1) {
				this.game.heroes[index].setState(1);
			}
		} else if (this.game.heroes[index].posX > targetX) {
			if (this.game.heroes[index].state != 5) {
				this.game.heroes[index].setState(5);
			}
		} else if (this.game.heroes[index].posX < targetX) {
			if (this.game.heroes[index].state != 7) {
				this.game.heroes[index].setState(7);
			}
		} else {
			done = true;
			this.game.heroes[index].visible = false;
			if (index < 2) {
				done = this.gatherFollowers(index + 1, targetX, targetY);
			}
		}

		this.game.heroes[index].moveWithoutCheck();
		return done;
	}

	/**
	 * Static helper that sets the unit's flags and position directly, without any movement or
	 * state change.
	 */
	public static void setActorFlags(Unit unit, boolean active, boolean visible, int x, int y) {
		unit.active = active;
		unit.visible = visible;
		unit.posX = x;
		unit.posY = y;
	}

	/**
	 * Handles only levels 19 and 41; it always returns false, so callers learn of completion by
	 * game.state becoming 7. For level 41 the camera pan starts only after the formation reports
	 * arrival, which it then keeps doing on each call, so the pan advances one step per call.
	 */
	public final boolean checkStageTransition() {
		switch(this.game.level) {
		case 19:
			if (this.moveFormationHorizontalFirst(0, 264, 160, 4)) {
				this.game.showScript(ResourceTable.levels[this.game.level]);
				this.game.state = 7;
			}
			break;
		case 41:
			if (this.moveFormationHorizontalFirst(0, 280, 96, 2)) {
				if (this.approachCameraTarget(-112, 0, 4)) {
					this.game.showScript(ResourceTable.levels[this.game.level]);
					this.game.state = 7;
				}
			}
		}

		return false;
	}

	/**
	 * Runs one tick of the current level's scene. A step sets stepDone to move to the next step or
	 * finished to end the scene; a level with no case here returns false on every call. Many steps
	 * rely on movement helpers returning true only on exact arrival.
	 */
	public final boolean updateScene() {
		boolean finished = false;
		boolean stepDone = false;
		switch(this.game.level) {
		case 1:
			switch(this.scriptStep) {
			case 0:
				if (moveActor(this.game.heroes[2], 268, 156, true, 6, true)) {
					stepDone = true;
				}
				break;
			case 1:
				if (moveActor(this.game.heroes[0], 268, 72, false, 4, true)) {
					finished = true;
				}
			}
			break;
		case 2:
			switch(this.scriptStep) {
			case 0:
				if (moveActor(this.game.heroes[2], 44, 156, true, 4, true)) {
					stepDone = true;
				}
				break;
			case 1:
				if (this.approachCameraTarget(-120, 0, 4)) {
					stepDone = true;
				}
				break;
			case 2:
				if (moveActor(this.game.heroes[0], 268, 156, true, 5, true)) {
					stepDone = true;
				}
				break;
			case 3:
				if (moveActor(this.game.heroes[0], 116, 156, true, 6, true)) {
					finished = true;
				}
			}
			break;
		case 3:
			if (moveActor(this.game.heroes[0], 64, 156, false, 4, true)) {
				finished = true;
			}
			break;
		case 5:
			switch(this.scriptStep) {
			case 0:
				// Step 0 waits until the pause counter below has brought fadeLevel to 2: first
				// call 0 then 1, second call 1 then 2, third call sees 2 and resets. Each such
				// cycle bumps gaugeIndex, and the step ends when it equals 2, so from gaugeIndex 0
				// it takes two cycles.
				this.game.paused = true;
				if (this.game.fadeLevel == 2) {
					this.game.paused = false;
					this.game.fadeLevel = 0;
					this.game.shakeTimer = 0;
					this.game.gaugeIndex++;
					stepDone = this.game.gaugeIndex == 2;
				}
				break;
			case 1:
				this.game.arrowShiftX = -14;
				this.game.arrowShiftY = 14;
				this.game.ogreAttacking = true;
				this.game.arrowSprite.looping = false;
				stepDone = true;
				break;
			case 2:
				// Step 4 adds the same 15 back to both fields, so steps 2 and 4 leave them where
				// they started.
				this.game.arrowShiftX -= 15;
				this.game.heroFrameIndex -= 15;
				this.game.paused = true;
				stepDone = true;
				break;
			case 3:
				ArrowSprite arrow = this.game.arrowSprite;
				// ogreAttacking is cleared once the arrow animation sits on its last frame.
				if (arrow.frameIndex == arrow.animation.frames[arrow.animationIndex].length - 1) {
					this.game.ogreAttacking = false;
				}

				// The pause from step 2 is still counting, so this step ends after fadeLevel
				// reaches 10 and then shows hero 1.
				if (10 == this.game.fadeLevel) {
					this.game.paused = false;
					this.game.fadeLevel = 0;
					this.game.shakeTimer = 0;
					this.game.heroes[1].visible = true;
					stepDone = true;
				}
				break;
			case 4:
				this.game.arrowShiftX += 15;
				this.game.heroFrameIndex += 15;
				stepDone = true;
				break;
			case 5:
				if (this.approachCameraTarget(-120, 0, 4)) {
					stepDone = true;
				}
				break;
			case 6:
				if (moveActor(this.game.heroes[1], 268, 180, true, 5, true)) {
					stepDone = true;
				}
				break;
			case 7:
				if (moveActor(this.game.heroes[1], 144, 180, true, 3, true)) {
					stepDone = true;
				}
				break;
			case 8:
				if (moveActor(this.game.heroes[1], 144, 204, true, 5, true)) {
					stepDone = true;
				}
				break;
			case 9:
				if (moveActor(this.game.heroes[1], 64, 204, true, 2, true)) {
					finished = true;
				}
			}
			break;
		case 7:
			// The leader goes 16 below the point held in row 0, columns 2 and 3, of npcLayout12.
			if (this.moveFormationHorizontalFirst(0, GameDataTables.npcLayout12[0][2], GameDataTables.npcLayout12[0][3] + 16, 2)) {
				finished = true;
			}
			break;
		case 9:
			// Hero 2 moves only after hero 1 reports arrival; later calls still call moveActor for
			// hero 1, which returns true straight away. Both end hidden because visible is false.
			if (moveActor(this.game.heroes[1], 96, 72, false, 2, false)) {
				if (moveActor(this.game.heroes[2], 96, 72, false, 2, false)) {
					finished = true;
				}
			}
			break;
		case 11:
			switch(this.scriptStep) {
			case 0:
				this.game.questDone = false;
				if (moveActor(this.game.heroes[0], 84, 212, false, 7, true)) {
					stepDone = true;
				}
				break;
			case 1:
				if (moveActor(this.game.heroes[0], 92, 212, false, 3, true)) {
					stepDone = true;
				}
				break;
			case 2:
				if (moveActor(this.game.heroes[0], 92, 224, false, 8, true)) {
					finished = true;
					// On the final arrival hero 1 gets state 6 and its animation is synced to it.
					this.game.heroes[1].setState(6);
					this.game.heroes[1].syncAnimation();
				}
			}
			break;
		case 15:
			switch(this.scriptStep) {
			case 0:
				// One full patrolStep lap around the map edges, then the camera returns to offset
				// (0,0).
				if (this.patrolStep(4)) {
					stepDone = true;
				}
				break;
			case 1:
				if (this.approachCameraTarget(0, 0, 4)) {
					finished = true;
				}
			}
			break;
		case 16:
			switch(this.scriptStep) {
			case 0:
				if (moveActor(this.game.heroes[0], 144, 228, true, 5, true)) {
					stepDone = true;
				}
				break;
			case 1:
				if (moveActor(this.game.heroes[0], 96, 228, true, 1, true)) {
					stepDone = true;
				}
				break;
			case 2:
				if (moveActor(this.game.heroes[0], 96, 220, true, 5, true)) {
					stepDone = true;
				}
				break;
			case 3:
				if (moveActor(this.game.heroes[0], 92, 220, true, 1, true)) {
					stepDone = true;
				}
				break;
			case 4:
				if (moveActor(this.game.heroes[0], 92, 208, true, 5, true)) {
					stepDone = true;
				}
				break;
			case 5:
				if (moveActor(this.game.heroes[0], 84, 208, true, 1, true)) {
					stepDone = true;
				}
				break;
			case 6:
				if (moveActor(this.game.heroes[0], 84, 192, true, 2, true)) {
					finished = true;
				}
			}
			break;
		case 17:
			switch(this.scriptStep) {
			case 0:
				if (moveActor(this.game.heroes[0], 84, 208, true, 7, true)) {
					stepDone = true;
				}
				break;
			case 1:
				if (moveActor(this.game.heroes[0], 92, 208, true, 3, true)) {
					stepDone = true;
				}
				break;
			case 2:
				if (moveActor(this.game.heroes[0], 92, 220, true, 7, true)) {
					stepDone = true;
				}
				break;
			case 3:
				if (moveActor(this.game.heroes[0], 96, 220, true, 3, true)) {
					stepDone = true;
				}
				break;
			case 4:
				if (moveActor(this.game.heroes[0], 96, 228, true, 7, true)) {
					stepDone = true;
				}
				break;
			case 5:
				if (moveActor(this.game.heroes[0], 112, 228, true, 8, true)) {
					stepDone = true;
					// Player control is given back and avatarOne is placed at (144,228) before
					// hero 1's last walk.
					this.game.controlEnabled = true;
					this.game.avatarOne.setAnimation(1, 0);
					this.game.avatarX = 144;
					this.game.avatarY = 228;
				}
				break;
			case 6:
				if (moveActor(this.game.heroes[1], 160, 228, false, 6, true)) {
					finished = true;
				}
			}
			break;
		case 18:
			switch(this.scriptStep) {
			case 0:
				if (moveActor(this.game.heroes[1], 160, 140, true, 7, true)) {
					stepDone = true;
				}
				break;
			case 1:
				if (moveActor(this.game.heroes[1], 176, 140, true, 1, true)) {
					stepDone = true;
				}
				break;
			case 2:
				if (moveActor(this.game.heroes[1], 176, 112, true, 7, true)) {
					stepDone = true;
				}
				break;
			case 3:
				// Hero 1 ends hidden at this spot and the pause counter starts; step 4 waits for
				// shakeTimer to reach cursorSpeed. Each shakeTimer tick takes 20 paused calls, so
				// cursorSpeed 3 means 60 calls before the hero reappears.
				if (moveActor(this.game.heroes[1], 256, 112, true, 8, false)) {
					stepDone = true;
					this.game.paused = true;
				}
				break;
			case 4:
				if (this.game.cursorSpeed == this.game.shakeTimer) {
					stepDone = true;
					this.game.paused = false;
					this.game.fadeLevel = 0;
					this.game.shakeTimer = 0;
					this.game.heroes[1].visible = true;
				}
				break;
			case 5:
				if (moveActor(this.game.heroes[1], 176, 112, true, 3, true)) {
					stepDone = true;
				}
				break;
			case 6:
				if (moveActor(this.game.heroes[1], 176, 140, true, 5, true)) {
					stepDone = true;
				}
				break;
			case 7:
				if (moveActor(this.game.heroes[1], 160, 140, true, 3, true)) {
					stepDone = true;
				}
				break;
			case 8:
				if (moveActor(this.game.heroes[1], 160, 228, true, 6, true)) {
					finished = true;
				}
			}
			break;
		case 23:
			if (this.moveFormationHorizontalFirst(0, 152, 276, 2)) {
				finished = true;
			}
			break;
		case 24:
			if (this.moveFormationHorizontalFirst(0, 72, 152, 2)) {
				finished = true;
			}
			break;
		case 26:
			if (this.moveFormationHorizontalFirst(0, 156, 240, 2)) {
				this.game.minions[GameDataTables.npcLayout3.length - 1].setState(8);
				finished = true;
			}
			break;
		case 27:
			if (this.moveFormationHorizontalFirst(0, 52, 368, 2)) {
				finished = true;
			}
			break;
		case 28:
			if (this.moveFormationHorizontalFirst(0, GameDataTables.npcLayout2[0][2], GameDataTables.npcLayout2[0][3] + 16, 2)) {
				finished = true;
			}
			break;
		case 29:
			if (this.moveFormationHorizontalFirst(0, this.game.flagX, this.game.flagY + 16, 2)) {
				finished = true;
			}
			break;
		case 31:
			if (this.moveFormationHorizontalFirst(0, 168, 124, 2)) {
				finished = true;
			}
			break;
		case 33:
			switch(this.scriptStep) {
			case 0:
				if (moveActor(this.game.heroes[0], 168, 108, true, 2, true)) {
					stepDone = true;
					this.game.paused = true;
				}
				break;
			case 1:
				if (this.game.shakeTimer == this.game.cursorSpeed) {
					stepDone = true;
					this.game.paused = false;
					this.game.fadeLevel = 0;
					this.game.shakeTimer = 0;
				}
				break;
			case 2:
				// Target is recomputed every call as 16 to the right of hero 1's current position.
				if (moveActor(this.game.heroes[0], this.game.heroes[1].posX + 16, this.game.heroes[1].posY, true, 2, true)) {
					finished = true;
				}
			}
			break;
		case 35:
			if (this.moveFormationHorizontalFirst(0, 96, 232, 4)) {
				finished = true;
			}
			break;
		case 36:
			switch(this.scriptStep) {
			case 0:
				// Followers first merge into the leader, which then walks alone before the
				// formation is spread again in step 3.
				if (this.gatherFollowers(1, this.game.heroes[0].posX, this.game.heroes[0].posY)) {
					stepDone = true;
				}
				break;
			case 1:
				if (moveActor(this.game.heroes[0], 112, 232, true, 1, true)) {
					stepDone = true;
				}
				break;
			case 2:
				if (moveActor(this.game.heroes[0], 112, 152, true, 5, true)) {
					stepDone = true;
				}
				break;
			case 3:
				if (this.moveFormationHorizontalFirst(0, 168, 124, 2)) {
					finished = true;
				}
			}
			break;
		case 37:
			if (moveActor(this.game.heroes[1], 144, 92, false, 2, true)) {
				finished = true;
			}
			break;
		case 38:
			switch(this.scriptStep) {
			case 0:
				this.game.paused = true;
				stepDone = true;
				break;
			case 1:
				if (this.game.shakeTimer == this.game.cursorSpeed) {
					stepDone = true;
					this.game.shakeTimer = 0;
					this.game.fadeLevel = 0;
					this.game.paused = false;
					// heroJumped is raised on the same call the pause ends.
					this.game.heroJumped = true;
				}
				break;
			case 2:
				if (this.approachCameraTarget(0, -32, 4)) {
					stepDone = true;
					this.game.inventoryOpen = false;
					this.game.equipOpen = true;
				}
				break;
			case 3:
				if (this.approachCameraTarget(0, 0, 4)) {
					finished = true;
				}
			}
			break;
		case 41:
			switch(this.scriptStep) {
			case 0:
				if (this.approachCameraTarget(-112, 52, 4)) {
					stepDone = true;
				}
				break;
			case 1:
				// medalX rises by one per call and the step ends only when it equals 283 exactly.
				this.game.medalX++;
				if (this.game.medalX == 283) {
					stepDone = true;
				}
				break;
			case 2:
				if (this.approachCameraTarget(0, 52, 4)) {
					finished = true;
				}
			}
			break;
		case 43:
			if (this.moveFormationVerticalFirst(0, 64, 132, 6)) {
				finished = true;
			}
			break;
		case 44:
			if (this.moveFormationVerticalFirst(0, 72, 176, 6)) {
				if (this.game.avatarThree.animationIndex != 2) {
					this.game.avatarThree.setAnimation(2, 0);
				}

				finished = true;
			}
			break;
		case 45:
			if (this.game.avatarThree.animationIndex != 1) {
				this.game.avatarThree.setAnimation(1, 0);
			}

			this.game.avatarThree.update();
			// ldfX moves 4 per call and the scene ends only when it equals the leader's X minus
			// 16.
			this.game.ldfX += 4;
			if (this.game.ldfX == this.game.heroes[0].posX - 16) {
				this.game.avatarThree.setAnimation(2, 0);
				finished = true;
			}
			break;
		case 46:
			switch(this.scriptStep) {
			case 0:
				if (this.gatherFollowers(1, this.game.heroes[0].posX, this.game.heroes[0].posY)) {
					stepDone = true;
				}
				break;
			case 1:
				if (moveActor(this.game.heroes[0], 72, 220, false, 4, false)) {
					stepDone = true;
				}
				// The animation is set on every call of this step, including the arrival call.
				this.game.avatarThree.setAnimation(1, 0);
				break;
			case 2:
				this.game.avatarThree.update();
				this.game.ldfX += 4;
				if (this.game.ldfX == 172) {
					finished = true;
					this.game.endingShown = false;
				}
			}
		}

		// Pause counter shared by the timed steps: while paused, fadeLevel counts up to 20, then
		// wraps to 0 and shakeTimer rises by one. It runs after the level switch, so a step that
		// sets paused is already counted once in that same call.
		if (this.game.paused) {
			this.game.fadeLevel++;
			if (this.game.fadeLevel == 20) {
				this.game.fadeLevel = 0;
				this.game.shakeTimer++;
			}
		}

		// At most one step advances per call, so a step's work for the next index starts on the
		// following call.
		if (stepDone) {
			this.scriptStep++;
		}

		// Levels 41 and 46 skip the level script: 41 switches to state 6, and 46 sets mapId 17 and
		// matchedTile 9 and switches to state 10, the same pattern level 10 uses in
		// checkTriggerZone.
		if (finished) {
			this.scriptStep = 0;
			if (this.game.level != 46 && this.game.level != 41) {
				this.game.showScript(ResourceTable.levels[this.game.level]);
				this.game.state = 7;
			} else if (this.game.level == 41) {
				this.game.state = 6;
			} else {
				this.game.mapId = 17;
				this.game.heroes[0].matchedTile = 9;
				this.game.state = 10;
			}
		}

		return finished;
	}

	/**
	 * Moves each camera offset by speed toward its target. The second if of each pair undoes an
	 * overshoot in the same call, so the result is true only when each distance is a multiple of
	 * speed: from -118 toward -120 with speed 4, the first if gives -122 and the second puts it
	 * back to -118.
	 */
	private boolean approachCameraTarget(int targetX, int targetY, int speed) {
		boolean reached = false;
		if (this.game.offsetX > targetX) {
			this.game.offsetX -= speed;
		}

		if (this.game.offsetX < targetX) {
			this.game.offsetX += speed;
		}

		if (this.game.offsetY > targetY) {
			this.game.offsetY -= speed;
		}

		if (this.game.offsetY < targetY) {
			this.game.offsetY += speed;
		}

		if (this.game.offsetX == targetX && this.game.offsetY == targetY) {
			reached = true;
		}

		return reached;
	}

	// pans the camera along the map edges; true once a full lap is done
	private boolean patrolStep(int speed) {
		boolean lapDone = false;
		switch(this.patrolPhase) {
		case 0:
			// Phase 0 raises offsetX up to 0, phase 1 raises offsetY up to 0, phase 2 lowers
			// offsetX to screenWidth-mapWidth and phase 3 lowers offsetY to
			// screenHeight-mapHeight. A move that would pass the bound is skipped and the phase
			// changes without moving, so offsetX -6 with speed 4 becomes -2 and then stays at -2
			// rather than reaching 0.
			if (this.game.offsetX + speed <= 0) {
				this.game.offsetX += speed;
			} else {
				this.patrolPhase = 1;
			}
			break;
		case 1:
			if (this.game.offsetY + speed <= 0) {
				this.game.offsetY += speed;
			} else {
				this.patrolPhase = 2;
			}
			break;
		case 2:
			if (this.game.offsetX - speed >= GameCanvas.screenWidth - this.game.mapWidth) {
				this.game.offsetX -= speed;
			} else {
				this.patrolPhase = 3;
			}
			break;
		case 3:
			if (this.game.offsetY - speed >= GameCanvas.screenHeight - this.game.mapHeight) {
				this.game.offsetY -= speed;
			} else {
				this.patrolPhase = 0;
				lapDone = true;
			}
		}

		return lapDone;
	}

	/**
	 * zone holds mapId, level, x, width, y and height in that order. The unit counts as a 16 by 16
	 * box and the overlap test is inclusive, so a zone at x 100 with width 20 fires for posX from
	 * 84 to 120. Once a unit is inside, each call repeats the level's action.
	 */
	public final void checkTriggerZone(int[] zone, Unit unit) {
		if (this.game.mapId == zone[0] && this.game.level == zone[1]) {
			if (unit.posX + 16 >= zone[2] && unit.posX <= zone[2] + zone[3] && unit.posY + 16 >= zone[4] && unit.posY <= zone[4] + zone[5]) {
				switch(this.game.level) {
				case 10:
					this.game.doubleExp = true;
					this.game.mapId = 1;
					this.game.heroes[0].matchedTile = 8;
					this.game.state = 10;
					break;
				case 19:
					this.game.state = 30;
					break;
				case 26:
					this.game.state = 28;
					break;
				case 28:
					this.game.state = 28;
					break;
				case 29:
					this.game.state = 28;
					break;
				case 31:
					this.game.state = 28;
					break;
				case 34:
					this.game.heroes[0].stopMoving();
					this.game.showScript(ResourceTable.levels[this.game.level]);
					this.game.state = 7;
					break;
				case 39:
					this.game.heroes[0].stopMoving();
					this.game.showScript(ResourceTable.levels[this.game.level]);
					this.game.state = 7;
					break;
				case 41:
					this.game.state = 30;
				}
			}
		}

	}

	/**
	 * Steps the unit once toward the target, Y before X, using the same walking states as the
	 * formation walkers. On arrival it sets state facing and the given visibility, and it returns
	 * true on that call and on every later call while the unit stays there.
	 */
	private static boolean moveActor(Unit unit, int targetX, int targetY, boolean animate, int facing, boolean visible) {
		boolean arrived = false;
		if (unit.posY < targetY) {
			if (unit.state != 3) {
				unit.setState(3);
			}
		} else if (unit.posY > targetY) {
			if (unit.state != 1) {
				unit.setState(1);
			}
		} else if (unit.posX > targetX) {
			if (unit.state != 5) {
				unit.setState(5);
			}
		} else if (unit.posX < targetX) {
			if (unit.state != 7) {
				unit.setState(7);
			}
		} else {
			arrived = true;
			unit.setState(facing);
			unit.visible = visible;
		}

		// The movement call runs on every call, even on arrival, after the facing state has been
		// set.
		if (animate) {
			unit.moveAndAnimate();
		} else {
			unit.moveWithoutCheck();
		}

		return arrived;
	}
}
