/*
 * Runs a timed like contest screen: a countdown, three ranked nickname rows, a fourth row of
 * rotating nicknames that ends on a lucky winner, the user's own like count and the coin balance.
 * onCreateView binds the four rows and seeds each row's nickname list in dataes. onActivityCreated
 * reads the host activity's status through the support interface to choose the first display. The
 * handle* methods then take server messages to start the countdown, update ranks, reveal the lucky
 * user or apply a like result. View updates are guarded by isViewCreated, and myPraise is loaded
 * from and saved to preferences keyed by session id and show id.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.model.ShowTimeRank;
import com.bridavia.android.sdk.model.ShowTimeStatus;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeEndMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeLikeRankMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeLikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeStartMessage;
import com.bridavia.android.widget.StaticTextView;
import com.bridavia.android.widget.textfliper.TextFlipper2;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.SimpleTimeCounter;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.util.ArrayList;

public class ShowTimeFragment extends Fragment implements Handler.Callback {

	private static final String TAG = "ShowTimeFragment";

	/**
	 * Three ranked rows plus the lucky/random row; index RANK_SIZE - 1 (3) is always that last
	 * row.
	 */
	private static final int RANK_SIZE = 4;

	private Handler handler = new Handler();

	/**
	 * Message code that handleMessage answers by replacing every nickname in the last row.
	 */
	private static final int MESSAGE_RANDOM_NICK = 0x172;

	private HotStarDynamicFragment.HotStarDynamicSupport support;

	/** 展示信息 */
	private StaticTextView tvTime;
	/** 排行榜 */
	private TextView[] tvRanks;
	private TextFlipper2[] tvRankNickes;
	/**
	 * Per row, which of the two slots (0 or 1) in that row's dataes list is currently shown;
	 * updateShowtimeRank toggles it for rows 0 to 2.
	 */
	private int textFliperIdx[] = new int[] { 0, 0, 0, 0 };
	private StaticTextView[] tvRankLikes;
	/** 点赞 */
	private TextView tv10Like, tv100Like;
	private StaticTextView tvMyPraise;
	private StaticTextView tvCoin;
	private TextView tvDeposit;
	private View.OnClickListener onClickListener = new ShowTimeClickListener(this);

	/** 数据 */
	private SimpleTimeCounter timeCounter;
	private boolean isViewCreated;
	/**
	 * Nickname lists for each row: rows 0 to 2 hold two slots, while row 3 holds five random nicks
	 * whose last slot receives the lucky winner.
	 */
	ArrayList<String>[] dataes = new ArrayList[RANK_SIZE];

	public ShowTimeFragment() {

		tvRanks = new TextView[RANK_SIZE];
		tvRankNickes = new TextFlipper2[RANK_SIZE];
		tvRankLikes = new StaticTextView[RANK_SIZE];

	}

	/**
	 * The user's like count shown in tvMyPraise; it is set from preferences, from a successful
	 * like reply, or by addMyPraise.
	 */
	private int myPraise = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.frag_showtime, null);
		if (contentView != null) {
			tvTime = (StaticTextView) contentView.findViewById(R.id.tv_showtime_left_time);
			tvTime.setText("00:00");
			View itemView = contentView.findViewById(R.id.v_showtime_row1);
			tvRanks[0] = (TextView) itemView.findViewById(R.id.tv_showtime_rank);
			tvRankNickes[0] = (TextFlipper2) itemView.findViewById(R.id.tv_showtime_nick);
			tvRankLikes[0] = (StaticTextView) itemView.findViewById(R.id.tv_showtime_likes);

			itemView = contentView.findViewById(R.id.v_showtime_row2);
			tvRanks[1] = (TextView) itemView.findViewById(R.id.tv_showtime_rank);
			tvRankNickes[1] = (TextFlipper2) itemView.findViewById(R.id.tv_showtime_nick);
			tvRankLikes[1] = (StaticTextView) itemView.findViewById(R.id.tv_showtime_likes);

			itemView = contentView.findViewById(R.id.v_showtime_row3);
			tvRanks[2] = (TextView) itemView.findViewById(R.id.tv_showtime_rank);
			tvRankNickes[2] = (TextFlipper2) itemView.findViewById(R.id.tv_showtime_nick);
			tvRankLikes[2] = (StaticTextView) itemView.findViewById(R.id.tv_showtime_likes);

			itemView = contentView.findViewById(R.id.v_showtime_row4);
			tvRanks[3] = (TextView) itemView.findViewById(R.id.tv_showtime_rank);
			tvRankNickes[3] = (TextFlipper2) itemView.findViewById(R.id.tv_showtime_nick);
			tvRankLikes[3] = (StaticTextView) itemView.findViewById(R.id.tv_showtime_likes);

			tv10Like = (TextView) contentView.findViewById(R.id.tv_10like);
			tv10Like.setOnClickListener(onClickListener);
			tv100Like = (TextView) contentView.findViewById(R.id.tv_100like);
			tv100Like.setOnClickListener(onClickListener);
			tvMyPraise = (StaticTextView) contentView.findViewById(R.id.tv_my_praise);
			tvCoin = (StaticTextView) contentView.findViewById(R.id.tv_coin);

			tvDeposit = (TextView) contentView.findViewById(R.id.tv_deposit);
			tvDeposit.setOnClickListener(onClickListener);
			// Rows 0 to 2 get two blank slots so the slot toggle can set index 0 or 1 without
			// going out of bounds; row 3 gets five slots to match five random nicks. Each flipper
			// gets a ShowTimeTextAdapter built from this fragment and its row index, and the last
			// row scrolls faster (7.0 against 2.0).
			for (int i = 0; i < RANK_SIZE; i++) {
				dataes[i] = new ArrayList<String>();
				if (i == 3) {
					dataes[i].add(" ");
					dataes[i].add(" ");
					dataes[i].add(" ");
					dataes[i].add(" ");
					dataes[i].add(" ");
				} else {
					dataes[i].add(" ");
					dataes[i].add(" ");
				}
				tvRankNickes[i].setSource(new ShowTimeTextAdapter(this, i));
				tvRankNickes[i].setSpeed(i == RANK_SIZE - 1 ? 7.0F : 2.0F);
			}
			tvRanks[0].setText("点赞圣手：");
			tvRanks[1].setText("点赞高手：");
			tvRanks[2].setText("点赞达人：");
			tvRanks[3].setText("点赞幸运儿：");
		}
		// Checked by updateTimerText, updateCoin, updateShowtimeRank and updateLuckyUser so that
		// late callbacks skip the views.
		isViewCreated = true;
		RLog.warn(TAG, "oncreateview");
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isViewCreated = false;
		RLog.warn(TAG, "onDestroyView");
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RLog.warn(TAG, "onActivityCreated");
		// If the activity does not implement HotStarDynamicSupport, support stays null, so status,
		// ranks and the stored count are skipped and only the coins update. startTimeCounter and
		// updateShowtimeRank also return early without support, which is why they run after this
		// assignment.
		if (getActivity() != null && getActivity() instanceof HotStarDynamicFragment.HotStarDynamicSupport) {
			support = (HotStarDynamicFragment.HotStarDynamicSupport) getActivity();
			switch (support.getShowtimeStatus().status) {
			case ShowTimeStatus.STA_NOT_STARTED:
				// not started
				tvTime.setText("未开始");
				break;
			case ShowTimeStatus.STA_STARTED:
				// started
				RLog.error(TAG, "showtime 已开始");
				startTimeCounter();
				updateShowtimeRank(support.getShowtimeStatus());
				break;
			case ShowTimeStatus.STA_ENDED:
				tvTime.setText("已结束");
				updateShowtimeRank(support.getShowtimeStatus());
				break;
			}
			// The stored count is keyed by user id and show id, so reopening the same show
			// restores its count.
			myPraise = SharedPrefsUtil.getPraise(ShowApplication.getSessionManager().getId(),
					support.getRoomInfo().showid);
			updateMyPraise();
		}
		updateCoin();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			updateCoin();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The count is saved only once the show has started or ended, so a show that never started
		// writes nothing.
		if (support != null && support.getShowtimeStatus().status != ShowTimeStatus.STA_NOT_STARTED) {
			SharedPrefsUtil.savePraise(ShowApplication.getSessionManager().getId(), support.getRoomInfo().showid,
					myPraise);
		}
	}

	public void handleShowTimeStartMessage(ShowtimeStartMessage message) {
		startTimeCounter();
	}

	public void handleShowTimeRankMessage(ShowtimeLikeRankMessage message) {
		if (message != null && message.data != null) {
			updateShowtimeRank(message.data);
		}
	}

	/**
	 * Ranks are updated first, then the winner is revealed in the last row; a null rankVo passes
	 * nulls, which updateLuckyUser turns into an empty nick and 0.
	 */
	public void handleShowTimeEndMessage(ShowtimeEndMessage message) {
		if (message != null && message.data != null) {
			updateShowtimeRank(message.data);
		}
		if (message != null && message.data != null) {
			if (message.data.rankVo != null) {
				updateLuckyUser(message.data.rankVo.luckNick, message.data.rankVo.luckNum);
			} else {
				updateLuckyUser(null, null);
			}
		}
	}

	public void handleShowTimeLikeServerMessage(ShowtimeLikeServerMessage message) {
		// success == 1 means the like was accepted. The count becomes the server's num plus the
		// activity's stored showtime likes (0 if the activity is not a LiveShowActivity), so num
		// 10 with 5 stored shows 15. The coin balance is then replaced with the server's value.
		if (message.success != null && message.success == 1) {
			int currentShowLikes = getActivity() != null && getActivity() instanceof LiveShowActivity
					? ((LiveShowActivity) getActivity()).getShowtimePriasStore()
					: 0;
			myPraise = message.num + currentShowLikes;
			updateMyPraise();
			ShowApplication.getSessionManager().setCoin(message.coin);
			updateCoin();
		} else {

			// A not-started or ended status gives its own toast and returns before the server text
			// is considered. Otherwise the server msg replaces the generic text, and the two
			// balance-shortage phrases open the deposit prompt instead of a toast when the host is
			// a LiveShowActivity.
			String errorMessage = "送赞失败";
			if (support != null) {
				ShowTimeStatus status = support.getShowtimeStatus();
				if (status != null) {
					if (status.status == ShowTimeStatus.STA_NOT_STARTED) {
						errorMessage = errorMessage + ", ShowTime暂未开始";
						ToastUtils.show(getActivity(), errorMessage);
						return;
					} else if (status.status == ShowTimeStatus.STA_ENDED) {
						errorMessage = errorMessage + ", ShowTime已结束";
						ToastUtils.show(getActivity(), errorMessage);
						return;

					}
				}
			}
			if (!StringUtils.isEmpty(message.msg)) {
				errorMessage = "送赞失败, " + message.msg;
			}
			if ((errorMessage.contains("余额不足") || errorMessage.contains("热币不足"))) {
				if (getActivity() != null && getActivity() instanceof LiveShowActivity) {
					((LiveShowActivity) getActivity()).promptDeposite();
				} else {
					ToastUtils.show(getActivity(), errorMessage);
				}
			} else {
				ToastUtils.show(getActivity(), errorMessage);
			}

		}
	}

	/**
	 * Requires support, a started status and an attached activity. The counter is created once and
	 * reused, and its limit is reset to status.endTime on every call so a later start message
	 * moves the deadline. The last-row flipper is then stopped.
	 */
	private void startTimeCounter() {
		RLog.warn(TAG, "startTimeCounter");
		if (support == null) {
			return;
		}
		ShowTimeStatus status = support.getShowtimeStatus();
		if (status.status != ShowTimeStatus.STA_STARTED) {
			// not in progress
			return;
		}
		if (getActivity() == null) {
			return;
		}

		if (timeCounter == null) {
			timeCounter = new SimpleTimeCounter(getActivity(), status.endTime, 1000L, 0.5f,
					new ShowTimeCounterListener(this));
			timeCounter.setTimeProvider(new ShowTimeProvider(this));
		}
		timeCounter.setTimeLimit(status.endTime);
		timeCounter.start();
		RLog.warn(TAG, "textfliper 3 flip");
		tvRankNickes[RANK_SIZE - 1].stop();
	}

	/**
	 * Call counter for updateRandomMember, cycling through 0 to 4.
	 */
	private int cnt = 0;

	/**
	 * New random nicks are fetched only when cnt is 0, so with calls 1 to 6 the fetch runs on the
	 * first and the sixth. dataes[3] becomes the returned list itself, and a null list keeps the
	 * previous names.
	 */
	final void updateRandomMember() {
		if (getActivity() == null) {
			return;
		}
		if (!(getActivity() instanceof LiveShowActivity)) {
			return;
		}
		if (cnt == 0) {
			ArrayList<String> list = ((LiveShowActivity) getActivity()).getFiveRandomNick();
			if (list != null) {
				dataes[3] = list;
				tvRankNickes[3].refresh();
			}
		}
		cnt = (cnt + 1) % 5;
	}

	final void updateTimerText(long millis) {
		if (support == null) {
			return;
		}
		if (!isViewCreated) {
			return;
		}
		tvTime.setText(formatRemain(millis));
	}

	/**
	 * Formats as mm:ss with minutes wrapped at 60, so hours drop out: 3,725,000 ms is 3725 s,
	 * which is 62 min 5 s, shown as "02:05".
	 */
	private String formatRemain(long millis) {
		long seconds = millis / 1000;
		long minutes = seconds / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;
		return String.format("%02d:%02d", minutes, seconds);
	}

	/**
	 * Shows "0" when the session has no profile.
	 */
	private void updateCoin() {
		if (isViewCreated) {
			if (ShowApplication.getSessionManager().hasProfile()) {
				tvCoin.setText(Long.toString(ShowApplication.getSessionManager().getCoin()));
			} else {
				tvCoin.setText("0");

			}
		}
	}

	/**
	 * Adds locally and redraws; the count is persisted only in onDestroy.
	 */
	public void addMyPraise(int num) {
		this.myPraise += num;
		updateMyPraise();
	}

	private void updateMyPraise() {
		tvMyPraise.setText(Integer.toString(myPraise));
	}

	/**
	 * Only the first three rows come from rankVo; the last row is left to updateLuckyUser and the
	 * random nick updates.
	 */
	private void updateShowtimeRank(ShowTimeStatus data) {
		if (support == null) {
			return;
		}
		if (!isViewCreated) {
			return;
		}
		if (data == null) {
			return;
		}
		if (data.rankVo == null) {
			return;
		}
		ShowTimeRank rank = data.rankVo;
		updateShowtimeRank(0, rank.firstNick, rank.firstNum);
		updateShowtimeRank(1, rank.secondNick, rank.secondNum);
		updateShowtimeRank(2, rank.thirdNick, rank.thirdNum);
	}

	/**
	 * A null nick or likes leaves the row untouched. If the row shows slot 0 holding "A" and "B"
	 * arrives, "B" is written into slot 1, the index becomes 1, and the flipper refreshes and
	 * flips to it; a later "C" goes into slot 0. A repeated nick updates only the likes text.
	 */
	private synchronized void updateShowtimeRank(int index, String nick, Long likes) {
		if (nick == null || likes == null) {
			return;
		}
		TextFlipper2 textFlipper = tvRankNickes[index];
		// each row alternates between two slots so a changed nick flips in
		int idx = textFliperIdx[index];
		int idx2 = idx == 0 ? 1 : 0;
		if (!dataes[index].get(idx).equals(nick)) {
			textFliperIdx[index] = idx2;
			dataes[index].set(idx2, nick);
			textFlipper.refresh();
			textFlipper.startFlip(idx2);
		}
		tvRankLikes[index].setText(likes == null ? "0" : Long.toString(likes));
	}

	/**
	 * Writes the winner into the last slot of the current last-row list (index 4 with the seeded
	 * five) and flips straight to it.
	 */
	private void updateLuckyUser(String luckNick, Long luckNum) {
		if (!isViewCreated) {
			return;
		}
		luckNick = luckNick == null ? "" : luckNick;
		luckNum = luckNum == null ? 0 : luckNum;
		TextFlipper2 textFlipper = tvRankNickes[3];
		ArrayList<String> nickList = dataes[RANK_SIZE - 1];
		int idx2 = nickList.size() - 1;
		nickList.set(idx2, luckNick);

		textFlipper.refresh();
		textFlipper.flipTo(idx2);
		tvRankLikes[RANK_SIZE - 1].setText(luckNum == null ? "0" : Long.toString(luckNum));
	}

	/**
	 * Overwrites the last-row nicks in place with the activity's random nicks, up to the list's
	 * current size. It casts the activity to LiveShowActivity and always reports the message as
	 * handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_RANDOM_NICK:
			ArrayList<String> nickList = this.dataes[RANK_SIZE - 1];
			// 每次随机 5 个昵称
			ArrayList<String> tmpBuffer = ((LiveShowActivity) getActivity()).getFiveRandomNick();

			int size = nickList.size();
			for (int index = 0; index < size; index++) {
				nickList.set(index, tmpBuffer.get(index));
			}
			tvRankNickes[3].refresh();
			break;

		default:
			break;
		}
		return true;
	}

}
