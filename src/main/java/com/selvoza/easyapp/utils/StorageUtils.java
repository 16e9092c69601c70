/*
 * Reports the state of external storage and builds this app's directory paths on it.
 * getAppFilesDir asks the context first and otherwise assembles the Android/data/<package>/files
 * path by hand. getImageDir first tries the context's Pictures folder and otherwise appends
 * /images to the result of getAppFilesDir.
 */
package com.selvoza.easyapp.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

	/* Checks if external storage is available to at least read */
	public static boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) || Environment.MEDIA_MOUNTED.equals(state);
	}

	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// external storage root dir
	public static String getExternalStorageRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * getAppFilesDir
	 */
	public static String getAppFilesDir(Context context) {

		// getExternalFilesDir exists from API level 8; when it returns null because storage is
		// unavailable, control falls through to the path built by hand.
		if (Build.VERSION.SDK_INT >= 8 && context != null) {
			File dir = context.getExternalFilesDir(null);
			if (dir != null)
				return dir.getAbsolutePath();
		}

		String appPackageName = "";
		if(context != null) {
			appPackageName = context.getApplicationInfo().packageName; 
		} 
		
		if(appPackageName == null || appPackageName.length() == 0) {
			// Without a context or a package name, the path uses this fixed name instead.
			appPackageName = "rheaapp";
		}

		File dir = Environment.getExternalStorageDirectory();

		// <external storage>/Android/data/${package_name}/files
		if (dir != null) {
			return dir.getAbsolutePath() + "/Android/data/" + appPackageName + "/files";
		} else {
			// A fixed mount point, used only when the platform reports no external storage
			// directory.
			return "/mnt/sdcard/Android/data/" + appPackageName + "/files";
		}
	}

	/**
	 * getImageDir
	 */
	public static String getImageDir(Context context) {

		if (Build.VERSION.SDK_INT >= 8 && context != null) {
			File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			if (dir != null)
				return dir.getAbsolutePath();
		}

		String appFilesDir = getAppFilesDir(context);
		
		if(appFilesDir != null && appFilesDir.length() > 0) {
			appFilesDir = appFilesDir + "/images";
		} 
		
		return appFilesDir;
	}

}
