/*
 * Splash screen that chooses between the intro guide, a scheduled start poster and the main
 * screen, and refreshes the poster cache for later launches. onCreate posts a PosterRunnable three
 * seconds out with the cached poster and starts a PosterLoadTask alongside. Both call back into
 * the package-visible members here. Poster details live in the startPoster preferences, and the
 * image lives in one file under the app's external pictures folder.
 */
package com.bridavia.android.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.StartPoster;
import com.bridavia.android.ui.deposit.DepositAmountActivity;
import com.bridavia.android.ui.home.IndexPosterManager;
import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.bridavia.android.utils.BitmapUtil;
import com.bridavia.android.utils.TimeSynchronizer;
import com.selvoza.easyapp.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;

public class WelcomeActivity extends Activity{
	private static final String GUIDE_PREF_NAME = "guide";
	private static final String LAST_VERSION_KEY = "lastVersion";

	private static final String POSTER_PREF_NAME = "startPoster";
	private static final String KEY_ID = "id";
	private static final String KEY_PATH = "path";
	private static final String KEY_BEGIN = "begin";
	private static final String KEY_END = "end";
	private static final String KEY_ACTION = "action";
	private static final String KEY_DATA = "data";
	
	boolean skipped = false;
	private Handler handler;
	/** 海报“跳转”所需要的资料 */
	int forwardType;
	String forwardData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_welcome);
		StartPoster startPoster = getCachedPoster();
		
		handler = new Handler();
		// The poster is taken from the cache before the fetch below runs, so a poster downloaded
		// during this launch is first shown on a later one.
		handler.postDelayed(new PosterRunnable(this, startPoster, handler), 3000);
		// 再次从友盟取参数
		MobclickAgent.updateOnlineConfig(this);
		ShowApplication.getInstance().loadRemoteSettings();
		IndexPosterManager.setPosterHidden(this, false);
		
		loadPoster();
	}

	@Override
	protected void onDestroy() {
		if(handler!=null)
		{
			// Null clears every pending callback, including PosterRunnable and
			// DelayedMainRunnable, so neither runs against a destroyed activity.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	
	/**
	 * 判断当前的版本号是否比最后版本号新
	 */
	final boolean isNewVersion()
	{
		// Example: installed code 12 with nothing stored gives 12 > 0, so the guide shows; after
		// GuideActivity stores 12 this is false until an update raises the code.
		return (getVersionCode() > getSharedPreferences(GUIDE_PREF_NAME, Context.MODE_PRIVATE).getInt(LAST_VERSION_KEY, 0));
	}

	private int getVersionCode()
	{
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	final void openMain()
	{
		Intent intent = new Intent(WelcomeActivity.this, MainActivityV3.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Both fields come from a tapped poster; without a tap forwardType stays 0 and only the
		// main screen starts.
		if(forwardType>0 && forwardData!=null)
		{
			Intent forwardIntent = null;
			switch(forwardType)
			{
			case 1://链接
				// Type 1 accepts only absolute http or https links, which open as a view intent.
				if(forwardData!=null && (forwardData.startsWith("http://") || forwardData.startsWith("https://")))
				{
					forwardIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(forwardData));
				}
				break;
			case 2://主播host
				// Type 2 needs an all-digit string, for example "4821" becomes user_id 4821;
				// digits beyond int range make parseInt throw.
				if(forwardData!=null && forwardData.matches("\\d+"))
				{
					forwardIntent = new Intent(this, LiveShowActivity.class);
					forwardIntent.putExtra("user_id", Integer.parseInt(forwardData));
					forwardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				break;
			case 3:
				// Type 3 reopens the main screen asking for tab 3 and type 4 opens the deposit
				// screen; any other type adds no forward extra.
				forwardIntent = new Intent(this, MainActivityV3.class);
				forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				forwardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				forwardIntent.putExtra("main_tab", 3);
				break;
			case 4://充值
				forwardIntent = new Intent(this, DepositAmountActivity.class);
				break;
			}
			if(forwardIntent!=null)
			{
				// The forward intent travels as an extra for MainActivityV3 to act on.
				intent.putExtra("forward", forwardIntent);
			}
		}
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	private StartPoster getCachedPoster()
	{
		StartPoster startPoster = null;
		SharedPreferences pref = getSharedPreferences(POSTER_PREF_NAME, Context.MODE_PRIVATE);
		String path = pref.getString(KEY_PATH, null);
		long begin = pref.getLong(KEY_BEGIN, 0);
		long end = pref.getLong(KEY_END, 0);
		long now = TimeSynchronizer.getInstance().now();
		
		// Both bounds must be stored and positive, now strictly between them, and the image file
		// present; begin 1000, end 5000 and now 3000 give a poster, while a missing end (0) gives
		// none.
		if(begin>0 && now>begin && end>0 && now<end && path!=null && new File(path).exists())
		{
			startPoster = new StartPoster();
			startPoster.imgurl = path;
			startPoster.actiontype = pref.getInt(KEY_ACTION, 0);
			startPoster.data = pref.getString(KEY_DATA, null);
		}
		return startPoster;
	}

	final void savePosterImage(StartPoster poster, Bitmap bitmap)
	{
		File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if(folder!=null)
		{
			File file = new File(folder, "reshow_start.png");
			if(file.exists())
			{
				file.delete();
			}
			// Any failure, such as an unparsable date, silently drops the preference update, even
			// if the image file was already written.
			try
			{
				if(file.createNewFile())
				{
					BitmapUtil.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, 100, file);
					// Preferences are written only when bitmap data actually reached the file.
					if(file.length()>0)
					{
						SharedPreferences pref = getSharedPreferences(POSTER_PREF_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						// Times are parsed in the device's default time zone; a blank start or end
						// keeps whatever bound was stored before.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						if(!StringUtils.isBlank(poster.starttime))
						{
							editor.putLong(KEY_BEGIN, sdf.parse(poster.starttime).getTime());
						}
						if(!StringUtils.isBlank(poster.endtime))
						{
							editor.putLong(KEY_END, sdf.parse(poster.endtime).getTime());
						}
						editor.putInt(KEY_ID, poster.id);
						editor.putString(KEY_PATH, file.getAbsolutePath());
						if(poster.actiontype!=null)
						{
							editor.putInt(KEY_ACTION, poster.actiontype);
						}
						editor.putString(KEY_DATA, poster.data);
						editor.apply();
					}
				}
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	final void savePosterInfo(StartPoster poster)
	{
		// Mirrors the metadata part of savePosterImage but keeps the stored path, since the image
		// for this id is already on disk.
		try
		{
			SharedPreferences pref = getSharedPreferences(POSTER_PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if(!StringUtils.isBlank(poster.starttime))
			{
				editor.putLong(KEY_BEGIN, sdf.parse(poster.starttime).getTime());
			}
			if(!StringUtils.isBlank(poster.endtime))
			{
				editor.putLong(KEY_END, sdf.parse(poster.endtime).getTime());
			}
			editor.putInt(KEY_ID, poster.id);
			if(poster.actiontype!=null)
			{
				editor.putInt(KEY_ACTION, poster.actiontype);
			}
			editor.putString(KEY_DATA, poster.data);
			editor.apply();
		}
		catch(Exception e)
		{
			
		}
	}

	private void loadPoster()
	{
		new PosterLoadTask(this).execute();
	}
}
