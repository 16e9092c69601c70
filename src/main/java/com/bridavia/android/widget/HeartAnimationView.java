/*
 * Animates floating hearts: each addHeart call adds a particle stamped with the current animation
 * time. onDraw draws every live particle from the bottom centre, first growing from nothing over
 * fadeDuration, then rising, swaying and fading over lifeDuration. Heart bitmaps are loaded lazily
 * on draw, dropped on detach and reloaded after a size change. Each frame that still has hearts
 * requests the next one, so drawing stops once all have expired.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bridavia.android.R;

import java.util.LinkedList;
import java.util.Random;

public class HeartAnimationView extends View {
    private static final Random RANDOM = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private int[] heartDrawables = new int[]{
            R.drawable.heart1,
            R.drawable.heart2,
            R.drawable.heart3,
            R.drawable.heart4,
    };
    private Bitmap[] bitmaps;
    private Rect bounds = new Rect();
    private Rect drawBounds = new Rect();
    private int lifeDuration = 3000;
    private int fadeDuration = 300;
    /**
     * Each heart rises by a random fraction of the view height, between these two values, over its
     * life.
     */
    private float maxRiseFraction = 0.5f;
    private float minRiseFraction = 0.35f;
    private LinkedList<HeartParticle> hearts = new LinkedList<>();
    private boolean bitmapsStale = true;

    public HeartAnimationView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public HeartAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public HeartAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeartAnimationView, defStyleAttr, 0);
        if (typedArray.hasValue(1)) {
            int heartWidth = typedArray.getDimensionPixelSize(1, 0);
            setHeartWidth(heartWidth);
        }

        if (typedArray.hasValue(2)) {
            int heartHeight = typedArray.getDimensionPixelSize(2, 0);
            setHeartHeight(heartHeight);
        }
        typedArray.recycle();
    }

    private void ensureBitmaps() {
        if (bitmapsStale)
            loadBitmaps();
    }

    private void loadBitmaps() {
        bitmaps = new Bitmap[heartDrawables.length];
        for (int i = 0; i < heartDrawables.length; i++)
            bitmaps[i] = ((BitmapDrawable) getResources().getDrawable(heartDrawables[i])).getBitmap();
        bitmapsStale = false;
    }

    private void releaseBitmaps() {
        bitmaps = null;
        bitmapsStale = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseBitmaps();
    }

    public void setHeartWidth(int width) {
        // The heart is centred on x=0 with integer halving: a width of 41 gives -20 to 20, while a
        // width of 1 gives an empty rect and nothing draws.
        bounds.left = -width / 2;
        bounds.right = width / 2;
        bitmapsStale = true;
        invalidate();
    }

    public void setHeartHeight(int height) {
        // The heart sits above the anchor point, so its bottom edge lands on the translated
        // origin.
        bounds.top = -height;
        bounds.bottom = 0;
        bitmapsStale = true;
        invalidate();
    }

    public void getHeartBounds(Rect bounds) {
        if (!this.bounds.isEmpty())
            bounds.set(this.bounds);
        else
            bounds.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureBitmaps();
        getHeartBounds(drawBounds);
        // Returning before pruning leaves queued hearts waiting until a size is set and the view
        // redraws.
        if (bitmaps == null || bitmaps.length == 0 || drawBounds.isEmpty())
            return;

        long now = AnimationUtils.currentAnimationTimeMillis();

        // addHeart pushes to the front, so the oldest heart is last. Because every heart lives
        // equally long, trimming from the tail removes all expired ones.
        while (hearts.size() > 0 && hearts.peekLast().isExpired(now))
            hearts.removeLast();

        for (HeartParticle heart : hearts)
            drawHeart(heart, drawBounds, now, canvas);

        if (hearts.size() > 0)
            ViewCompat.postInvalidateOnAnimation(this);
    }

    private void drawHeart(HeartParticle heart, Rect bounds, long now, Canvas canvas) {
        long dt = now - heart.startTime;
        // Saving and restoring keeps each heart's translate and scale from affecting the others.
        int saveCount = canvas.save();
        if (dt < fadeDuration) {
            // Growth phase: the heart scales from 0 to 1 about the bottom centre at a fixed alpha
            // of 230; for example, 150 ms in gives scale 0.5.
            float scale = ((float) dt) / fadeDuration;
            canvas.translate(getWidth() / 2f, getHeight());
            canvas.scale(scale, scale);
            paint.setAlpha(230);
            // Reducing the random index modulo the array length picks one of the loaded bitmaps.
            canvas.drawBitmap(bitmaps[heart.bitmapIndex % bitmaps.length], null, bounds, paint);
        } else if (dt - fadeDuration < lifeDuration) {
            // Rise phase: with width 400, sway 0.4 and fraction 0.25, sin is 1 and dx is 280. With
            // height 600, riseFraction 0.4 and fraction 0.5, dy is 480 and alpha is 115. At
            // fraction 0 the position matches the growth phase's bottom centre.
            float fraction = ((float) (dt - fadeDuration)) / lifeDuration;
            float dx = (1 + heart.sway * (float) Math.sin(2 * fraction * Math.PI)) * getWidth() / 2;
            float dy = getHeight() * (1 - heart.riseFraction * fraction);
            canvas.translate(dx, dy);
            paint.setAlpha((int) (230 * (1 - fraction)));
            canvas.drawBitmap(bitmaps[heart.bitmapIndex % bitmaps.length], null, bounds, paint);
        }
        canvas.restoreToCount(saveCount);
    }

    public void addHeart() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        HeartParticle heart = new HeartParticle(now);
        hearts.push(heart);
        invalidate();
    }

    private class HeartParticle {
        public int bitmapIndex;
        public long startTime;
        public float riseFraction;
        public float sway;

        public HeartParticle(long startTime) {
            this.startTime = startTime;
            // riseFraction falls in [0.35, 0.5) and sway in [-0.45, 0.45). The index is
            // non-negative, so the modulo at draw time stays in range.
            riseFraction = minRiseFraction + RANDOM.nextFloat() * (maxRiseFraction - minRiseFraction);
            sway = (RANDOM.nextFloat() - 0.5f) * 0.9f;
            bitmapIndex = RANDOM.nextInt(Integer.MAX_VALUE);
        }

        public boolean isExpired(long now) {
            // Reads the outer durations at call time, so with the defaults a heart expires 3300 ms
            // after its start.
            return now > startTime + fadeDuration + lifeDuration;
        }
    }
}
