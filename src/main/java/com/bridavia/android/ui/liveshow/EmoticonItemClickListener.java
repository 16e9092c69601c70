/*
 * Forwards a tap on an emoticon cell to the live show activity, passing along the EmotionItem that
 * the adapter holds at the tapped position.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.utils.emo.EmotionItem;

class EmoticonItemClickListener implements AdapterView.OnItemClickListener {

	final LiveShowActivity activity;

	EmoticonItemClickListener(LiveShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EmotionItem emoticon = (EmotionItem) parent.getItemAtPosition(position);
		activity.onEmotionSelected(emoticon);
	}
}
