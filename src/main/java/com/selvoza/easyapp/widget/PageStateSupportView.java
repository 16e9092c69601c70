/*
 * A FrameLayout that inflates its own loading, no-data and no-network panels and shows at most one
 * of them. Each show method sets the panel visibility and then records the matching state
 * constant. The listener is told only when the state actually changes. Construction ends in the
 * loading state.
 */
package com.selvoza.easyapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selvoza.easyapp.ResourceIds;

/**
 * 一个通用的支持错误页面的View
 *
 */
public class PageStateSupportView extends FrameLayout {
    private View loadingView;
    private View noDataView;
    private View noNetworkView;

    /** 正在加载 */
    public final static int STATE_LOADING = 1;

    /** 显示内容 */
    public final static int STATE_CONTENT = 2;

    /** 无数据 */
    public final static int STATE_NO_DATA = 3;

    /** 无网络 */
    public final static int STATE_NO_NETWORK = 4;

    public final static String TAG = "PageStateSupportView";

    /** 当前状态，改变时通知监听器 */
    private int state;

    /**
     * At most one listener is kept; setting a new one replaces the old.
     */
    private OnPageStateChangeListenter listener;

    public PageStateSupportView(Context context) {
        super(context);
        initView();
    }

    public PageStateSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PageStateSupportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflating with this view as root adds the panels as its children, so the find calls
        // below search them.
        inflate(getContext(), ResourceIds.Layout.page_state_view, this);
        loadingView = findViewById(ResourceIds.Id.ll_page_loading);
        noDataView = findViewById(ResourceIds.Id.ll_page_no_data);
        noNetworkView = findViewById(ResourceIds.Id.ll_page_no_network);
        // The state starts at 0, which matches no constant, so this counts as a change. No
        // listener can be registered yet, so the change is not reported.
        showLoading();
    }

    /**
     * 设置整个背景样式
     */
    public void setStateBackgroundColor(int color) {
        // color is a color resource id. It is resolved through getResources, then applied to all
        // three panels.
        loadingView.setBackgroundColor(getResources().getColor(color));
        noDataView.setBackgroundColor(getResources().getColor(color));
        noNetworkView.setBackgroundColor(getResources().getColor(color));
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        setState(STATE_LOADING);
    }

    public void showContent() {
        // Hiding all three panels is what counts as showing content here.
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        setState(STATE_CONTENT);
    }

    public void showNoData() {
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        setState(STATE_NO_DATA);
    }

    public void showNoNetwork() {
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
        setState(STATE_NO_NETWORK);
    }

    /**
     * 设置无数据复用的点击事件，这个一般用于页面出错，重试再获取数据，主要同时处理STATE_NO_DATA，STATE_NO_NETWORK
     */
    public void setOnRetryClickListener(OnClickListener retryListener) {
        // One listener serves both error panels. A later setOnNoNetworkClickListener call replaces
        // it on the no-network panel only, and a later call here replaces it on both.
        noDataView.setOnClickListener(retryListener);
        noNetworkView.setOnClickListener(retryListener);
    }

    public void setOnNoNetworkClickListener(OnClickListener listener) {
        noNetworkView.setOnClickListener(listener);
    }

    private void setState(int state) {
        // A repeated show call, such as showNoData twice, leaves the state unchanged and sends no
        // second notification.
        if (this.state != state) {
            this.state = state;
            if (listener != null) listener.onStateChanged(this.state);
        }
    }

    /**
     * 设置页面状态改变监听器
     */
    public void setOnPageStateChangeListener(OnPageStateChangeListenter l) {
        listener = l;
    }

    public static interface OnPageStateChangeListenter {

        /**
         * 状态改变后的方法
         *
         * @param state 返回的状态{@link #STATE_LOADING}, {@link #STATE_CONTENT}, {@link #STATE_NO_DATA}
         *              {@link #STATE_NO_NETWORK}
         */
        public void onStateChanged(int state);
    }
}
