/*
 * Shows the star protocol page in an embedded WebViewFragment with two actions: the back header
 * closes the screen, and the agree button starts StarProtocolAgreeTask with this activity.
 */
package com.bridavia.android.ui.liveshow.star;

import android.os.Bundle;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.app.WebViewFragment;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.log.RLog;

@NoActionBar
public class StarProtocolActivity extends ShowActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_star_protocol);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.header_back).setOnClickListener(this);

        // WebView
        String url = ImageUrls.getStarProtocolUrl();
        RLog.error(TAG, "url " + url);
        WebViewFragment webViewFragment = WebViewFragment.newInstance(url, false);
        // Using replace rather than add keeps one page in the container even when onCreate runs
        // again after recreation, and commitAllowingStateLoss lets the commit proceed if state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_web_container, webViewFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree:
                agreeShow();
                break;
            case R.id.header_back:
                finish();
                break;
        }
    }

    private void agreeShow() {
        // Whatever follows agreement, such as closing this screen, happens inside the task, which
        // is given this activity.
        new StarProtocolAgreeTask(this).execute();
    }

}
