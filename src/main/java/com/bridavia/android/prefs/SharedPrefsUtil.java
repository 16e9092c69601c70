/*
 * Static helpers that read and write small flags and values, with each group of settings kept in
 * its own SharedPreferences file. The gift guide methods get their context from
 * ShowApplication.getInstance(), while the other methods use the context stored by init, so init
 * must run before they are called. Writes go through apply, which updates the in-memory
 * preferences at once and saves to disk asynchronously. Per-item values are keyed either by
 * appending an id to a fixed key or by using the id itself as the key.
 */
package com.bridavia.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SharedPrefsUtil {
    private static final String TAG = "SPUtil";

    private static final String MASS_PREF = "mass";
    private static final String GIFT_GUIDE_KEY = "gift_guide";

    public static boolean isGiftGuideShown() {
        // Mode 0 is Context.MODE_PRIVATE; the flag reads false until setGiftGuideShown(true) has
        // run.
        SharedPreferences pref = ShowApplication.getInstance().getSharedPreferences(MASS_PREF, 0);
        return pref.getBoolean(GIFT_GUIDE_KEY, false);
    }

    public static void setGiftGuideShown(boolean shown) {
        SharedPreferences pref = ShowApplication.getInstance().getSharedPreferences(MASS_PREF, 0);
        pref.edit().putBoolean(GIFT_GUIDE_KEY, shown).apply();
    }


    private static Context appContext;

    /**
     * Store the application context here; until then appContext is null and the methods below fail
     * with a NullPointerException.
     */
    public static void init(Context appContext) {
        SharedPrefsUtil.appContext = appContext;
    }

    /*develop*/
    private static final String DEVELOP_PREF = "sp_develop";
    private static final String LAST_CUS_SERVER_KEY = "last_cus_server";
    public static String getLastCusServer() {
        SharedPreferences pref = appContext.getSharedPreferences(DEVELOP_PREF, 0);
        // Returns an empty string when no server has been saved yet.
        return pref.getString(LAST_CUS_SERVER_KEY, "");
    }

    public static void setLastCusServer(String server) {
        SharedPreferences pref = appContext.getSharedPreferences(DEVELOP_PREF, 0);
        pref.edit().putString(LAST_CUS_SERVER_KEY, server).apply();
    }

    /*room dynamic*/
    private static final String ROOM_DYNAMIC_PREF = "sp_room_dynamic";
    private static final String ROOM_DYNAMIC_KEY = "key_room_dynamic";

    public static boolean isRoomDynamicShown(int roomId) {
        SharedPreferences pref = appContext.getSharedPreferences(ROOM_DYNAMIC_PREF, 0);
        // The key is the fixed key with the room id appended, so room 42 uses "key_room_dynamic42"
        // and each room keeps its own flag.
        return pref.getBoolean(ROOM_DYNAMIC_KEY + roomId, false);
    }

    public static void setRoomDynamicShown(int roomId, boolean shown) {
        SharedPreferences pref = appContext.getSharedPreferences(ROOM_DYNAMIC_PREF, 0);
        pref.edit().putBoolean(ROOM_DYNAMIC_KEY + roomId, shown).apply();
    }

    /*song vote*/
    private static final String SONG_VOTE_PREF = "sp_song_vote";
    private static final String SONG_VOTE_KEY = "key_song_vote";

    public static boolean isSongVoteEnabled() {
        SharedPreferences pref = appContext.getSharedPreferences(SONG_VOTE_PREF, 0);
        // Defaults to true, so song vote counts as enabled until it is explicitly turned off.
        return pref.getBoolean(SONG_VOTE_KEY, true);
    }

    public static void setSongVoteEnabled(boolean enabled) {
        SharedPreferences pref = appContext.getSharedPreferences(SONG_VOTE_PREF, 0);
        pref.edit().putBoolean(SONG_VOTE_KEY, enabled).apply();
    }

    /*login reward*/
    private static final String LOGIN_REWARD_PREF = "sp_login_reward";

    /**
     * One request a day per user: the day of the last reward request is stored under the user id.
     */
    public static boolean isLoginRewardDue(long userId) {
        SharedPreferences pref = appContext.getSharedPreferences(LOGIN_REWARD_PREF, 0);
        // True when the stored day string differs from today's or when no entry exists for the
        // user; after setLoginRewardDone it stays false until the local date changes.
        return !today().equals(pref.getString("" + userId, ""));
    }

    public static void setLoginRewardDone(long userId) {
        SharedPreferences pref = appContext.getSharedPreferences(LOGIN_REWARD_PREF, 0);
        pref.edit().putString("" + userId, today()).apply();
    }

    private static String today() {
        // SimpleDateFormat without a locale uses the device's default time zone, so the day rolls
        // over at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /*praise*/
    private static final String SHOW_TIME_PREF = "sp_show-time";

    /**
     * Returns 0 when either id is null, when nothing is stored for the show, or when the stored
     * entry belongs to a different user.
     */
    public static int getPraise(Integer showId, Integer userId) {
        int praise = 0;
        if(showId != null && userId != null) {
            SharedPreferences pref = appContext.getSharedPreferences(SHOW_TIME_PREF, 0);
            String info = pref.getString(""+showId, "");
            RLog.error(TAG, "info " + info);
            if(StringUtils.isEmpty(info)) {
                return praise;
            }
            // stored as "<userId>|<praise>"
            String[] tmp = info.split("\\|");
            // For a stored "7|15", user 7 gets 15 and user 8 gets 0, because each show keeps a
            // single user's entry.
            if(tmp[0].equals(""+userId)) {
                RLog.error(TAG, "praise " +Integer.parseInt(tmp[1]));
                praise = Integer.parseInt(tmp[1]);
            }
        }
        return praise;
    }

    public static void savePraise(Integer showId, Integer userId, int praiseTotal) {
        if (showId != null && userId != null) {
            SharedPreferences pref = appContext.getSharedPreferences(SHOW_TIME_PREF, 0);
            RLog.error(TAG, "save praise "+showId+" "+userId+" "+praiseTotal);
            // Overwrites any earlier entry for this show, even one saved for another user, with
            // "<userId>|<praiseTotal>".
            pref.edit().putString(""+showId, userId+"|"+ praiseTotal).apply();
        }
    }
}
