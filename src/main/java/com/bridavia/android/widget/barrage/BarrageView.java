/*
 * Draws scrolling barrage text on a transparent SurfaceView from a background thread that redraws
 * about every 16 ms. Text queued through addDanmak from any thread waits in pending. Each frame
 * clears the surface, draws an optional backdrop, moves live items left, drops those past the left
 * edge and feeds queued text into the emptiest track. Surface callbacks gate drawing, start
 * launches the thread, and stop lets the thread exit after its current frame.
 */
package com.bridavia.android.widget.barrage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bridavia.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BarrageView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "BarrageView";

	private static final int DEFAULT_TRACK_COUNT = 3;
	/**
	 * Distance per frame is 200/120 ≈ 1.67 dp, which is about 100 dp per second at 60 frames per
	 * second.
	 */
	private static final float DEFAULT_SPEED = 200f / 120;
	private static final int MAX_ITEMS = 60;
	/**
	 * New items start this many px past the right edge, so a track stays busy until the item's
	 * tail scrolls in.
	 */
	private static final int SPAWN_OFFSET = 200;
	private static final int TEXT_SIZE_DP = 15;
	private static final int[] TEXT_COLORS = { R.color.showColor1,
			R.color.showColor5, R.color.showColor7, R.color.white, };

	private int trackCount;
	private float speed;

	private SurfaceHolder holder;
	private Paint[] paints;
	private float[] trackEnds;

	private long frameDelay = 16;// 1000/60;
	private volatile boolean running;
	private volatile Thread renderThread;
	
	private AllDanmakOverListener allOverListener;
	private OnBottomCoverListener bottomCoverListener;

	public interface OnBottomCoverListener {
		//获取遮挡弹幕高度的接口
		public int getCoverHeight();
	}

	public ArrayList<DanmakItem> items = new ArrayList<DanmakItem>();
	public ConcurrentLinkedQueue<DanmakText> pending = new ConcurrentLinkedQueue<DanmakText>();

	private Bitmap background = null;
	private Paint backgroundPaint = null;
	private boolean surfaceReady = false ;
	private int backgroundTop = 0 ;
	private Random random = new Random();

	public BarrageView(Context context) {
		super(context);
		init(null, 0);
	}

	public BarrageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public BarrageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	/**
	 * Reads the track count and speed from the styled attributes, falling back to the defaults,
	 * and builds one anti-aliased 15 dp paint per text color. In the layout editor it stops before
	 * touching the holder or the bitmap.
	 */
	private void init(AttributeSet attrs, int defStyle) {
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.BarrageView, defStyle, 0);
		trackCount = a.getInt(0, DEFAULT_TRACK_COUNT);
		speed = a.getFloat(3, DEFAULT_SPEED);
		a.recycle();
		trackEnds = new float[trackCount];

		paints = new Paint[TEXT_COLORS.length];
		for (int i = 0; i < paints.length; i++) {
			paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
			paints[i].setStrokeWidth(2F);
			paints[i].setTextSize(dpToPx(TEXT_SIZE_DP));
			paints[i].setColor(getResources().getColor(TEXT_COLORS[i]));
		}
		if (isInEditMode())
			return;
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		holder = getHolder();
		holder.addCallback(this);
		background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_danmak);
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public float dpToPx(float dp) {
		return dp * getResources().getDisplayMetrics().density;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true ;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false ;
	}

	public void start() {
		if (!running) {
			running = true;
			renderThread = new RenderThread();
			renderThread.start();
		}
	}

	public void stop() {
		running = false;
	}

	public void addDanmak(DanmakText danmakText) {
		pending.add(danmakText);
	}

	class RenderThread extends Thread {

		@Override
		public void run() {
			// Ends when running is cleared, or when start has replaced this thread with a newer
			// one.
			while (running && renderThread == this) {

				try {
					long start = System.currentTimeMillis();
					drawFrame();
					long spend = System.currentTimeMillis() - start;
					// Sleeps out the rest of 16 ms, but never less than 10 ms: a 4 ms draw sleeps
					// 12 ms and a 9 ms draw sleeps 10 ms. Any failure is printed and the loop
					// continues.
					Thread.sleep(Math.max(frameDelay - spend, 10));
				} catch (Throwable v) {
					v.printStackTrace();
				}
			}
		}
	}

	public void drawFrame() {
		if (!surfaceReady) return; 
		Canvas canvas = holder.lockCanvas();
		// Ends start at -1000 so an empty track counts as free; the loop below raises each one to
		// the edge of its rightmost item.
		for (int i = 0; i < trackCount; i++)
			trackEnds[i] = -1000f;
		if (canvas != null) {
			clearCanvas(canvas);

			//底部遮挡弹幕
			if (null != bottomCoverListener && bottomCoverListener.getCoverHeight() > 0 && getBottom() > 0) {
				// The backdrop's bottom sits at the cover height, capped by the view bottom:
				// bottom 800, cover 300 and bitmap 120 give a top of 180. Text rows shift down by
				// the same amount.
				backgroundTop = Math.min(getBottom(), bottomCoverListener.getCoverHeight()) - background.getHeight();
			}
			//底部遮挡弹幕
			if (background != null && !background.isRecycled() && getVisibility() == View.VISIBLE && (!items.isEmpty() && getBottom() != 0)) {
				canvas.drawBitmap(background, 0, backgroundTop, backgroundPaint);
			}
			
			// With nothing on screen, the first queued text takes the last track, and
			// fillFreeTrack can add a second text in the same frame.
			if (items.isEmpty()) {
				DanmakText txt = pending.poll();
				if (txt != null)
					spawn(txt, canvas.getWidth(), trackCount - 1);
			}
			Iterator<DanmakItem> ite = items.iterator();
			while (ite.hasNext()) {
				DanmakItem item = ite.next();
				if (item.isOffScreen(0)) {
					ite.remove();
					continue;
				}
				drawItem(canvas, item);
				if (item.getRightEdge() > trackEnds[item.track]) {
					trackEnds[item.track] = item.getRightEdge();
				}
			}
			fillFreeTrack(canvas);
			
			// isAllFinished is also true for an empty list, so the listener fires on every frame
			// with nothing on screen.
			if (isAllFinished() && allOverListener != null) allOverListener.onAllDanmakOver();
			holder.unlockCanvasAndPost(canvas);
		}
	}

	private void clearCanvas(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}

	private void drawItem(Canvas canvas, DanmakItem item) {
		canvas.drawText(item.text.text, item.x, backgroundTop + item.y + item.getHeight(), item.paint);
		item.x -= dpToPx(speed);
	}

	/**
	 * Ties go to the higher-index track because only a strictly smaller end wins: ends [500, 300,
	 * 300] pick track 2. One text is spawned there if that end lies inside the canvas.
	 */
	private void fillFreeTrack(Canvas canvas) {
		int min = trackCount - 1;
		for (int i = trackCount - 1; i > 0; i--) {
			min = trackEnds[i - 1] < trackEnds[min] ? i - 1 : min;
		}
		if (trackEnds[min] < canvas.getWidth()) {
			DanmakText txt = pending.poll();
			if (txt != null)
				spawn(txt, canvas.getWidth(), min);
		}
	}

	/**
	 * Text is set before measuring, because width and height are cached on first use; rows sit
	 * height + 5 px apart.
	 */
	private void spawn(DanmakText txt, float width, int track) {
		DanmakItem item = new DanmakItem(paints[random.nextInt(paints.length)]);
		item.text = txt;
		item.track = track;
		item.x = width + SPAWN_OFFSET;
		item.y = track * (item.getHeight() + 5F);
		items.add(item);
		trackEnds[track] = item.getRightEdge();
	}
	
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

	public void setOnBottomCoverListener(OnBottomCoverListener bottomCoverListener) {
		this.bottomCoverListener = bottomCoverListener;
	}

}
