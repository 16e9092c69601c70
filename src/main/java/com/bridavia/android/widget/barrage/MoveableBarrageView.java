/*
 * Draws exactly like BarrageView: it keeps all three constructors and overrides drawFrame only to
 * call the parent's version.
 */
package com.bridavia.android.widget.barrage;

import android.content.Context;
import android.util.AttributeSet;

public class MoveableBarrageView extends BarrageView{

	public MoveableBarrageView(Context context) {
		super(context);
	}

	public MoveableBarrageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoveableBarrageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void drawFrame() {
		super.drawFrame();
	}
}
