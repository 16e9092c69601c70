package com.bridavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Room layout that closes the room's open panel (emoticons, gifts) when it is touched outside the
 * panel, and takes that touch.
 */
public class RoomReletiveLayout extends RelativeLayout {

	public interface RoomSupport {
		boolean isPanelShowing();

		void hidePanel();
	}

	private RoomSupport roomSupport;

	public RoomReletiveLayout(Context context) {
		super(context);
	}

	public RoomReletiveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRoomSupport(RoomSupport roomSupport) {
		this.roomSupport = roomSupport;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && roomSupport != null && roomSupport.isPanelShowing()) {
			roomSupport.hidePanel();
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
