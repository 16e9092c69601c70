/*
 * Persists one site's token triple (open id, access token, expiry in ms) in a SharedPreferences
 * file named after the site; for example, "qq" uses "qq_access_token_holder". save, load and
 * isValid all require all three values with the expiry still in the future, so a stored session is
 * either complete and live or treated as absent.
 */
package com.bridavia.android.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridavia.android.open.result.OpenTokenResult;

public class SessionStore {
  private static final String KEY_OPEN_ID = "open_id";
  private static final String KEY_ACCESS_TOKEN = "access_token";
  private static final String KEY_EXPIRE_AT = "expire_at";

  private Context context;
  private String prefsName;

  private SessionStore(String site, Context cxt) {
	  prefsName = (new StringBuilder()).append(site).append("_access_token_holder")
			.toString();
	  this.context = cxt;
  }

  public static SessionStore of(String site, Context cxt) {
	  return new SessionStore(site, cxt);
  }

  public boolean isValid() {
	  // Mode 0 is Context.MODE_PRIVATE. A missing expiry reads as 0, which is always in the past,
	  // so the session counts as invalid.
	  SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
	  String openId = prefs.getString(KEY_OPEN_ID, null);
	  String accessToken = prefs.getString(KEY_ACCESS_TOKEN, null);
	  long expireAt = prefs.getLong(KEY_EXPIRE_AT, 0);
	  return openId != null 
			  && accessToken != null 
			  && expireAt > System.currentTimeMillis();
  }

  public void save(OpenTokenResult result) {
	  // Incomplete or already expired results are dropped silently, and any earlier session stays
	  // in place.
	  if (result.openId == null || result.accessToken == null || result.expiresAt <= System.currentTimeMillis()) {
		  return;
	  }
	  SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
	  editor.putString(KEY_OPEN_ID, result.openId);
	  editor.putString(KEY_ACCESS_TOKEN, result.accessToken);
	  editor.putLong(KEY_EXPIRE_AT, result.expiresAt);
	  // apply writes to disk in the background, but reads in this process see the new values at
	  // once.
	  editor.apply();
  }

  /**
   * Fills r only when the stored session is live. When it returns false, r is left untouched.
   */
  public boolean load(OpenTokenResult r) {
	  SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
	  String openId = prefs.getString(KEY_OPEN_ID, null);
	  String accessToken = prefs.getString(KEY_ACCESS_TOKEN, null);
	  long expireAt = prefs.getLong(KEY_EXPIRE_AT, 0);
	  if (openId != null 
			  && accessToken != null 
			  && expireAt > System.currentTimeMillis()) {
		  r.openId = openId;
		  r.accessToken = accessToken;
		  r.expiresAt = expireAt;
		  return true;
	  }
	  else {
		  return false;
	  }
  }

  public void clear() {
	SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
	// Removes every key in this site's file, not only the three token keys.
	editor.clear();
	editor.apply();
  }

}
