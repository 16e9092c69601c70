/*
 * Delays the activity's startPlay call until whoever holds this Runnable runs it.
 */
package com.bridavia.android.ui.liveshow;

class StartPlayTask implements Runnable {
  final LiveShowActivity activity;

  StartPlayTask(LiveShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.startPlay();
  }
}
