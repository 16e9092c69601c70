/*
 * Draws a nine-patch drawable framed around a given rectangle. The rectangle is widened by the
 * drawable's own padding, so the padded content area lines up with the rectangle. For example,
 * rect (10,10,50,30) with padding (4,2,4,6) gives bounds (6,8,54,36).
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;

public class NinePatchHelper {

	private NinePatchDrawable patch;
	private Rect padding = new Rect();
	private Rect bounds = new Rect();

	public NinePatchHelper(Context context, int res) {
		patch = (NinePatchDrawable) context.getResources().getDrawable(res);
		patch.getPadding(padding);
	}

	public void drawNinePatch(Canvas canvas, Rect rect, int alpha) {

		// drawNinePatchInRect passes bounds itself, so the copy is skipped then. Either way,
		// bounds is reused and changed on every call.
		if (bounds != rect) {
			bounds.set(rect);
		}
		bounds.left -= padding.left;
		bounds.right += padding.right;
		bounds.top -= padding.top;
		bounds.bottom += padding.bottom;

		patch.setBounds(bounds);

		Paint ninepatch_paint = patch.getPaint();
		if (ninepatch_paint != null) {
			// The alpha is set on the drawable's shared paint, so it also applies to later draws.
			ninepatch_paint.setAlpha(alpha);
		}
		patch.draw(canvas);

	}

	public void drawNinePatchInRect(Canvas canvas, RectF rectf, int alpha) {
		rectf.round(bounds);
		drawNinePatch(canvas, bounds, alpha);
	}

}
