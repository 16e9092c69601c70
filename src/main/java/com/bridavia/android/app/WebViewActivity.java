/*
 * Screen that hosts a WebViewFragment for the "url" extra, titled by the "title" extra.
 */
package com.bridavia.android.app;

import android.content.Intent;
import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.StringUtils;

/**
 * 内嵌网页Activity
 */
public class WebViewActivity extends ShowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_web);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing or empty title falls back to three spaces rather than an empty label.
        setLeftBack(StringUtils.isEmpty(title) ? "   " : title);
        String url = intent.getStringExtra("url");
        // Without a URL the activity closes before adding any fragment.
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }
        WebViewFragment fragment = WebViewFragment.newInstance(url);
        // commitAllowingStateLoss lets the transaction go through even if the activity's state was
        // already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web_container, fragment)
                .commitAllowingStateLoss();
    }

}
