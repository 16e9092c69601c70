/*
 * Lists songs in a vote, each row showing a name, a ticket count and a vote button. In bindView,
 * the ended and voteEnabled flags decide whether the button is enabled and labelled for voting or
 * disabled, labelled as ended, with the parent tinted. Each bind attaches fresh click and
 * long-click listeners built from this adapter and that row's song. updateTicket changes a song's
 * count in place and redraws.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.VotableSong;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class SongVoteAdapter extends ViewHolderAdapter<VotableSong, SongVoteAdapter.SongVoteHolder> {
	private boolean ended;
	private boolean voteEnabled;
	OnSongVoteListener voteListener;
	
	public SongVoteAdapter(Context context){
		super(context);
		this.ended = false;
		this.voteEnabled = true;
	}
	@Override
	protected View createView(int viewType) {
		return View.inflate(getContext(), R.layout.view_row_song_vote, null);
	}

	@Override
	protected SongVoteHolder createHolder(View view, int viewType) {
		SongVoteHolder holder = new SongVoteHolder();
		holder.songName = (TextView) view.findViewById(R.id.tv_song_name);
		holder.tickets = (TextView) view.findViewById(R.id.tv_song_tickets);
		holder.voteButton = (TextView) view.findViewById(R.id.tv_song_vote);
		return holder;
	}

	
	@Override
	protected void bindView(final VotableSong data, SongVoteHolder holder,
			int position, ViewGroup parent) {

		holder.songName.setText(data.musicname);
		holder.tickets.setText(""+data.ticket);
		// The button is enabled only when the vote has not ended and voting is enabled.
		holder.voteButton.setEnabled(!ended && voteEnabled);
		if(ended || !voteEnabled){
			holder.voteButton.setText("已结束");
			// The color is set on parent, the containing ViewGroup, and not on the row view.
			parent.setBackgroundColor(getContext().getResources().getColor(R.color.bg_song_vote));
		}else{
			holder.voteButton.setText("投票");
			parent.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
		}
		holder.voteButton.setOnClickListener(new SongVoteClickListener(this,data));
		holder.voteButton.setOnLongClickListener(new SongLongClickListener(this,data));
	}

	/**
	 * Redraws only when the value actually changes.
	 */
	public void setEnded(boolean end){
		if(this.ended!=end){
			this.ended = end;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Does not redraw, so the change shows at the next bind, for example after setEnded changes or
	 * updateTicket finds a song.
	 */
	public void setVoteEnabled(boolean enabled){
		this.voteEnabled = enabled;
	}
	
	/**
	 * Null arguments are ignored. Only the first song whose id matches is updated, and an unknown
	 * id changes nothing.
	 */
	public void updateTicket(Integer songId, Integer ticket){
		if(songId==null ||ticket ==null){
			return;
		}
		for(VotableSong song:items){
			if(songId.equals(song.id)){
				song.ticket = ticket;
				notifyDataSetChanged();
				return;
			}
		}
	}
	
	public void setVoteListener(OnSongVoteListener listener){
		this.voteListener = listener;
	}
	
	public class SongVoteHolder{
		TextView songName;
		TextView tickets;
		TextView voteButton;
	}

	public interface OnSongVoteListener{
		
		void onVote(VotableSong song);
		
		void onVoteLongClick(VotableSong song);
	}
	
}
