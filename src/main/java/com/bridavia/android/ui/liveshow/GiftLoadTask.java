/*
 * Loads one page of gifts for the fragment in the background. Category 5 fetches the star's
 * special gifts, and any other category fetches the plain gift list. The loading indicator is
 * shown before the call and hidden after success or error; on success the list goes to
 * initGiftPage.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Gift;
import com.selvoza.easyapp.task.BackgroundTask;

import java.util.ArrayList;

class GiftLoadTask extends BackgroundTask {
  final GiftsFragment fragment;

  GiftLoadTask(GiftsFragment fragment) {
    this.fragment = fragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onSuccess(Object result) {
    showGifts((ArrayList<Gift>) result);
  }

  @Override
  public Object doInBackground() throws Exception {
    return runTask();
  }

  @Override
  public void onPreExecute() throws Exception {
    fragment.loadingIndoiator.setVisibility(View.VISIBLE);
  }

  /**
   * Runs off the main thread, so it only reads fragment fields and touches no views.
   */
  public ArrayList<Gift> runTask() throws Exception {
    if (fragment.giftCaterory == 5) {
      return ShowApplication.getSdkClient().getSpecialGifts(fragment.starUserId);
    } else {
      return ShowApplication.getSdkClient().getGiftList(fragment.giftCaterory);
    }
  }

  public void showGifts(ArrayList<Gift> gifts) {
    fragment.initGiftPage(gifts);
    fragment.loadingIndoiator.setVisibility(View.GONE);
  }

  @Override
  public void onError(Exception error) {
    super.onError(error);
    fragment.loadingIndoiator.setVisibility(View.GONE);
  }
}
