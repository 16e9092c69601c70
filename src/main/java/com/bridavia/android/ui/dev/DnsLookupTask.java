/*
 * Resolves the live server address in the background and reports each stage in a status TextView.
 * The view shows a looking-up note before the call, the address on success, or the exception's
 * text on failure. runTask passes 0 to getLiveServerAddress and returns its string unchanged.
 */
package com.bridavia.android.ui.dev;

import android.widget.TextView;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;

class DnsLookupTask extends BackgroundTask {

    final TextView statusView;
    final DevelopActivity activity;

    DnsLookupTask(DevelopActivity activity, TextView statusView) {
        this.activity = activity;
        this.statusView = statusView;
    }

    @Override
    public void onSuccess(Object resultObj) {
        String result = (String) resultObj;
        showDnsResult(result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return runTask();
    }

    @Override
    public void onPreExecute() throws Exception {
        statusView.setText("dns looking up");
    }

    public String runTask() throws Exception {
        return ShowApplication.getSdkClient().getLiveServerAddress(0);
    }

    public void showDnsResult(String ip) {
        statusView.setText("dns look up succeed : " + ip);
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        // toString gives the exception class name plus its message, so the view shows which kind
        // of failure occurred.
        statusView.setText(exception.toString());
    }
}
