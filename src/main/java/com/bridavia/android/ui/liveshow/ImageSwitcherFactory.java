/*
 * Supplies the views an image switcher alternates between. Each one is a new ImageView that fills
 * its FrameLayout parent and center-crops its picture.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class ImageSwitcherFactory implements ViewSwitcher.ViewFactory {
  final LiveShowActivity activity;

  ImageSwitcherFactory(LiveShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public View makeView() {
    ImageView pic = new ImageView(activity);
    // CENTER_CROP fills the whole area and cuts off edges rather than leaving empty bars.
    pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
    pic.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    return pic;
  }
}
