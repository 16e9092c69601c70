/*
 * Callback fired when no barrage item remains visible on screen.
 */
package com.bridavia.android.widget.barrage;

public interface AllDanmakOverListener {
	void onAllDanmakOver();
}
