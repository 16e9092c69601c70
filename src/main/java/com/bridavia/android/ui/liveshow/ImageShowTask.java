/*
 * Loads the star's photo URL list and stores it on the activity. It then starts one image load per
 * URL, each given a slot in a bitmap array sized to the list.
 */
package com.bridavia.android.ui.liveshow;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.selvoza.easyapp.task.BackgroundTask;

import java.util.ArrayList;

/**
 * 获取写真图片url数据列表
 */
class ImageShowTask extends BackgroundTask {
    final LiveShowActivity activity;

    ImageShowTask(LiveShowActivity liveShowActivity) {
        super();
        activity = liveShowActivity;
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchImageUrls();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        onImageUrlsLoaded((ArrayList<String>) result);
    }

    @Override
    public void onPreExecute() throws Exception {

    }

    public ArrayList<String> fetchImageUrls() throws Exception {
        return ShowApplication.getSdkClient().getRoomImages(activity.starUserId);
    }

    public void onImageUrlsLoaded(ArrayList<String> urlList) {
        if (urlList == null) {
            // A null list becomes an empty one, so a successful load never leaves imageUrls null.
            urlList = new ArrayList<String>();
        }
        activity.imageUrls = urlList;
        int imageCount = activity.imageUrls.size();
        // With no URLs, imageShowBitmaps is not replaced and keeps any earlier array.
        if (imageCount > 0) {
            activity.imageShowBitmaps = new Bitmap[imageCount];
            for (int i = 0; i < imageCount; i++) {
                String url = ImageUrls.getImageUrl(activity.imageUrls.get(i));
                // Each listener is handed the shared array and the position i of its URL.
                ImageLoader.getInstance().loadImage(url, activity.options, activity.new ImageShowLoadListener(
                        activity.imageShowBitmaps, i));
            }
        }
        // The flag is cleared once the loads have been started, not when the bitmaps arrive.
        activity.isLoadingImageShowRes = false;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        activity.isLoadingImageShowRes = false;
    }
}
