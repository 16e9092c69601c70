/*
 * Drives a tip overlay found inside an activity or a given view. A container holds a progress bar
 * for loading and an icon-and-text panel for the no-network and no-data messages. Construction
 * looks up all five child views and fails at once if any is missing. One shared instance is kept:
 * getInstance reuses it only for the same activity, while create always replaces it.
 */
package com.selvoza.easyapp.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvoza.easyapp.ResourceIds;

/**
 * 数据加载提示气泡
 *
 */
public class LoadingTip {
    /**
     * 加载状态
     *
     */
    public static enum LoadingState {
        /** 加载中 */
        STATE_LOAING,
        /** 无网络 */
        STATE_NET_INVALID,
        /** 无数据 */
        STATE_NO_DATA
    }

    /**
     * Holds the tip most recently built by either factory method, together with its views and
     * context.
     */
    private static LoadingTip  sharedInstance = null;

    private View tipContainer, parentView;
    private LinearLayout tipMain;
    private ImageView tipIcon;
    private TextView tipText;
    private ProgressBar loadingBar;
    private Context context;
    @SuppressWarnings("unused")
    private Activity activity;

    private LoadingTip(Activity act) {
        activity = act;
        // The context is the activity itself, which getInstance compares against to decide whether
        // to reuse this tip.
        context = act;

        tipContainer = act.findViewById(ResourceIds.Id.fl_tip_container);
        tipMain = (LinearLayout) act.findViewById(ResourceIds.Id.ll_tip_main);
        tipIcon = (ImageView) act.findViewById(ResourceIds.Id.iv_tip_icon);
        tipText = (TextView) act.findViewById(ResourceIds.Id.tv_tip_text);
        loadingBar = (ProgressBar) act.findViewById(ResourceIds.Id.pb_loading);

        // Throwing here reports a layout without these ids at construction, rather than later as a
        // null dereference in setState or hide.
        if (tipContainer == null || tipMain == null || tipIcon == null
                || tipText == null || loadingBar == null) {
            throw new RuntimeException("LoadingTip not init correctly! you should check it");
        }
    }

    private LoadingTip(View contentView) {
        parentView = contentView;
        // The context comes from the given view and is used to load the tip strings.
        context = contentView.getContext();

        tipContainer = contentView.findViewById(ResourceIds.Id.fl_tip_container);
        tipMain = (LinearLayout) contentView.findViewById(ResourceIds.Id.ll_tip_main);
        tipIcon = (ImageView) contentView.findViewById(ResourceIds.Id.iv_tip_icon);
        tipText = (TextView) contentView.findViewById(ResourceIds.Id.tv_tip_text);
        loadingBar = (ProgressBar) contentView.findViewById(ResourceIds.Id.pb_loading);

        if (tipContainer == null || tipMain == null || tipIcon == null
                || tipText == null || loadingBar == null) {
            throw new RuntimeException("LoadingTip not init correctly! you should check it");
        }

    }

    public static LoadingTip getInstance(Activity act) {
        // A call with another activity builds a new tip bound to that activity's views.
        if (sharedInstance == null || sharedInstance.context != act) {
            sharedInstance = new LoadingTip(act);
        }
        return sharedInstance;
    }

    /**
     * 创建一个LoadingTip
     *
     * 传入的View中必须包含提示所需的各个控件
     * @param contentView 包含提示控件的View
     * @return 新创建的LoadingTip
     */
    public static LoadingTip create(View contentView) {
        // Always builds a new tip and makes it the shared one, so a later getInstance call with an
        // activity that differs from this context replaces it again.
        sharedInstance = new LoadingTip(contentView);
        return sharedInstance;
    }

    public void setState(LoadingState state) {
        // The container is shown for every state, so setState also undoes an earlier hide.
        tipContainer.setVisibility(View.VISIBLE);

        switch (state) {
            case STATE_LOAING:
                loadingBar.setVisibility(View.VISIBLE);
                // Loading shows only the progress bar. The icon-and-text panel is hidden but keeps
                // whatever message it last had.
                tipMain.setVisibility(View.GONE);
                break;
            case STATE_NET_INVALID:
                loadingBar.setVisibility(View.GONE);
                tipMain.setVisibility(View.VISIBLE);
                tipIcon.setImageResource(ResourceIds.Drawable2.icon_no_signal);
                tipText.setText(context.getString(ResourceIds.StringRes.tip_no_net));
                break;
            case STATE_NO_DATA:
                loadingBar.setVisibility(View.GONE);
                tipMain.setVisibility(View.VISIBLE);
                tipIcon.setImageResource(ResourceIds.Drawable2.icon_hint);
                tipText.setText(context.getString(ResourceIds.StringRes.tip_no_data));
                break;
        }
    }

    public void hide() {
        tipContainer.setVisibility(View.GONE);
    }
}
