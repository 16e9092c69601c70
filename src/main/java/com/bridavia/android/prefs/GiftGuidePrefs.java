/*
 * Records named timestamps in a static map and lists their names in timeMarks in the order first
 * seen, growing that array by one per new name. Recording an existing name overwrites its time but
 * keeps its place. getTime returns 0 for a name never recorded, and reset empties both.
 */
package com.bridavia.android.prefs;

import com.selvoza.easyapp.utils.log.RLog;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 进入直播间各步骤的时间点（ONCREATE、GET INFOS、CONNECT TCP、ENTERED ROOM、START PLAY…），
 * 供开发界面查看耗时
 */
public class GiftGuidePrefs {
	private static final String TAG = "RoomTiming";
	private static HashMap<String, Long> times = new HashMap<String, Long>();
	/**
	 * 已记录的时间点名称，按记录先后
	 */
	public static String[] timeMarks = new String[0];

	public static void reset() {
		times.clear();
		timeMarks = new String[0];
	}

	public static void record(String name, long time) {
		if (!times.containsKey(name)) {
			timeMarks = Arrays.copyOf(timeMarks, timeMarks.length + 1);
			timeMarks[timeMarks.length - 1] = name;
		}
		times.put(name, time);
		RLog.debug(TAG, name + " " + time);
	}

	public static long getTime(String name) {
		Long time = times.get(name);
		return time == null ? 0 : time;
	}
}
