/*
 * Draws a circular approval indicator: a filled ring, a white inner disc, an optional centered
 * icon and label, and a translucent pie wedge over the part of the circle that progress has not
 * yet reached. Styling comes only from XML attributes read once in the constructors. setMax and
 * setProgress change the wedge and trigger a redraw, while the text metrics are measured once
 * after the attributes load.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bridavia.android.R;

public class ApproveProgressView extends View {

	private static final String TAG = "ApproveProgressView";

	private String text;
	private float textSize = 0;
	private float textWidth;
	private float textBottom;
	private int textColor = 0xFF444444;

	private float ringWidth = 0;
	private int ringColor = 0xFFFF0000;

	private float arcPadding = 0;
	private int max = 100;
	private int progress;
	private int arcColor = 0x4C000000;

	private Drawable icon;
    private TextPaint textPaint;
	private Paint paint;
	private RectF arcRect;

	public ApproveProgressView(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	public ApproveProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public ApproveProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.ApproveProgressView, defStyle, 0);

		text = a.getString(R.styleable.ApproveProgressView_text);
		textColor = a.getColor(
				R.styleable.ApproveProgressView_textColor, textColor);

		textSize = a.getDimension(
				R.styleable.ApproveProgressView_textSize, textSize);

		ringWidth = a.getDimension(R.styleable.ApproveProgressView_ringWidth,
				ringWidth);
		arcPadding = a.getDimension(
				R.styleable.ApproveProgressView_arcPadding, arcPadding);
		max = a.getInt(R.styleable.ApproveProgressView_max, max);
		progress = a.getInt(R.styleable.ApproveProgressView_progress, progress);

		ringColor = a.getColor(R.styleable.ApproveProgressView_ringColor,
				ringColor);
		arcColor = a.getColor(R.styleable.ApproveProgressView_arcColor,
				arcColor);

		if (a.hasValue(R.styleable.ApproveProgressView_icon)) {
			icon = a.getDrawable(R.styleable.ApproveProgressView_icon);
			// Registers the view as callback so the drawable's invalidation requests redraw this
			// view.
			icon.setCallback(this);
		}

		a.recycle();

		// Set up a default TextPaint object
        textPaint = new TextPaint();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.LEFT);

		paint = new Paint();

		// Update TextPaint and text measurements from attributes
		updateTextMetrics();
	}

	/**
	 * Runs only when text is set. textWidth centers the label and textBottom offsets its baseline
	 * in onDraw.
	 */
	private void updateTextMetrics() {
		if (text != null) {
			textPaint.setTextSize(textSize);
			textPaint.setColor(textColor);
			textWidth = textPaint.measureText(text);
			textBottom = textPaint.getFontMetrics().bottom;
		}
	}

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draw the ring
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();

		int contentWidth = getWidth() - paddingLeft - paddingRight;
		int contentHeight = getHeight() - paddingTop - paddingBottom;

		int x = paddingLeft + (contentWidth >> 1);
		int y = paddingTop + (contentHeight >> 1);

		// Radius is half the smaller content side: 200x150 content gives 75.
		int outRadius = (contentWidth < contentHeight ? contentWidth
				: contentHeight) >> 1;

		// Draw outer ring
		paint.setColor(ringColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawCircle(x, y, outRadius, paint);

		// With ringWidth 10 the white disc has radius 65, leaving a 10-pixel colored ring. An
		// arcPadding of 5 later shrinks the wedge to radius 60.
		int offset = (int) (outRadius - ringWidth);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(x, y, offset, paint);

		// Draw the icon
		if (icon != null) {
			// Halving by shift drops an odd pixel: a 25-pixel icon is drawn 24 pixels wide.
			int halfW = icon.getIntrinsicWidth() >> 1;
			int halfH = icon.getIntrinsicHeight() >> 1;
			icon.setBounds(x - halfW, y - halfH, x + halfW, y + halfH);
			icon.draw(canvas);
		}

		// Draw the text
		if (text != null) {
			float textX = x - textWidth / 2;
			// The baseline sits textBottom plus 3 pixels below center, so most of the glyphs lie
			// above the center line.
			float textY = y + (textBottom + 3.0f);
			canvas.drawText(text, textX, textY, textPaint);
        }


		// Draw the arc

		offset = (int) (offset - arcPadding);
		// The arc bounds object is created on the first draw and updated on every draw.
		if (arcRect == null) {
			arcRect = new RectF();
		}
		arcRect.set(x - offset, y - offset, x + offset, y + offset);



		paint.setColor(arcColor);
		final float startAngle = 270.0f;
		// Integer math: max 100 and progress 25 give -270, a counterclockwise sweep from 270
		// degrees (twelve o'clock) that covers three quarters. Progress 33 gives -241 after
		// truncation, progress equal to max gives 0, and max must not be 0.
		float sweepAngle = (max - progress) * -360 / max;

		// useCenter true draws a pie slice joined to the center rather than an open arc.
		canvas.drawArc(arcRect, startAngle, sweepAngle, true, paint);
	}

	public void setMax(int max){
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress){
		this.progress = progress;
		invalidate();
	}

}
