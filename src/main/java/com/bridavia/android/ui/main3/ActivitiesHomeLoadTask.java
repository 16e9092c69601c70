/*
 * Fetches the index posters in the background and gives them to the fragment's poster manager.
 */
package com.bridavia.android.ui.main3;

import android.os.SystemClock;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.IndexPoster;
import com.selvoza.easyapp.task.BackgroundTask;

import java.util.ArrayList;

/**
 * 获取活动页的首页广告图片
 */
class ActivitiesHomeLoadTask extends BackgroundTask<ArrayList<IndexPoster>> {
    final ActivitiesHomeFragment fragment;

    ActivitiesHomeLoadTask(ActivitiesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() throws Exception {
    }

    @Override
    public ArrayList<IndexPoster> doInBackground() throws Exception {
        return ShowApplication.getSdkClient().getIndexPosters();
    }

    @Override
    public void onSuccess(ArrayList<IndexPoster> posters) {
        // Stamps the success time on the uptime clock, which stops in deep sleep, so it only
        // compares with other uptimeMillis readings; failures leave the stamp unchanged.
        fragment.lastUpdate = SystemClock.uptimeMillis();
        fragment.indexPosterManager.setPosters(posters);
    }
}
