/*
 * Shows a card about a person in a live show room, either the room's star or a chosen user, and
 * lets the viewer follow them, open their profile, start a public or private chat, or open prompt
 * settings. The host activity, if it implements RoomSupport, supplies the star, room info and room
 * mode. A user passed to the factory, or rebuilt from the arguments in onCreate, switches the
 * dialog to user mode. The inner StarInfoDialog inflates the layout, fills it through bindStar or
 * bindProfile and hands itself to load and follow tasks. Chat requests go out as ChatEvent posts
 * on the default EventBus.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.constant.RoomMode;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.bridavia.android.ui.icenter.VipBadge;
import com.bridavia.android.ui.liveshow.event.ActionEvent;
import com.bridavia.android.ui.liveshow.event.ChatEvent;
import com.bridavia.android.ui.liveshow.event.NoticeEvent;
import com.bridavia.android.ui.liveshow.event.TextEvent;
import com.bridavia.android.utils.IntentNavigator;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class StarInfoDialogFragment extends DialogFragment {

	/**
	 * Set in onAttach only when the host activity implements RoomSupport. While it is null, star
	 * and roomInfo stay null and the start-show check in createView is skipped.
	 */
	RoomSupport roomSupport;
	RoomInfo roomInfo;
	Star star;
	/**
	 * Copy of the star's user id, taken each time onCreateDialog reads the star.
	 */
	Integer starUserid;
	/**
	 * Profile used in user mode. It is passed to the dialog, read by isUserFollowed and given to
	 * PromptSettingDialog. Until it is set, isUserFollowed returns false.
	 */
	UserProfile mUserProfile;
	/**
	 * A non-null value means user mode. Every click handler picks between user and star by testing
	 * this field.
	 */
	User user;

	/**
	 * Sets no arguments, so the fragment stays in star mode after recreation.
	 */
	public static StarInfoDialogFragment createInstance() {
		return new StarInfoDialogFragment();
	}
	
	/**
	 * The user's id and nick are also kept in the arguments so the user survives recreation. A
	 * non-null user makes the dialog load and act on that user instead of the room's star.
	 */
	public static StarInfoDialogFragment createInstance(User user) {
		// If user is null, no arguments are set and the fragment behaves like the no-argument
		// factory.
		StarInfoDialogFragment fragment = new StarInfoDialogFragment();
		fragment.user = user;
		if (user != null) {
			Bundle args = new Bundle();
			// The id is stored as a Serializable so that onCreate can cast it back to Integer.
			args.putSerializable("userId", user.userId);
			args.putString("nick", user.nick);
			fragment.setArguments(args);
		}
		return fragment;
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity!=null&&activity instanceof RoomSupport) {
        	roomSupport= (RoomSupport) activity;
        }
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (roomSupport != null) {
			star = roomSupport.getShowStar();
			starUserid=star.userid;
			roomInfo= roomSupport.getRoomInfo();
		}
		if(user == null)
			return new StarInfoDialog(getActivity(),star,null,roomInfo);	
		else
			return new StarInfoDialog(getActivity(),null,mUserProfile,roomInfo);	
			
				}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (user == null && args != null && args.containsKey("userId")) {
			user = new User((Integer) args.getSerializable("userId"), args.getString("nick"));
		}
	}

	/**
	 * A single listener instance serves every clickable view. onClick dispatches on the view id.
	 */
	class StarInfoDialog extends Dialog implements
	android.view.View.OnClickListener {

		private TextView like;
		private SimpleDraweeView portrait;
		private ImageView level;
		private ImageView vip;
		private TextView nick;
		private TextView desc;
		private TextView follow;
		private TextView fans;
		private TextView location;
		private TextView send;
		private TextView beans;

		TextView btnFollow;

		StarInfoDialogFragment getFragment() {
			return StarInfoDialogFragment.this;
		}

		/**
		 * Android requires requestFeature to be called before setContentView. The window is then
		 * stretched to full width, wraps its content in height, and gets a transparent
		 * ColorDrawable so that only the inflated layout is drawn.
		 */
		public StarInfoDialog(Context context, final Star star,UserProfile userProfile, RoomInfo roomInfo) {
			super(context);
			final Window window = getWindow();
			window.requestFeature(Window.FEATURE_NO_TITLE);
			final View view = createView(context, star,userProfile, roomInfo);
			setContentView(view);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			window.setBackgroundDrawable(new ColorDrawable(0));
		}

		private View createView(Context context, Star star,UserProfile userProfile, RoomInfo roomInfo) {

			// Inflating with a null root drops the root layout params. The window attributes set
			// in the constructor decide the size.
			final View container = LayoutInflater.from(context).inflate(
					R.layout.dialog_room_star, null);

			portrait = (SimpleDraweeView)container.findViewById(R.id.star_portrait);
			nick = (TextView)container.findViewById(R.id.star_nick);
			desc =(TextView)container.findViewById(R.id.star_desc);
			follow = (TextView)container.findViewById(R.id.star_follow);
			fans = (TextView)container.findViewById(R.id.star_fans);
			like = (TextView)container.findViewById(R.id.star_like);
			level = (ImageView)container.findViewById(R.id.star_level);
			vip = (ImageView)container.findViewById(R.id.vip);
			btnFollow = (TextView)container.findViewById(R.id.btn_follow);
			location = (TextView)container.findViewById(R.id.star_location);
			send = (TextView)container.findViewById(R.id.send);
			beans = (TextView)container.findViewById(R.id.beans);
			container.findViewById(R.id.close).setOnClickListener(this);
			container.findViewById(R.id.btn_follow)
			.setOnClickListener(this);
			container.findViewById(R.id.promit_setting)
			.setOnClickListener(this);
			container.findViewById(R.id.tv_public_chat)
			.setOnClickListener(this);
			container.findViewById(R.id.tv_private_chat)
			.setOnClickListener(this);

			btnFollow.setOnClickListener(this);
			View tvProfile = container.findViewById(R.id.tv_profile);

			// In start-show mode the profile entry and its divider are hidden and get no listener,
			// so the tv_profile case in onClick cannot fire.
			if (roomSupport != null&& roomSupport.getRoomMode() == RoomMode.MODE_START_SHOW) {
				tvProfile.setVisibility(View.GONE);
				container.findViewById(R.id.v_last_divider).setVisibility(View.GONE);
			} else {
				tvProfile.setVisibility(View.VISIBLE);
				tvProfile.setOnClickListener(this);
			}
			// Star mode shows the star already cached from the host at once and then starts a
			// load. User mode has nothing to show until UserLoadTask runs.
			if (user == null) {
				bindStar(star);
				loadStar();
			}else{				
				loadUser(); 
			}

			return container;
		}
		/**
		 * The star is cast to UserProfile, so it must be a UserProfile at runtime. A null or false
		 * attentionflag both count as not followed.
		 */
		private boolean isStarFollowed() {
			return null != star && null != ((UserProfile) star).attentionflag
					&& Boolean.valueOf(true).equals(((UserProfile) star).attentionflag);
		}
		
		private boolean isUserFollowed() {
			return null != mUserProfile && null != mUserProfile.attentionflag
					&& Boolean.valueOf(true).equals(mUserProfile.attentionflag);
		}
		
		/**
		 * Mirrors bindStar, but the level icon comes from moneyLevelIcon of consumerlevelweight. A
		 * null weight leaves the level image unchanged. The VIP badge is shown only when
		 * VipBadge.ofType returns a badge.
		 */
		final void bindProfile(UserProfile userProfile){
			if (!StringUtils.isEmpty(userProfile.photo)) {
				portrait.setImageURI(Uri.parse((ImageUrls.getImageUrl(userProfile.photo))));
			}

			if (userProfile.consumerlevelweight != null) {
				level.setImageResource(LevelIconManager.getInstance().moneyLevelIcon(userProfile.consumerlevelweight));
			}

			VipBadge vipLevel = null;
			if (null != userProfile.privlevelweight) {
				vipLevel = VipBadge.ofType(userProfile.privlevelweight);
			}
			if (null != vipLevel) {
				vip.setVisibility(View.VISIBLE);
				vip.setImageResource(vipLevel.vipMiniIcon());
			} else {
				vip.setVisibility(View.GONE);
			}
			nick.setText(userProfile.nick);
			// The fixed text is used only when introduction is null. An empty string is shown as
			// is.
			desc.setText(userProfile.introduction == null ? "全民星直播互动平台，娱乐你的生活"
					: userProfile.introduction);
			follow.setText(userProfile.attentionnum!=null ? userProfile.attentionnum.toString() : "0");
			// Province and city are joined with no separator: province "A" with city "B" shows
			// "AB", and with a null city it shows "A". A null province shows the fixed text
			// whatever the city is.
			location.setText(userProfile.provincename != null ? userProfile.provincename
					+ (userProfile.cityname != null ? userProfile.cityname : "") : "太阳系火星");
			send.setText(userProfile.costcoin != null ? IntentNavigator
					.formatCoin(userProfile.costcoin)
					: "0");
			// Unlike costcoin, getcoin goes to formatCoin without a null check.
			beans.setText(""+ IntentNavigator
					.formatCoin(userProfile.getcoin));
			fans.setText(userProfile.fansnum!=null ? userProfile.fansnum.toString() : "0");
			// For any sex value other than the two constants, the compound drawables are cleared.
			if(userProfile.sex == UserProfile.MALE){
				nick.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.sex_male, 0);
            }else if(userProfile.sex ==UserProfile.FEMALE){
            	nick.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.sex_female, 0);
            }else{
            	nick.setCompoundDrawables(null, null, null, null);
            }

			// The label follows the followed state. A follow click on an already followed user
			// does nothing.
			btnFollow.setText(isUserFollowed() ? "已关注" : "关注");

		
		}

		/**
		 * Photo, level, VIP, nick, introduction and fans are read from Star. Follow count,
		 * location, coins and sex are read through casts to UserProfile.
		 */
		final void bindStar(Star star) {
			if (!StringUtils.isEmpty(star.photo)) {
				portrait.setImageURI(Uri.parse(ImageUrls
						.getImageUrl(star.photo
								)));
			}
			
			if (star.starlevelid != null) {
				level.setImageResource(LevelIconManager
						.getInstance().starLevelIcon(star.starlevelid));
			}

			VipBadge vipLevel = null;
			if (null != star.privlevelweight) {
				vipLevel = VipBadge
						.ofType(star.privlevelweight);
			}
			if (null != vipLevel) {
				vip.setVisibility(View.VISIBLE);
				vip.setImageResource(vipLevel.vipMiniIcon());
			} else {
				vip.setVisibility(View.GONE);
			}
			nick.setText(star.nick);
			desc.setText(star.introduction == null ? "全民星直播互动平台，娱乐你的生活"
					: star.introduction);
			follow.setText(((UserProfile)star).attentionnum!=null ? ((UserProfile)star).attentionnum.toString() : "0");
			location.setText(((UserProfile)star).provincename != null ? ((UserProfile)star).provincename
					+ (((UserProfile)star).cityname != null ? ((UserProfile)star).cityname : "") : "太阳系火星");
			send.setText(((UserProfile)star).costcoin != null ? IntentNavigator
					.formatCoin(((UserProfile)star).costcoin)
					: "0");
			beans.setText(""+ IntentNavigator
					.formatCoin(((UserProfile)star).getcoin));
			fans.setText(star.fansnum!=null ? star.fansnum.toString() : "0");
			if(((UserProfile)star).sex == UserProfile.MALE){
				nick.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.sex_male, 0);
            }else if(((UserProfile)star).sex ==UserProfile.FEMALE){
            	nick.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.sex_female, 0);
            }else{
            	nick.setCompoundDrawables(null, null, null, null);
            }

			btnFollow.setText(isStarFollowed() ? "已关注" : "关注");
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.close:
				StarInfoDialogFragment.this.dismiss();
				break;
			case R.id.btn_follow:
				// Following only proceeds when not yet followed and when the id differs from the
				// session id. == catches the same Integer object and equals catches equal values
				// held in different objects. A self-follow shows a toast instead.
				if(user!=null){
					if (!isUserFollowed()) {
						if( user.userId ==ShowApplication.getSessionManager().getId() ||
								user.userId.equals(ShowApplication.getSessionManager().getId())) {
							ToastUtils.show(getContext(), "用户不能关注自己");
						} else {
							followUser();
						}
					}
				} else {
					if (!isStarFollowed()) {
						if (star.userid ==ShowApplication.getSessionManager().getId() ||
								star.userid.equals(ShowApplication.getSessionManager().getId())) {
							ToastUtils.show(getContext(), "主播不能关注自己");
						} else {
							followStar();
						}
					}
				}
				break;
			case R.id.tv_profile:
				if(user != null)
					IntentNavigator.openPersonalArchive(getActivity(), user.userId);
				else
					IntentNavigator.openPersonalArchive(getActivity(), star.userid);
				break;
			case R.id.tv_public_chat:
				// The dialog is dismissed before posting. Type 0 is public chat. In user mode a
				// fresh User is built from the id and nick.
				dismiss();
				// chat type 0: public chat
				if(user != null)
					EventBus.getDefault().post(
							new ChatEvent(new User(user.userId,user.nick), 0));
				else
					EventBus.getDefault().post(
							new ChatEvent(star, 0));
				break;
			case R.id.tv_private_chat:
				// chat type 1: private chat
				if(user != null){
					if(user.userId ==ShowApplication.getSessionManager().getId() || user.userId.equals(ShowApplication.getSessionManager().getId())){
						ToastUtils.show(getContext(), "不能和自己私聊");
					}else{
						dismiss();
	                	EventBus.getDefault().post(
						new ChatEvent(new User(user.userId,user.nick),
								1));
	            	}
				}else{
					if ( star.userid ==ShowApplication.getSessionManager().getId() ||
	                		 star.userid.equals(ShowApplication.getSessionManager().getId())) {
	            		   ToastUtils.show(getContext(), "不能和自己私聊");
	            	   } else {
				           dismiss();
							EventBus.getDefault().post(
							new ChatEvent(star,
							1));
	            	   }
				}
				
				break;
			case R.id.promit_setting:
				// In user mode star still holds the room's star whenever the host is a
				// RoomSupport, so both values can be non-null here.
				new PromptSettingDialog(getActivity(),star,mUserProfile).show();
				break;
			default:
				break;
			}
			
		}

		

		/**
		 * Like sendEvent and sendNoticeEvent, this posts nothing without a logged-in profile and
		 * shows the login tip instead.
		 */
		public void sendEventWithText(int action, String text) {
			if (!ShowApplication.getSessionManager().hasProfile()) {
				ToastUtils.showLoginTip((Context) getActivity());
				return;
			}
			EventBus.getDefault().post(
					new TextEvent(action, text));
		}
		
		public void sendEvent(int action) {
			if (!ShowApplication.getSessionManager().hasProfile()) {
				ToastUtils.showLoginTip((Context) getActivity());
				return;
			}
			EventBus.getDefault().post(
					new ActionEvent(action));
		}
		
		public void sendNoticeEvent(Integer userId,String nick) {
			if (!ShowApplication.getSessionManager().hasProfile()) {
				ToastUtils.showLoginTip((Context) getActivity());
				return;
			}
			 EventBus.getDefault().post(new NoticeEvent(userId,nick));
		}

		/**
		 * Hands this dialog to StarLoadTask and runs it.
		 */
		private void loadStar() {
			new StarLoadTask(this).execute();
		}
		
		private void loadUser() {
			new UserLoadTask(this).execute();
		}

		/**
		 * Needs a logged-in profile. StarFollowTask is started through attachContext with the
		 * activity.
		 */
		private void followStar() {
			if (!ShowApplication.getSessionManager().hasProfile()) {
				ToastUtils.showLoginTip((Context) getActivity());
				return;
			}
			new StarFollowTask(this).attachContext(getActivity());
		}
		
		private void followUser() {
			if (!ShowApplication.getSessionManager().hasProfile()) {
				ToastUtils.showLoginTip((Context) getActivity());
				return;
			}
			new UserFollowTask(this).attachContext(getActivity());
		}

		/**
		 * True only when a profile is logged in and the session id equals the star's id by equals,
		 * not by reference.
		 */
		private boolean isStarSelf(Star star) {
			LocalUser userSession = ShowApplication.getSessionManager();
			return userSession.hasProfile()
					&& userSession.getId().equals(star.userid);
		}
		
		private boolean isProfileSelf(UserProfile mUserProfile) {
			LocalUser userSession = ShowApplication.getSessionManager();
			return userSession.hasProfile()
					&& userSession.getId().equals(mUserProfile.userid);
		}

		/**
		 * Same login guard as the follow methods, then starts SettingsTask with the activity.
		 */
		private void openSettings() {
			if (!ShowApplication.getSessionManager().hasProfile()) {
				ToastUtils.showLoginTip((Context) getActivity());
				return;
			}
			new SettingsTask(this).attachContext(getActivity());
		}
	}

}
