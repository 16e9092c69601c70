package com.bridavia.android.utils.emo;

/**
 * One emoticon of a page: the text label it stands for and its picture in the assets.
 */
public class EmotionItem {
	public String label;
	public String assetPath;
}
