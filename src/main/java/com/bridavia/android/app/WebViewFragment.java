/*
 * Builds its view in code: a FrameLayout holding a WebView and, when requested, a horizontal
 * ProgressBar. newInstance stores the URL and the progress flag in the fragment arguments, and
 * onCreateView reads them back, so both survive the fragment being re-created by the system. The
 * one-argument factory turns the progress bar on.
 */
package com.bridavia.android.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 内嵌网页：在本页内打开链接，可选显示加载进度
 */
public class WebViewFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_PROGRESS = "progress";

    public static WebViewFragment newInstance(String url) {
        return newInstance(url, true);
    }

    public static WebViewFragment newInstance(String url, boolean showProgress) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_PROGRESS, showProgress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView);
        if (getArguments().getBoolean(ARG_PROGRESS)) {
            final ProgressBar progress = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
            // It is added after the WebView, so it is drawn above it. MATCH_PARENT by WRAP_CONTENT
            // places it as a strip across the top.
            root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progress.setProgress(newProgress);
                    // The bar hides once progress reaches 100 and reappears when a new page load
                    // reports lower progress.
                    progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            });
        }
        webView.loadUrl(getArguments().getString(ARG_URL));
        return root;
    }
}
