/*
 * Shows a single-page list of live schedules with one pinned entry moved to the top.
 * createInstance stores a starting list in the arguments, and onCreate reads it back and pins its
 * top entry. getAdapter fills a new adapter from that list, so rows can show before any network
 * load. loadData fetches today's, tomorrow's and top schedules, drops expired entries, sorts them
 * by start time and then pins the first ScheduleTopLive. The Handler passes its messages to
 * handleMessage, and onDestroyView clears every pending message.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile.Response;
import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.sdk.model.ScheduleTopLive;
import com.bridavia.android.utils.IntentUtil;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class LiveScheduleFragment extends ShowListFragment<ScheduleLive>
		implements Handler.Callback {
	/**
	 * Starting list taken from the arguments; it stays null when there are no arguments or no
	 * entry under "live_schedule".
	 */
	private ArrayList<ScheduleLive> lives;

	private Handler handler;

	private static final int MSG_TIME = 126;

	public static Fragment createInstance(ArrayList<ScheduleLive> lives) {
		Fragment fragment = new LiveScheduleFragment();
		Bundle args = new Bundle();
		args.putSerializable("live_schedule", lives);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			lives = (ArrayList<ScheduleLive>) getArguments().getSerializable(
					"live_schedule");
			if (lives != null) {
				adjustTop(lives);
			}
		}
		// Handler(Callback) binds to the looper of the thread running onCreate and sends its
		// messages to handleMessage below.
		handler = new Handler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		pullToRefreshListView.getRefreshableView().setDividerHeight(0);
		return view;
	}

	@Override
	protected boolean isLoadMore() {
		// Reports that the list has no further pages, so one loadData call yields the whole list.
		return false;
	}

	@Override
	protected ArrayListAdapter<ScheduleLive> getAdapter() {
		ScheduleLiveAdapter adapter = new ScheduleLiveAdapter(getActivity());
		if (lives != null) {
			adapter.clear();
			adapter.addAll(lives);
		}
		startTimer();
		return adapter;
	}

	@Override
	protected ArrayList<ScheduleLive> loadData(boolean refresh)
			throws ResponseCodeException, NetworkException {
		Response tls = ShowApplication
				.getSdkClient().getLiveSchedules();
		com.bridavia.android.sdk.api.chat.liveschedule.selectTopLiveschedule.Response topTls = ShowApplication
				.getSdkClient().getTopLiveSchedule();

		ArrayList<ScheduleLive> loadLives = new ArrayList<ScheduleLive>();
		IntentUtil.removeExpiredSchedules(tls.todayLives);
		IntentUtil.removeExpiredSchedules(tls.tomorrowLives);
		if (tls.todayLives != null) {
			loadLives.addAll(tls.todayLives);
		}
		if (tls.tomorrowLives != null) {
			loadLives.addAll(tls.tomorrowLives);
		}
		IntentUtil.removeExpiredSchedules(topTls);
		if (topTls != null) {
			loadLives.addAll(topTls);
		}
		// Sorting must run before adjustTop, or the sort would move the pinned entry away from
		// index 0.
		Collections.sort(loadLives, new LiveStartTimeComparator(this));
		adjustTop(loadLives);
		return loadLives;
	}

	/**
	 * Moves only the first ScheduleTopLive to index 0, and every other entry keeps its relative
	 * order. The break is needed because removing and reinserting shifts indices. For example, [A,
	 * T1, B, T2] becomes [T1, A, B, T2], and an empty list or one with no top entry is left as it
	 * was.
	 */
	private void adjustTop(ArrayList<ScheduleLive> list) {
		// 调整置顶直播
		for (int i = 0; i < list.size(); i++) {
			ScheduleLive live = list.get(i);
			if (live instanceof ScheduleTopLive) {
				list.remove(i);
				list.add(0, live);
				break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		// removeCallbacksAndMessages(null) drops every pending message, so none reaches
		// handleMessage after the view is gone.
		stopTimer();
		super.onDestroyView();
	}

	@Override
	protected void onPostSucceed2(ArrayList<ScheduleLive> obj) {
		super.onPostSucceed2(obj);
		startTimer();
	}

	private void startTimer() {
	}

	private void stopTimer() {
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean processed = false;
		// Only MSG_TIME is handled and returns true. Any other code returns false, which lets the
		// Handler fall back to its own handling.
		switch (msg.what) {
		case MSG_TIME:
			if (adapter != null) {
				// notifyDataSetChanged redraws the rows from the data already held, with no new
				// load. The adapter is null until the base class creates it.
				adapter.notifyDataSetChanged();
			}
			startTimer();
			processed = true;
			break;
		}
		return processed;
	}

}
