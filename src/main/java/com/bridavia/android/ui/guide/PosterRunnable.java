/*
 * Runs when the welcome screen's three-second splash delay ends and picks the next screen. A first
 * launch after install or upgrade, or a skipped welcome, goes to the guide. Otherwise a cached
 * poster fades in over the splash image for three more seconds before the main screen opens.
 * Without a cached poster the main screen opens at once.
 */
package com.bridavia.android.ui.guide;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.StartPoster;

class PosterRunnable implements Runnable
{
	final WelcomeActivity welcome;
	final StartPoster poster;
	final Handler handler;

	PosterRunnable(WelcomeActivity act, StartPoster poster, Handler handler)
	{
		welcome = act;
		this.poster = poster;
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
		if(!welcome.skipped && !welcome.isNewVersion())
		{
			if(poster!=null)
			{
				ImageView normal = (ImageView)welcome.findViewById(R.id.image);
				ImageView posterImg =  (ImageView)welcome.findViewById(R.id.poster);
				posterImg.setImageURI(Uri.parse(poster.imgurl));
				posterImg.setOnClickListener(new PosterClickListener(this));
				welcome.findViewById(R.id.rights).setVisibility(View.INVISIBLE);
				AlphaAnimation anim1 = new AlphaAnimation(1.0f, 0.0f);
				AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);
				anim1.setDuration(500);
				anim2.setDuration(500);
				
				normal.startAnimation(anim1);
				normal.setVisibility(View.INVISIBLE);
				posterImg.startAnimation(anim2);
				posterImg.setVisibility(View.VISIBLE);
				// Posted on the welcome activity's handler, so its onDestroy cancels this step as
				// well.
				handler.postDelayed(new DelayedMainRunnable(this), 3000);
			}
			else
			{
				welcome.openMain();
			}
		}
		else
		{
			welcome.startActivity(new Intent(welcome, GuideActivity.class));
			welcome.finish();
			welcome.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

}
