/*
 * Fetches the start poster list through the SDK client and refreshes the locally cached poster for
 * a later launch. Only the first poster counts, and its id is compared with the id cached in the
 * startPoster preferences, which default to 0.
 */
package com.bridavia.android.ui.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.StartPoster;

import java.util.ArrayList;

class PosterLoadTask extends SingleDeviceLoginTask
{
	final WelcomeActivity activity;

	PosterLoadTask(WelcomeActivity act)
	{
		activity = act;
	}
	
	@Override
	public void onSuccess(Object result)
	{
		onPostersLoaded((ArrayList<StartPoster>) result);
	}

	@Override
	public Object doInBackground() throws Exception
	{
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	public ArrayList<StartPoster> runTask() throws Exception
	{
		ArrayList<StartPoster> posters = ShowApplication.getSdkClient().getStartPosters();
		StartPoster startPoster = null;
		if(posters!=null&&posters.size()>0)
		{
			startPoster = posters.get(0);
		}
		SharedPreferences pref = activity.getSharedPreferences("startPoster", Context.MODE_PRIVATE);
		int curId = pref.getInt("id", 0);
		if(startPoster!=null && startPoster.id!=null)
		{
			// Same id means the image is already on disk, so only schedule, action and data are
			// rewritten; a new id starts a download whose listener saves image and info together.
			if(startPoster.id==curId)
			{
				activity.savePosterInfo(startPoster);
			}
			else if(startPoster.imgurl!=null)
			{
				// Values not starting with "http" are treated as paths and resolved through
				// ImageUrls.
				String url = startPoster.imgurl.startsWith("http")?startPoster.imgurl:ImageUrls.getImageUrl(startPoster.imgurl);
				ImageLoader.getInstance().loadImage(url, new PosterImageListener(this,
						startPoster));
			}
		}
		// The whole list is returned, although only its first entry is used here.
		return posters;
	}
	
	public void onPostersLoaded(ArrayList<StartPoster> posters)
	{}
}
