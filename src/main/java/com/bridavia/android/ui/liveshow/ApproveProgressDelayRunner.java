/*
 * Runnable that fills the owning activity's approve progress view by setting its progress to 1000
 * when run.
 */
package com.bridavia.android.ui.liveshow;

class ApproveProgressDelayRunner implements Runnable {
    final LiveShowActivity activity;

    ApproveProgressDelayRunner(final LiveShowActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.approveProgressView.setProgress(1000);

    }
}
