/*
 * Shows a bottom-popup dialog that lists votable songs for the current star, with a tip about free
 * tickets and dialogs for a first vote and for a multi-vote count. The star and room info come
 * from sticky EventBus events when the view is built. onActivityCreated then wires the adapter,
 * starts the song-list and free-ticket tasks, and registers for room-info updates, which
 * onDestroyView undoes. Background tasks and listener objects are each handed this fragment.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.DialogGravity;
import com.bridavia.android.app.GravityDialogFragment;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.VotableSong;
import com.bridavia.android.ui.liveshow.event.RoomInfoChangeEvent;
import com.bridavia.android.ui.liveshow.event.ShowStarChangeEvent;
import com.selvoza.easyapp.app.EasyDialog;

import de.greenrobot.event.EventBus;

@DialogGravity(windowAnimations = R.style.ShowStyle_BottomPopup)
public class SongVoteFragment2 extends GravityDialogFragment {
	SongVoteAdapter adapter;
	TextView voteTip;
	TextView loadMsg;
	ProgressBar progressBar;
	ListView list;
	/**
	 * Star taken from the sticky ShowStarChangeEvent; when it is null no song list is requested.
	 */
	Star star;

	@Override
	protected View createView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_song_vote2, null);
		loadMsg = (TextView) view.findViewById(R.id.load_msg);
		list = (ListView) view.findViewById(R.id.list);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		voteTip = (TextView) view.findViewById(R.id.vote_tip);
		list.setDividerHeight(0);

		// The plain register() used later does not replay sticky events in greenrobot EventBus, so
		// the latest star and room info are read here directly; each stays null if no event of
		// that type has been posted.
		ShowStarChangeEvent starEvent = EventBus.getDefault().getStickyEvent(ShowStarChangeEvent.class);
		star = starEvent != null ? starEvent.star : null;
		RoomInfoChangeEvent roomInfoEvent = EventBus.getDefault().getStickyEvent(RoomInfoChangeEvent.class);
		roomInfo = roomInfoEvent != null ? roomInfoEvent.roomInfo : null;
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new SongVoteAdapter(getActivity());
		// Listener calls reach this fragment through SongVoteHandler, which is given a reference
		// to it.
		adapter.setVoteListener(new SongVoteHandler(this));

		list.setAdapter(adapter);
		if (star != null)
			getSongList(star);
		// A dialog is never hidden and shown again, so the ticket state and the vote switch are
		// set up here once.
		onHiddenChanged(false);
		// Registration comes after the adapter exists, since onEventMainThread calls into the
		// adapter.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			queryFreeTickets();
			adapter.setVoteEnabled(roomInfo == null ? false : roomInfo.showid != null);
		}
	}

	private RoomInfo roomInfo;

	/**
	 * Replaces the cached room info. Any bigstarstate other than 4 closes the dialog without a
	 * state-loss check; otherwise the vote switch is recomputed the same way as in
	 * onHiddenChanged.
	 */
	public void onEventMainThread(RoomInfoChangeEvent event) {
		roomInfo = event.roomInfo;

		if (roomInfo.bigstarstate != 4) {
			dismissAllowingStateLoss();
			return;
		}

		adapter.setVoteEnabled(roomInfo == null ? false : roomInfo.showid != null);
	}

	private void getSongList(final Star star) {
		new SongListTask(this, star).execute();
	}

	/**
	 * The positive button gets a SimpleDialogAction for this song, the close icon gets a
	 * DialogDismissListener, and outside touches do not cancel. After the dialog is shown, the
	 * song-vote flag in shared preferences is set to false.
	 */
	final void showFirstVoteDialog(VotableSong song) {
		EasyDialog.Builder builder = new EasyDialog.Builder(getActivity());
		builder.setLayout2(R.layout.dialog_first_vote);
		builder.setPositiveButton("支持TA", new SimpleDialogAction(this, song));

		Dialog dialog = builder.build();
		dialog.setCanceledOnTouchOutside(false);

		TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
		// The message string resource is rendered as HTML, so its markup shows as styled text.
		tv_message.setText(Html.fromHtml(getString(R.string.song_first_vote_dialog_message)));

		ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();

		SharedPrefsUtil.setSongVoteEnabled(false);
	}

	/**
	 * The count field, its minus and plus icons, and the vote button each get a helper bound to
	 * this fragment and the field; the vote button's helper also receives the song and the dialog.
	 */
	final void showMassVoteDialog(VotableSong song) {
		EasyDialog.Builder builder = new EasyDialog.Builder(getActivity(), R.layout.dialog_mass_vote);

		final Dialog dialog = builder.build();
		dialog.setCanceledOnTouchOutside(false);

		TextView tv_name = (TextView) dialog.findViewById(R.id.tv_name);
		tv_name.setText("歌单：" + song.musicname);
		final EditText et_num = (EditText) dialog.findViewById(R.id.et_num);
		// Places the cursor after any text already in the count field.
		et_num.setSelection(et_num.getText().length());
		et_num.addTextChangedListener(new VoteCountWatcher(this, et_num));

		ImageView iv_minus = (ImageView) dialog.findViewById(R.id.iv_minus);
		ImageView iv_add = (ImageView) dialog.findViewById(R.id.iv_add);
		// 减号点击
		iv_minus.setOnClickListener(new VoteDecrementListener(this, et_num));
		// 加号点击
		iv_add.setOnClickListener(new VoteIncrementListener(this, et_num));

		// 支持TA 按钮点击事件
		Button btn_vote = (Button) dialog.findViewById(R.id.button_vote);
		btn_vote.setOnClickListener(new MassVoteListener(this, et_num, song, dialog));

		// 关闭图标点击事件
		ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new DialogCancelListener(this, dialog));

		dialog.show();
	}

	private static final int MAX_VOTE = 10000;

	private void queryFreeTickets() {
		new FreeTicketsTask(this).execute();
	}

	/**
	 * Package-visible; refreshFreeTicketState reads it to pick which tip string to show.
	 */
	boolean hasFreeTicket;

	final void refreshFreeTicketState() {
		voteTip.setText(getString(hasFreeTicket ? R.string.song_vote_have_tickets : R.string.song_vote_no_free_tickets));
	}

	/**
	 * Starts a SongVoteTask for the song with the given vote count.
	 */
	final void voteForSong(final VotableSong song, final long massVotes) {
		new SongVoteTask(this, song, massVotes).execute();
	}
}
