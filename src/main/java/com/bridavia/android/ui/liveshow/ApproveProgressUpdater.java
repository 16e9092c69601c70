package com.bridavia.android.ui.liveshow;

/**
 * Runnable that calls setProgress(1000) on the activity's approve progress view.
 */
class ApproveProgressUpdater implements Runnable {
    final LiveShowActivity liveShowActivity;
    ApproveProgressUpdater(LiveShowActivity liveShowActivity){
      this.liveShowActivity=liveShowActivity;
    
    }

    @Override
    public void run()
    {
        liveShowActivity. approveProgressView.setProgress(1000);
    }
}
