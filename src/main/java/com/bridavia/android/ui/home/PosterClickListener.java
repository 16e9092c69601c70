/*
 * Turns a tap on a poster image into navigation, based on the IndexPoster stored in the view's tag
 * and its actiontype.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bridavia.android.sdk.model.IndexPoster;
import com.bridavia.android.ui.deposit.DepositAmountActivity;
import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.ui.main3.MainActivityV3;

class PosterClickListener implements View.OnClickListener {
	final IndexPosterManager manager;
	PosterClickListener(IndexPosterManager manager){
		this.manager = manager;
	}
	@Override
	public void onClick(View v) {
		// A view with no IndexPoster tag, or a poster without an action type, is ignored.
		Object object = v.getTag();
		if(object == null || !(object instanceof IndexPoster)){
			return;
		}
		IndexPoster poster = (IndexPoster)object;
		if(poster.actiontype == null){
			return;
		}
		Intent intent = null;
		switch (poster.actiontype) {
		case 1://go to web,data is url
			// Only http or https URLs are opened, so other data leaves the intent null and nothing
			// starts.
			if(poster.data != null && 
			   (poster.data.startsWith("http://") || poster.data.startsWith("https://"))){
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(poster.data));
			}
			break;
		case 2://to room, data is user id
			// go only if id is valid
			int userid = 0;
			// The data must be all digits and above zero. For example, "12345" opens room 12345,
			// while "0", "12a" or null open nothing.
			if(poster.data != null && poster.data.matches("\\d+")){
				userid = Integer.parseInt(poster.data);
			}
			if(userid > 0){
				intent = new Intent(manager.context,LiveShowActivity.class);
				intent.putExtra("user_id", userid);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			break;
		case 3:
			// Returns to the main screen on tab index 3. NEW_TASK lets this start even from a
			// non-activity context.
			intent = new Intent(manager.context, MainActivityV3.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("main_tab", 3);
			break;
		case 4:
			intent = new Intent(manager.context, DepositAmountActivity.class);
			break;
		}
		// Unknown action types, and rejected data, leave the intent null, so the tap does nothing.
		if(intent != null){
			manager.context.startActivity(intent);
		}
	}
}
