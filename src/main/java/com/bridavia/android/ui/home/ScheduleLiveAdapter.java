/*
 * Lists scheduled live shows in rows. Each row shows a day header when the date changes, a live or
 * upcoming state, an action button and a picture. bindView casts each item to ScheduleLive and
 * calls bindItem, which reads the previous item through getItem to decide the header.
 * getNextCountdown scans the same items for the first start still in the future.
 */
package com.bridavia.android.ui.home;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.sdk.model.ScheduleTopLive;
import com.bridavia.android.utils.IntentUtil;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

import java.util.Calendar;

public class ScheduleLiveAdapter extends ViewHolderAdapter{
	public ScheduleLiveAdapter(Context context) {
		super(context);
	}
	
	public class ScheduleViewHolder{
		TextView dayText;
		ImageView stateIcon;
		TextView timeText;
		TextView nameText;
		Button enterButton;
		ImageView picView;
	}
	
	@Override
	protected View createView(int positon) {
		return View.inflate(getContext(), R.layout.li_schedule_live,null);
	}
	
	@Override
	protected Object createHolder(View anchor, int position) {
		return createViewHolder(anchor,position);
	}
	
	protected ScheduleViewHolder createViewHolder(View anchor, int position){
		ScheduleViewHolder holder = new ScheduleViewHolder();
		holder.dayText = (TextView)anchor.findViewById(R.id.tv_day);
		holder.stateIcon = (ImageView)anchor.findViewById(R.id.iv_live_state);
		holder.timeText = (TextView)anchor.findViewById(R.id.tv_time);
		holder.nameText = (TextView)anchor.findViewById(R.id.tv_name);
		holder.enterButton = (Button)anchor.findViewById(R.id.btn_enter);
		holder.picView = (ImageView)anchor.findViewById(R.id.iv_pic);
		return holder;
	}
	
	protected void bindItem(ScheduleLive liveSchedule,ScheduleViewHolder holder,int postion,ViewGroup anchor){
		// A header appears on the first row, and wherever an item's date differs from the previous
		// item's. This relies on the list being sorted by time so equal dates are adjacent.
		if(postion == 0){
			holder.dayText.setVisibility(View.VISIBLE);
			holder.dayText.setText(formatDayLabel(liveSchedule.startTimeInMillis));
		}else {
			ScheduleLive perviousLive = (ScheduleLive) getItem(postion-1);
			if(!StringUtils.isEqual(liveSchedule.date,perviousLive.date)){
				holder.dayText.setVisibility(View.VISIBLE);
				holder.dayText.setText(formatDayLabel(liveSchedule.startTimeInMillis));
			}else {
				// Visibility is set on every branch because rows are recycled, and a reused row
				// could otherwise keep an old header.
				holder.dayText.setVisibility(View.GONE);
			}
		}
		holder.nameText.setText(liveSchedule.livename);
		// A show inside its start and end window is marked live and gets an enter button.
		// Otherwise the row shows its start time.
		if(IntentUtil.isWithinRange(liveSchedule.startTimeInMillis,liveSchedule.endTimeInMillis)){
			holder.stateIcon.setImageResource(R.drawable.ic_live_schedule_time_p);
			holder.timeText.setText("直播中...");
			holder.timeText.setTextColor(getContext().getResources().getColor(R.color.common_text_R));
			holder.enterButton.setVisibility(View.VISIBLE);
			holder.enterButton.setText("进入直播");
			holder.enterButton.setOnClickListener(new EnterLiveClickListener(this,liveSchedule));
		}else{
			//time
			holder.stateIcon.setImageResource(R.drawable.ic_live_schedule_time_n);
			holder.timeText.setText(liveSchedule.starttime);
			holder.timeText.setTextColor(getContext().getResources().getColor(R.color.common_text_N));
			// Only ScheduleTopLive items offer song booking. Other upcoming rows hide the button
			// and clear its listener, so a recycled row cannot fire a stale action.
			if(liveSchedule instanceof ScheduleTopLive){
				holder.enterButton.setVisibility(View.VISIBLE);
				holder.enterButton.setText("预约点歌");
				holder.enterButton.setOnClickListener(new BookSongClickListener(this,liveSchedule));
			}else{
				holder.enterButton.setVisibility(View.GONE);
				holder.enterButton.setOnClickListener(null);
			}
		}
		holder.picView.setOnClickListener(new LiveScheduleClickListener(this,liveSchedule));
		
		//pic
		String url = ImageUrls.getImageUrl(liveSchedule.mobileimg);
		ImageLoader.getInstance().displayImage(url, holder.picView);
	}
	
	@Override
	protected void bindView(Object item, Object holder, int position, ViewGroup anchor) {
		ScheduleLive liveSchedule = (ScheduleLive) item;
		bindItem(liveSchedule,(ScheduleViewHolder)holder,position,anchor);
	}
	
	
	/**
	 * Labels a start time relative to tonight's midnight. Setting HOUR_OF_DAY to 24 rolls the
	 * calendar to 00:00 of the next day. For example, at 15:00 a show at 20:00 today gives "今天",
	 * one at 10:00 tomorrow gives "明天", and anything later gives "MM-dd". Any time before
	 * tonight's midnight, past ones included, counts as today.
	 */
	private String formatDayLabel(long liveDayInMillis) {
		Calendar midNight = Calendar.getInstance();
		midNight.set(Calendar.HOUR_OF_DAY, 24);
		midNight.set(Calendar.SECOND, 0);
		midNight.set(Calendar.MINUTE, 0);
		midNight.set(Calendar.MILLISECOND, 0);
		
		long midnightInMillis = midNight.getTimeInMillis();
		if(liveDayInMillis < midnightInMillis){
			return "今天";
		}else if(liveDayInMillis < midnightInMillis + DateUtils.DAY_IN_MILLIS){
			return "明天";
		}else {
			return DateFormat.format("MM-dd", liveDayInMillis).toString();
		}
	}
	
	/**
	 * compute next countdown
	 */
	public long getNextCountdown(){
		// Returns the milliseconds until the first item, in list order, whose start is later than
		// now. With now at 1000 and starts of 500 and 4000 it returns 3000. It returns 0 when the
		// list is empty or every show has already started. The result is the nearest start only if
		// items are sorted ascending.
		long now = System.currentTimeMillis();
		if(items != null && !items.isEmpty()){
			for (Object object : items) {
				ScheduleLive schedule = (ScheduleLive)object;
				if(schedule.startTimeInMillis > now){
					return (schedule.startTimeInMillis - now);
				}
			}
		}
		return 0;
	}

}
