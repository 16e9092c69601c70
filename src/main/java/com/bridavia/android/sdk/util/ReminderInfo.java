/*
 * Keeps six reminder settings as process-wide singleton state, loaded once from a private
 * SharedPreferences file and written back on each change. init must run before getInstance, which
 * otherwise throws; each init builds a new instance and reloads from storage. Getters return the
 * cached fields, and each setter updates its field, then commits that one key synchronously.
 */
package com.bridavia.android.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储提醒信息的类
 * 
 */
public class ReminderInfo {

	/**
	 * Replaced on every init call; earlier references keep their own cached values.
	 */
	private static ReminderInfo instance = null;
	private static final String KEY_XXTX_STATE = "REMINDER_XXTX";//消息提醒
	private static final String KEY_DND_STATE = "REMINDER_DND";//勿扰模式
	private static final String KEY_SY_STATE = "REMINDER_SY";
	private static final String KEY_ZD_STATE = "REMINDER_ZD";
	private static final String KEY_START = "REMINDER_START";//勿扰模式开始时间
	private static final String KEY_END = "REMINDER_END";//勿扰模式结束时间
	private boolean xxtx = false;
	private boolean sy = false;
	private boolean zd = false;
	private boolean dnd = false;
	private int start = 0;
	private int end = 0;

	/**
	 * Set by loadPreferences; every setter writes through it.
	 */
	private SharedPreferences prefs;

	private ReminderInfo(Context ctx) {
		loadPreferences(ctx);
	}

	public static ReminderInfo init(Context ctx) {
		instance = new ReminderInfo(ctx);
		return instance;
	}

	public static ReminderInfo getInstance() {
		if (instance == null) {
			throw new RuntimeException("ReminderInfo must be init first");
		}
		return instance;
	}

	public boolean getXxtx() {
		return xxtx;
	}

	/**
	 * The field is set first, then commit() blocks until the key is written; the other five
	 * setters follow the same order.
	 */
	public void setXxtx(boolean xxtx) {
		this.xxtx = xxtx;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_XXTX_STATE, xxtx);
		editor.commit();
	}

	public boolean getSy() {
		return sy;
	}

	public void setSy(boolean sy) {
		this.sy = sy;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_SY_STATE, sy);
		editor.commit();
	}

	public boolean getZd() {
		return zd;
	}

	public void setZd(boolean zd) {
		this.zd = zd;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_ZD_STATE, zd);
		editor.commit();
	}

	public boolean getDnd() {
		return dnd;
	}

	public void setDnd(boolean dnd) {
		this.dnd = dnd;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_DND_STATE, dnd);//存储勿扰模式状态
		editor.commit();
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_START, start);
		editor.commit();
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_END, end);
		editor.commit();
	}

	/**
	 * Missing keys read as false or 0, so a fresh install starts with every flag off and both
	 * times at 0.
	 */
	private void loadPreferences(Context ctx) {
		prefs = ctx.getSharedPreferences("rexiu", Context.MODE_PRIVATE);
		xxtx = prefs.getBoolean(KEY_XXTX_STATE, false);
		dnd = prefs.getBoolean(KEY_DND_STATE, false);
		sy = prefs.getBoolean(KEY_SY_STATE, false);
		zd = prefs.getBoolean(KEY_ZD_STATE, false);
		start = prefs.getInt(KEY_START, 0);
		end = prefs.getInt(KEY_END, 0);
	}
}
