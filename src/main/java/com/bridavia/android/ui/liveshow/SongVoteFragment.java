/*
 * Shows a pull-to-refresh list of a star's room songs that users can vote on. Each load fetches
 * the room music list from the SDK client, and that response also says whether voting is allowed.
 * The live state comes from the host LiveShowActivity's room info. A free-ticket query and the
 * session coin count fill the header labels; both are refreshed when the activity is created and
 * each time the fragment is shown again. Vote clicks pass through SongVoteListener to a one-vote
 * task or to a first-vote or mass-vote dialog, and all of these end in voteForSong.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.api.roommusic.queryRoommusicList.Response;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.VotableSong;
import com.selvoza.easyapp.app.EasyDialog;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class SongVoteFragment extends ShowListFragment<VotableSong> {

	private static final String TAG = "SongVoteFragment";

	private static final String ARGS_STAR_USER_ID = "star_user_id";
	private static final int MAX_VOTE = 10000;

	/**
	 * Created in getAdapter. loadData, setLiveState and VoteTask reach it directly, so loadData
	 * relies on getAdapter having run first.
	 */
	SongVoteAdapter adapter;
	/**
	 * Read from the arguments in onCreate and stays null when the fragment has no arguments. It is
	 * sent to the SDK for the music list and the free-ticket query.
	 */
	Integer starUserId;
	/**
	 * Written by FreeTicketQueryTask and set back to false by VoteTask after any successful vote.
	 */
	boolean hasFreeTicket;

	private TextView tvFreeTicket, tvCoin, tvDeposit;

	/**
	 * Together with canOperate, decides the list background in refreshBackgroud. canOperate stays
	 * true until a load reports otherwise.
	 */
	private boolean isLiveOn = false;
	private boolean canOperate = true;

	/**
	 * The star id travels through the arguments so that onCreate can read it back. A null
	 * starUserId throws here on unboxing.
	 */
	public static SongVoteFragment createInstance(Integer starUserId) {
		SongVoteFragment instance = new SongVoteFragment();
		Bundle args = new Bundle();
		args.putInt(ARGS_STAR_USER_ID, starUserId.intValue());
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			starUserId = args.getInt(ARGS_STAR_USER_ID);
		}
	}

	@Override
	protected View onCreateCustomView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_song_vote, null);
		initViews(v);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		RLog.info(TAG, "onActivityCreated");

		pullToRefreshListView.getRefreshableView().setDivider(null);

		queryFreeTickets();
		refreshCoin();
	}

	// Called when the fragment's visibility changes
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		RLog.info(TAG, "onHiddenChanged  " + hidden);
		// Acts only when the fragment becomes visible. It re-queries tickets and coins, forces a
		// list refresh and re-reads the live state from the host activity.
		if (!hidden) {
			queryFreeTickets();
			refreshCoin();
			load(true);
			if (getActivity() != null
					&& getActivity() instanceof LiveShowActivity) {
				RoomInfo roomInfo = ((LiveShowActivity) getActivity())
						.getRoomInfo();
				// Live means the room info exists and has a showid. For example, a room whose
				// showid is null counts as not live.
				boolean isLiveOn = (roomInfo != null && roomInfo.showid != null);
				setLiveState(isLiveOn);
			}
		}
	}

	final void refreshCoin() {
		// Without a session profile the label shows 0 instead of a stored coin count.
		if (ShowApplication.getSessionManager().hasProfile()) {
			tvCoin.setText("" + ShowApplication.getSessionManager().getCoin());
		} else {
			tvCoin.setText("0");
		}
	}

	public void setLiveState(boolean isLiveOn) {
		this.isLiveOn = isLiveOn;
		// adapter is null until getAdapter runs, but isLiveOn is still stored and used for the
		// background.
		if (adapter != null) {
			adapter.setEnded(isLiveOn);
		}
		refreshBackgroud();
	}

	private void refreshBackgroud() {
		// The tinted background is used while live or when voting is not allowed. White appears
		// only when not live and voting is allowed.
		if (isLiveOn || !canOperate) {
			pullToRefreshListView.setBackgroundColor(getResources().getColor(
					R.color.bg_song_vote));
		} else {
			pullToRefreshListView.setBackgroundColor(getResources().getColor(
					R.color.white));
		}
	}

	@Override
	protected ArrayListAdapter<VotableSong> getAdapter() {
		// Builds a new adapter on each call and applies the current live state before attaching
		// the vote listener.
		adapter = new SongVoteAdapter(getActivity());
		if (getActivity() != null
				&& getActivity() instanceof LiveShowActivity) {
			RoomInfo roomInfo = ((LiveShowActivity) getActivity())
					.getRoomInfo();
			boolean isLiveOn = (roomInfo != null && roomInfo.showid != null);
			setLiveState(isLiveOn);
		}

		adapter.setVoteListener(new SongVoteListener(this));

		return adapter;
	}

	@Override
	protected ArrayList<VotableSong> loadData(boolean refresh) throws ResponseCodeException, NetworkException {
		// A canOperate value of 1 enables voting and any other value disables it. A null
		// canOperate throws on unboxing.
		Response response = ShowApplication.getSdkClient().getRoomMusicList(starUserId);
		adapter.setVoteEnabled(response.canOperate.intValue() == 1);
		canOperate = (response.canOperate.intValue() == 1);
		// Only musicList is returned. The refresh flag is not used, and paging is off because
		// isLoadMore returns false.
		return response.musicList;
	}

	@Override
	protected void onPostSucceed2(ArrayList<VotableSong> result) {
		super.onPostSucceed2(result);
		// Recolours the list after each successful load, because loadData may have just changed
		// canOperate.
		refreshBackgroud();
	}

	@Override
	protected boolean isLoadMore() {
		return false;
	}

	private void initViews(View v) {
		tvFreeTicket = (TextView) v.findViewById(R.id.tv_free_ticket);
		tvCoin = (TextView) v.findViewById(R.id.tv_coin);
		tvDeposit = (TextView) v.findViewById(R.id.tv_deposit);
		tvDeposit.setOnClickListener(new DepositClickListener(this));
	}

	final boolean checkLogin() {
		// When not logged in, a login dialog appears only if the host is a LiveShowActivity.
		// Callers go on only when this returns true.
		boolean loggedIn = ShowApplication.getSessionManager().hasProfile();
		if (!loggedIn) {
			if (getActivity() instanceof LiveShowActivity) {
				((LiveShowActivity) getActivity()).showLoginDialog2();
			}
		}
		return loggedIn;
	}

	final void showFirstVoteDialog(final VotableSong song) {
		EasyDialog.Builder builder = new EasyDialog.Builder(getActivity());
		builder.setLayout2(R.layout.dialog_first_vote);
		// Confirming casts a single vote for the song.
		builder.setPositiveButton("支持TA", new VoteConfirmListener(this, song));

		Dialog dialog = builder.build();

		TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
		tvMessage.setText(Html.fromHtml(getString(R.string.song_first_vote_dialog_message)));

		dialog.findViewById(R.id.iv_close).setOnClickListener(new DialogDismissListener(this, dialog));

		dialog.show();

		// Sets the preference to false right after showing, so later taps in SongVoteListener vote
		// directly while the flag stays false.
		SharedPrefsUtil.setSongVoteEnabled(false);
	}

	final void showMassVoteDialog(final VotableSong song) {

		Dialog dialog = new EasyDialog.Builder(getActivity(),
				R.layout.dialog_mass_vote).build();

		final TextView tvName = (TextView) dialog.findViewById(R.id.tv_name);
		tvName.setText("歌单：" + song.musicname);

		final EditText etNum = (EditText) dialog.findViewById(R.id.et_num);
		// Puts the cursor after any preset text in the count field.
		etNum.setSelection(etNum.getText().length());
		// The watcher and the minus and plus buttons all edit this one count field, which the vote
		// button reads when confirming.
		etNum.addTextChangedListener(new VoteCountWatcher(this, etNum));

		ImageView ivMinus = (ImageView) dialog.findViewById(R.id.iv_minus);
		ImageView ivAdd = (ImageView) dialog.findViewById(R.id.iv_add);

		ivMinus.setOnClickListener(new VoteDecrementListener(this, etNum));
		ivAdd.setOnClickListener(new VoteIncrementListener(this, etNum));

		Button btnVote = (Button) dialog.findViewById(R.id.button_vote);
		btnVote.setOnClickListener(new VoteConfirmListener2(this, etNum, song, dialog));

		dialog.findViewById(R.id.iv_close).setOnClickListener(new DialogCancelListener(this, dialog));

		dialog.show();
	}

	private void queryFreeTickets() {
		FreeTicketQueryTask task = new FreeTicketQueryTask(this);
		task.execute();
	}

	final void refreshFreeTicketState() {
		// Enabled state, colour and text all follow hasFreeTicket, so set that field before
		// calling this.
		tvFreeTicket.setEnabled(hasFreeTicket);
		if (hasFreeTicket) {
			tvFreeTicket.setTextColor(getResources().getColor(
					R.color.showColor3));
			tvFreeTicket.setText(getString(R.string.song_vote_have_tickets));
		} else {
			tvFreeTicket.setTextColor(getResources().getColor(
					R.color.showColor6));
			tvFreeTicket.setText(getString(R.string.song_vote_no_free_tickets));
		}
	}

	final void voteForSong(VotableSong song, long voteCount) {
		// voteCount goes to VoteTask as given. Single taps and the first-vote dialog pass 1.
		VoteTask task = new VoteTask(this, song, voteCount);
		task.execute();
	}

	final void hideKeyboard()
	{
		// Any exception, such as when no view has focus, is caught and ignored, so hiding the
		// keyboard never breaks the vote flow.
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getActivity()
							.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

}
