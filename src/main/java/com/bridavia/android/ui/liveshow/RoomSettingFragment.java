/*
 * Keeps three switches (hide chat, hide danmaku, audio mode) in step with EventBus sticky events.
 * When the activity is created, the latest sticky event of each type sets its switch, and only
 * then are the change listeners attached. A toggle shows a toast and posts a new sticky event
 * carrying the switch value. The audio switch is refused while the room is in MODE_START_SHOW or
 * the host reports no video started.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.sdk.constant.RoomMode;
import com.bridavia.android.sdk.event.AudioModeEvent;
import com.bridavia.android.sdk.event.ChatToggleEvent;
import com.bridavia.android.sdk.event.DanmakToggleEvent;
import com.selvoza.easyapp.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class RoomSettingFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
	private Switch swChat;
	private Switch swDanmak;
	private Switch swAudio;
	/**
	 * Set in onAttach only when the activity implements RoomSupport; while null, the audio switch
	 * skips both checks and always posts its event.
	 */
	private RoomSupport support;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity != null && activity instanceof RoomSupport) {
			this.support = (RoomSupport) activity;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_room_setting, container,false);
		swChat = (Switch) view.findViewById(R.id.switch_hide_chat);
		swDanmak = (Switch) view.findViewById(R.id.switch_hide_danmak);
		swAudio = (Switch) view.findViewById(R.id.switch_audio_mode);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus bus = EventBus.getDefault();
		// getStickyEvent returns the last event of that type posted, or null if none, in which
		// case the switch keeps its layout default.
		ChatToggleEvent ev = bus.getStickyEvent(ChatToggleEvent.class);
		if (ev != null) {
			onEventMainThread(ev);
		}
		DanmakToggleEvent danmakToggleEvent = bus.getStickyEvent(DanmakToggleEvent.class);
		if(danmakToggleEvent != null) {
			onEventMainThread(danmakToggleEvent);
		}
		AudioModeEvent audioModeEvent = bus.getStickyEvent(AudioModeEvent.class);
		if (audioModeEvent != null) {
			onEventMainThread(audioModeEvent);
		}
		// Listeners are attached after the restore so the setChecked calls above do not raise
		// toasts or repost events.
		swChat.setOnCheckedChangeListener(this);
		swDanmak.setOnCheckedChangeListener(this);
		swAudio.setOnCheckedChangeListener(this);
		
	}

	@Override
	public void onCheckedChanged(CompoundButton swView, boolean checked) {
		switch (swView.getId()) {
		case R.id.switch_hide_chat:
			Toast.makeText(getActivity(), checked ? "聊天信息已隐藏" : "聊天信息已显示", Toast.LENGTH_SHORT).show();
			
			// Posted sticky so the value stays available to later getStickyEvent calls, such as
			// the next creation of this fragment.
			EventBus.getDefault().postSticky(new ChatToggleEvent(checked));
			break;
		case R.id.switch_hide_danmak:
			Toast.makeText(getActivity(), checked ? "弹幕已隐藏" : "弹幕已显示", Toast.LENGTH_SHORT).show();
			EventBus.getDefault().postSticky(new DanmakToggleEvent(checked));
			break;
		case R.id.switch_audio_mode:
			// Switching on is reverted here; setChecked(false) calls onCheckedChanged again with
			// checked false, which passes through this branch doing nothing, so no event is
			// posted.
			if(support != null && support.getRoomMode() == RoomMode.MODE_START_SHOW) {
				// 手机开播中不能开启音频模式
				if(checked){
					swView.setChecked(false);
					ToastUtils.show(getActivity(), "手机开播中，不能切换音频模式");
				}
			}else {
				// Same guard for a star whose video has not started; switching off in either
				// guarded branch also posts no event.
				if(support != null && !support.isVideoStarted()){
					if(checked){
					// Star未开始视频直播时不能开启音频模式
					swView.setChecked(false);
					ToastUtils.show(getActivity(), "Star未开播，不能切换音视频模式");
					}
				}else{
					// Only this branch posts an AudioModeEvent, for both on and off.
					Toast.makeText(getActivity(), checked ? "音频模式已开启" : "音频模式已关闭", Toast.LENGTH_SHORT).show();
					EventBus.getDefault().postSticky(new AudioModeEvent(checked));
				}
			}
			break;
			default:
				break;
		}
	}
	
	/**
	 * Applies a stored value to its switch; onActivityCreated calls these with the sticky events
	 * before any listener is set.
	 */
	public void onEventMainThread(ChatToggleEvent event) {
		swChat.setChecked(event.value);
	}
	
	public void onEventMainThread(DanmakToggleEvent event) {
		swDanmak.setChecked(event.value);
	}
	
	public void onEventMainThread(AudioModeEvent event) {
		swAudio.setChecked(event.value);
	}
}
