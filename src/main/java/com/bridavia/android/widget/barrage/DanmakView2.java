/*
 * Shows the same barrage as BarrageView on a plain View, driven by draw passes on the UI thread
 * instead of a render thread. start sets running and requests a draw. Each drawFrame moves and
 * draws items, feeds queued text into free tracks, then asks for another draw 12 ms later. Drawing
 * continues while running or while items or queued text remain, so after stop the remaining items
 * scroll off before redraws cease.
 */
package com.bridavia.android.widget.barrage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.bridavia.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DanmakView2 extends View {
	
	private static final String TAG = "BarrageView";
	
	private static final int DEFAULT_TRACK_COUNT = 3;
	/**
	 * 250/80 ≈ 3.1 dp per frame.
	 */
	private static final float DEFAULT_SPEED = 250f/80;
	private static final int MAX_ITEMS = 80;
	private static final int SPAWN_OFFSET = 200;
	private static final int TEXT_SIZE_DP = 15;
	private static final int WHITE_COLOR = android.R.color.white;
	private static final int[] TEXT_COLORS = {
		R.color.showColor1,
		R.color.showColor5,
		R.color.showColor7,
		R.color.white,
	};
	
	private int trackCount;
	private float speed;
	private int[] trackColors;
	private int[] trackTints;
	private SurfaceHolder holder;
	private Paint[] paints;
	private float[] trackEnds;
	private Paint textPaint;
	
	private long frameDelay = 12;
	private boolean running = false;
	private AllDanmakOverListener allOverListener;

	public ArrayList<DanmakItem> items = new ArrayList<DanmakItem>();
	public ConcurrentLinkedQueue<DanmakText> pending = new ConcurrentLinkedQueue<DanmakText>();
	private Random random = new Random();

	public DanmakView2(Context context) {
		super(context);
		init(null, 0);
	}

	public DanmakView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public DanmakView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	/**
	 * Same attribute reading and paint setup as BarrageView; there is no surface or backdrop to
	 * prepare.
	 */
	private void init(AttributeSet attrs, int defStyle) {
		final TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.BarrageView, defStyle, 0);
		trackCount = a.getInt(0, DEFAULT_TRACK_COUNT);
		speed = a.getFloat(3, DEFAULT_SPEED);
		a.recycle();
		trackEnds = new float[trackCount];
		
		paints = new Paint[TEXT_COLORS.length];
		for(int i=0;i<paints.length;i++){
			paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
			paints[i].setStrokeWidth(2F);
			paints[i].setTextSize(dpToPx(TEXT_SIZE_DP));
			paints[i].setColor(getResources().getColor(TEXT_COLORS[i]));
		}
		if (isInEditMode()) return;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Skipping drawFrame also skips its re-post, which is what ends the redraw loop once the
		// view is stopped and idle.
		if(running||!items.isEmpty()||!pending.isEmpty()){
			drawFrame(canvas);
		}
	}

	public void start(){
		if(!running){
			running = true;
			postInvalidate();
		}
	}
	
	public void stop(){
		running = false;
	}
	
	public void addDanmak(DanmakText danmakText){
		pending.add(danmakText);
	}

	public void drawFrame(Canvas canvas) {
		// Reset so an empty track counts as free; the loop rebuilds the real ends from the live
		// items.
		for(int i=0;i<trackCount;i++)trackEnds[i] = -1000f;
		if (canvas != null) {
			if(items.isEmpty()){
				DanmakText txt = pending.poll();
				if(txt!=null)spawn(txt, canvas.getWidth(), trackCount-1);
			}
			Iterator<DanmakItem> ite = items.iterator();
			while(ite.hasNext()){
				DanmakItem item = ite.next();
				if(item.isOffScreen(0)){
					ite.remove();
					continue;
				}
				drawItem(canvas, item);
				if(item.getRightEdge()>trackEnds[item.track]){
					trackEnds[item.track] = item.getRightEdge();
				}
			}
			fillFreeTrack(canvas);
			if (isAllFinished() && allOverListener != null) allOverListener.onAllDanmakOver();
			// Re-schedules itself, so each onDraw queues the next frame.
			postInvalidateDelayed(frameDelay);
		}
	}
	
	private void clearCanvas(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}
	private void drawItem(Canvas canvas, DanmakItem item) {
		// There is no backdrop offset here: the baseline is the row offset plus the item height.
		canvas.drawText(item.text.text, item.x, item.y+item.getHeight(), item.paint);
		item.x -= dpToPx(speed);
		
	}
	/**
	 * Picks the track with the smallest end, with ties going to the higher index, and spawns one
	 * queued text there if that end is left of the canvas width.
	 */
	private void fillFreeTrack(Canvas canvas){
		int min = trackCount-1;
		for(int i=trackCount-1;i>0;i--){
			min = trackEnds[i-1]<trackEnds[min]?i-1:min;
		}
		if(trackEnds[min]<canvas.getWidth()){
			DanmakText txt = pending.poll();
			if(txt!=null)spawn(txt, canvas.getWidth(), min);
		}
	}
	/**
	 * Starts the item SPAWN_OFFSET px right of the canvas so it slides in; rows are height + 5 px
	 * apart.
	 */
	private void spawn(DanmakText txt, float width, int track) {
		DanmakItem item = new DanmakItem(paints[random.nextInt(paints.length)]);
		item.text = txt;
		item.track = track;
		item.x = width+SPAWN_OFFSET;
		item.y = track*(item.getHeight()+5f);
		items.add(item);
		trackEnds[track] = item.getRightEdge();
	}


	public float dpToPx(float dp){
		return dp*getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Also true when items is empty, so the listener can fire on every idle frame while drawing
	 * continues.
	 */
	private boolean isAllFinished() {
		boolean ret = true;
		for (DanmakItem item : items) {
			if (item.getRightEdge() > 0) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	public void setAllDanmakOverListener(AllDanmakOverListener listener) {
		allOverListener = listener;
	}
}
