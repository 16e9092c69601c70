/*
 * Reads a text file from the application's assets into one string; readAreaFile applies it to the
 * fixed area file name.
 */
package com.bridavia.android.utils;

import com.bridavia.android.app.ShowApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetTextReader {
	
	//文件名
	public static String AREA_FILE_NAME = "area.txt";

	
	/**
	 * 读地区
	 */
	public static String readAreaFile(){
		return readAsset(AREA_FILE_NAME);
	}
	
	
	/**
	 * 读txt
	 */
	public static String readAsset(String fileName){
		String text = "";
		BufferedReader bufReader = null;
		try{
			InputStreamReader inputReader = new InputStreamReader(ShowApplication.getInstance().getResources().getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			String line = "";
			while((line = bufReader.readLine()) != null){
				// Lines are joined with their line breaks dropped, so "a\nb" becomes "ab".
				text += line;
			}   
		} catch(Exception e){
			e.printStackTrace();
			// Any failure, including a missing asset, returns an empty string rather than the
			// partial text.
			text = "";
		} finally {
			// bufReader stays null when opening the asset failed, so there is nothing to close.
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return text;
	}
}
