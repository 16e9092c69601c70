/*
 * Holds one barrage entry's position, paint, text and track, and measures the text lazily. Width
 * is the sum of each character's width rounded up, and height is the text bounds plus 4 dp. Both
 * are cached once nonzero, so text and paint must be set before the first measurement.
 */
package com.bridavia.android.widget.barrage;

import android.graphics.Paint;
import android.graphics.Rect;

import com.selvoza.easyapp.utils.ScreenUtil;

public class DanmakItem{
	public float x;
	public float y;
	public Paint paint;
	public DanmakText text;
	public int track;
	private float width;
	private float height;
	
	public DanmakItem(Paint textPaint){
		this.paint = textPaint;
	}
	public float getRightEdge(){
		// Null or empty text leaves width at 0, so measurement is retried on each call.
		if(width==0&&text!=null){
			float fw = 0f;
			for (int i = 0; i < text.text.length(); i++) {
				char c = text.text.charAt(i);
				float[] count = new float[1];
				String s = String.valueOf(c);
				paint.getTextWidths(s, count);
				float w = (float) Math.ceil(count[0]);
				fw += w;
			}
			width = fw;
		}
		return x + width;
	}
	
	public float getHeight(){
		if(height==0&&text!=null){
			Rect rect = new Rect();
			paint.getTextBounds(text.text, 0, text.text.length(), rect);
			height = rect.height()+ScreenUtil.getInstance().dp2px(4);
		}
		return height;
	}
	private void measure(){
		Rect rect = new Rect();
		paint.getTextBounds(text.text, 0, text.text.length(), rect);
		width = rect.width();
		height = rect.height();
	}
	public boolean isOffScreen(int left){
		return getRightEdge()<left;
	}
}
