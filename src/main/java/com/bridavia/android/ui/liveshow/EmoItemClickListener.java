/*
 * Forwards a tapped emoticon grid item to the activity, which appends it to the chat input.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.utils.emo.EmoItem;

class EmoItemClickListener implements AdapterView.OnItemClickListener {

	final LiveShowActivity activity;

	EmoItemClickListener(LiveShowActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View view, int p, long arg3) {
		// The cast assumes the adapter behind this view holds only EmoItem objects.
		EmoItem emo = (EmoItem) av.getItemAtPosition(p);
		activity.appendEmoToInput(emo);
	}

}
