/*
 * Overlays a video area with a status indicator for four states: playing, buffering, waiting and
 * offline. setState switches which parts are visible. Each change first shows this view and the
 * online part and hides the offline part, then adjusts from there for the new state.
 * setForceOffline hides the offline part while the state is offline, both immediately and on later
 * changes to offline.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;

/**
 * 视频状态信息，用以显示直播间当前视频状态
 * 
 */
public class VideoStateView extends FrameLayout {

	private static final String TAG = VideoStateView.class.getSimpleName();

	/**
	 * Starts at -1, outside the valid range, so the first setState(STATE_PLAYING) from initViews
	 * is not skipped as a repeat.
	 */
	private int state = -1;

	public static final int STATE_PLAYING = 0;
	public static final int STATE_BUFFERING = 1;
	public static final int STATE_WAITING = 2;
	public static final int STATE_OFFLINE = 3;

	private TextView stateText;
	private View offlineView;
	private View onlineView;
	private ProgressBar progressBar;
	private boolean forceOffline;

	public VideoStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public VideoStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public VideoStateView(Context context) {
		super(context);

		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.view_video_state, this);
		offlineView = findViewById(R.id.tv_state_offline);
		onlineView=findViewById(R.id.tv_state_online);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		stateText = (TextView) findViewById(R.id.vsv_text);
		// In the layout editor no state is applied, so state stays at -1.
		if (!isInEditMode()) {
			setState(STATE_PLAYING);
		}

	}

	public void setForceOffline(boolean forceOffline) {
		if (this.forceOffline != forceOffline) {
			this.forceOffline = forceOffline;
			setState(state);
			// setState returns early when the state is unchanged, so the offline part is updated
			// here directly.
			if (state == STATE_OFFLINE) {
				offlineView.setVisibility(forceOffline ? GONE : VISIBLE);
			}
		}
	}

	public void setState(int state) {
		// Repeated states and values outside 0 to 3 are ignored.
		if (this.state == state || state < STATE_PLAYING || state > STATE_OFFLINE) {
			return;
		}
		
		this.state = state;

		this.setVisibility(VISIBLE);
		offlineView.setVisibility(GONE);
		onlineView.setVisibility(VISIBLE);

		switch (this.state) {
		case STATE_PLAYING:
			progressBar.setVisibility(GONE);
			stateText.setVisibility(GONE);
			// Playing shows the label only in debug mode; otherwise it shows no text.
			if (ShowApplication.debugMode) {
				showSmallText(getContext().getString(R.string.video_state_playing));
			}
			break;
		case STATE_BUFFERING:
			showSmallText(getContext().getString(R.string.video_state_buffering));
			break;
		case STATE_WAITING:
			showSmallText(getContext().getString(R.string.video_state_waiting_star));
			break;
		case STATE_OFFLINE:
			onlineView.setVisibility(GONE);
			// With forceOffline set, neither the online part nor the offline part is shown.
			offlineView.setVisibility(forceOffline ? GONE : VISIBLE);
			break;
		}
	}

	private void showSmallText(String tip) {
		stateText.setVisibility(VISIBLE);
		stateText.setTextAppearance(getContext(), R.style.ShowStyle_Text_VideoState_Small);
		stateText.setText(tip);
	}

	private void showLargeText(String tip) {
		stateText.setVisibility(VISIBLE);
		stateText.setTextAppearance(getContext(), R.style.ShowStyle_Text_VideoState_Large);
		stateText.setText(tip);
	}

	public int getState() {
		return state;
	}

}
