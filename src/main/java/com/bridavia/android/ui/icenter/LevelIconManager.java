/*
 * Maps user levels to drawable resource IDs for star-level and money-level badges, and item names
 * to item icons. Each level method turns a level into an array index through an index helper. The
 * helper treats null as 0 and never returns an index outside its array. The previous-level
 * variants step one index back but stop at 0. The icon tables are static and filled when the class
 * loads, while the single instance is created lazily by getInstance.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.R;

import java.util.HashMap;

public class LevelIconManager {
	private static LevelIconManager instance;
	/**道具图标*/
	public static HashMap<String,Integer> daojuIcons=new HashMap<String, Integer>();
	/**
	 * Keys in daojuIcons carry this prefix, and daojuIconByName adds it to the caller's name
	 * before the lookup.
	 */
	private static final String itemPrefix = "D_";
	
	static{
		// Only the "add" item gets an icon at load time, but the map is public and mutable, so
		// entries can be added later.
		daojuIcons.put(itemPrefix+"add", R.drawable.add_daoju);
	}
	public static int[] moneyLevelIcons = {
	R.drawable.money_level_0,
	R.drawable.money_level_1,
	R.drawable.money_level_2,
	R.drawable.money_level_3,
	R.drawable.money_level_4,
	R.drawable.money_level_5,
	R.drawable.money_level_6,
	R.drawable.money_level_7,
	R.drawable.money_level_8,
	R.drawable.money_level_9,
	R.drawable.money_level_10,
	R.drawable.money_level_11,
	R.drawable.money_level_12,
	R.drawable.money_level_13,
	R.drawable.money_level_14,
	R.drawable.money_level_15,
	R.drawable.money_level_16,
	R.drawable.money_level_17,
	R.drawable.money_level_18,
	R.drawable.money_level_19,
	R.drawable.money_level_20,
	R.drawable.money_level_21,
	R.drawable.money_level_22,
	R.drawable.money_level_23,
	R.drawable.money_level_24
			};
	public static int[] starLevelIcons = {
		R.drawable.star_level_00,
		R.drawable.star_level_01,
		R.drawable.star_level_02,
		R.drawable.star_level_03,
		R.drawable.star_level_04,
		R.drawable.star_level_05,
		R.drawable.star_level_06,
		R.drawable.star_level_07,
		R.drawable.star_level_08,
		R.drawable.star_level_09,
		R.drawable.star_level_10,
		R.drawable.star_level_11,
		R.drawable.star_level_12,
		R.drawable.star_level_13,
		R.drawable.star_level_14,
		R.drawable.star_level_15,
		R.drawable.star_level_16,
		R.drawable.star_level_17,
		R.drawable.star_level_18,
		R.drawable.star_level_19,
		R.drawable.star_level_20
	};
	public static LevelIconManager getInstance() {
		if (instance == null) {
			instance = new LevelIconManager();
		}
		return instance;
	}
	/**
	 * Returns null until getInstance has been called at least once.
	 */
	public static LevelIconManager peekInstance() {
		return instance;
	}
	private LevelIconManager() {
	}
	public int starLevelIcon(Integer level) {
		return starLevelIcons[starLevelIndex(level)];
	}

	/**
	 * For a level at index 0 this returns the same icon as starLevelIcon, since the index cannot
	 * go below 0.
	 */
	public int previousStarLevelIcon(Integer level) {
		int levelIdx = starLevelIndex(level);
		if (levelIdx > 0) {
			levelIdx--;
		}
		return starLevelIcons[levelIdx];
	}

	/**
	 * Negative levels map to index 0 and levels above 20 map to the last index, 20. For example,
	 * level 7 gives 7 and level 25 gives 20.
	 */
	private int starLevelIndex(Integer level) {
		int idx = 0;
		if (level == null) {
			level = 0;
		}
		if (level >= 0) {
			idx = level;
			if (idx > starLevelIcons.length - 1) {
				idx = starLevelIcons.length - 1;
			}
		}
		return idx;
	}
	
	public int moneyLevelIcon(Integer level) {
		return moneyLevelIcons[moneyLevelIndex(level)];
	}

	/**
	 * For any level whose index is 0, including all unmapped levels, this returns the same icon as
	 * moneyLevelIcon.
	 */
	public int previousMoneyLevelIcon(Integer level) {
		int levelIdx = moneyLevelIndex(level);
		if (levelIdx > 0) {
			levelIdx--;
		}
		return moneyLevelIcons[levelIdx];
	}

	/**
	 * Only levels 11 to 20 and multiples of 5 from 35 to 110 get a non-zero index. Everything
	 * else, including null, 21 to 34 and 37, gives 0. For example, 15 gives 5 and 50 gives 11 + 3
	 * = 14. A level of 110 would give 26 but is clamped to 24.
	 */
	public int moneyLevelIndex(Integer level) {
		int idx = 0;
		if (level == null) {
			level = 0;
		}
		if (level >= 11) {
			if (level <= 20) {
				idx = level - 10;
			} else {
				if (level >= 35 && level <= 110 && level % 5 == 0) {
					idx = 11 + (level - 35) / 5;
					if (idx > moneyLevelIcons.length - 1) {
						idx = moneyLevelIcons.length - 1;
					}
				}
			}

		}
		return idx;
	}
	/**
	 * 获取道具图标ID
	 * @param itemName
	 * @return 如果图标不存在返回0
	 */
	public int daojuIconByName(String itemName){
		itemName=itemPrefix+itemName;
		Integer resId=daojuIcons.get(itemName);
		return resId==null?0:resId.intValue();
	}
}
