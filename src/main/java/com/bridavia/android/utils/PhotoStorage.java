/*
 * Saves bitmaps as full-quality PNG files and loads the default photo back. savePhoto and
 * loadPhoto both use PHOTO_DIR plus PHOTO_FILE_NAME, so loadPhoto decodes what savePhoto last
 * wrote, while saveBitmapToFile accepts any directory and file name. Both directions report
 * failure without throwing: saving returns false, loading returns null.
 */
package com.bridavia.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.selvoza.easyapp.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoStorage {
	
	private static String TAG = PhotoStorage.class.getSimpleName();

	/**
	 * Built once when the class loads, from the external storage root, and ends with a separator
	 * so a file name can be appended directly, as loadPhoto does.
	 */
	public static String PHOTO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+File.separator+"data"+File.separator+"reshow"+File.separator
			+"photo"+File.separator;// 图片文件夹路径
	public static String PHOTO_FILE_NAME = "myphoto.png";// 图片文件名
	
	/**
	 * 保存图片，默认以PNG格式保存，百分百画质<br>
	 */
	public static boolean savePhoto(Bitmap bitmap){
		return saveBitmapToFile(bitmap, PHOTO_DIR, PHOTO_FILE_NAME);
	}
	 
	/**
	 * 保存图片，默认以PNG格式保存，百分百画质<br>
	 * @param dir 图片目录
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap,String dir,String fileName){
		boolean result = false;
		
		Log.i(TAG, ">>>保存图片,图片路径:"+dir+fileName);
		File file = new File(dir, fileName);
		FileUtil.createDirectory(file.getAbsolutePath());// 先创建目录
		if (file.exists()) {
			// Deleting first means a failed write leaves no old image at that path.
			file.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The value returned by compress is not checked; result becomes true once flush and
			// close finish without an IOException.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			result = true;
			Log.i(TAG, ">>>保存成功");
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					// Closing an already closed stream has no effect, so this close matters only
					// on the exception paths.
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * 加载图片文件
	 */
	public Bitmap loadPhoto(){
		// Stays null if the file is missing or cannot be opened, and also if decodeStream cannot
		// decode its contents.
		Bitmap bitmap = null;
		FileInputStream in = null;
		try {
			if (FileUtil.isFile(PHOTO_DIR+PHOTO_FILE_NAME)) {
				in = new FileInputStream(PHOTO_DIR+PHOTO_FILE_NAME);
				bitmap = BitmapFactory
				.decodeStream(in);
			}
		} catch (FileNotFoundException e) {
			Log.i(TAG,e.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.i(TAG,e.toString());
				}
			}
		}
		return bitmap;
	}
}
