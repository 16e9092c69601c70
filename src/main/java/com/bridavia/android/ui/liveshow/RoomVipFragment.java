/*
 * Shows four VIP seats (sofas) for the current star, each with a portrait, a nickname and a take
 * button. The star and room info come from sticky events when the view is made and from later
 * change events; each change reloads the seats through SofaLoadTask2 when the star has a room id.
 * updateSofas clears all four seats and refills them from a list, while updateSofa fills one seat
 * and tags its views with the Sofa. Clicking a seat opens a bid dialog starting one above that
 * seat's price, and server auction results either fill a seat or show a failure toast to the
 * bidding user.
 */
package com.bridavia.android.ui.liveshow;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.util.NicknameFormatter;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.Sofa;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.tcp.message.server.SofaAuctionServerMessage;
import com.bridavia.android.ui.liveshow.event.RoomInfoChangeEvent;
import com.bridavia.android.ui.liveshow.event.ShowStarChangeEvent;
import com.bridavia.android.ui.liveshow.event.SofaUpdateEvent;
import com.selvoza.easyapp.app.DialogBuilder;
import com.selvoza.easyapp.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RoomVipFragment extends Fragment implements View.OnClickListener {
	/**
	 * The three view arrays each hold four entries indexed by seat number minus one.
	 */
	private SimpleDraweeView[] portraits;
	private TextView title;
	private TextView[] nicks;
	private View[] buttons;
	Star star;
	RoomInfo roomInfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_room_vip, container, false);
		title = (TextView) view.findViewById(R.id.title);
		portraits = new SimpleDraweeView[4];
		portraits[0] = (SimpleDraweeView) view.findViewById(R.id.portrait1);
		portraits[1] = (SimpleDraweeView) view.findViewById(R.id.portrait2);
		portraits[2] = (SimpleDraweeView) view.findViewById(R.id.portrait3);
		portraits[3] = (SimpleDraweeView) view.findViewById(R.id.portrait4);
		nicks = new TextView[4];
		nicks[0] = (TextView) view.findViewById(R.id.nick1);
		nicks[1] = (TextView) view.findViewById(R.id.nick2);
		nicks[2] = (TextView) view.findViewById(R.id.nick3);
		nicks[3] = (TextView) view.findViewById(R.id.nick4);
		buttons = new View[4];
		buttons[0] = view.findViewById(R.id.btn_take1);
		buttons[1] = view.findViewById(R.id.btn_take2);
		buttons[2] = view.findViewById(R.id.btn_take3);
		buttons[3] = view.findViewById(R.id.btn_take4);
		
		// Portraits and buttons share this listener; onClick maps each id pair to seat numbers 1
		// to 4.
		for (SimpleDraweeView p : portraits) {
			p.setOnClickListener(this);
		}
		for (View b : buttons) {
			b.setOnClickListener(this);
		}
		
		EventBus bus = EventBus.getDefault();
		// Paired with EventBus.getDefault().unregister(this) in onDestroyView, so the two calls
		// bracket the view's lifetime.
		bus.register(this);
		// When no sticky event exists, star stays null, so the title is left empty and getSofas
		// does nothing.
		ShowStarChangeEvent starEvent = bus.getStickyEvent(ShowStarChangeEvent.class);
		star = starEvent != null ? starEvent.star : null;
		RoomInfoChangeEvent roomInfoChangeEvent = bus.getStickyEvent(RoomInfoChangeEvent.class);
		roomInfo = roomInfoChangeEvent != null ? roomInfoChangeEvent.roomInfo: null;
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (star != null) {
			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(star.nick);
			// The span is set before the suffix is appended and is exclusive at its end, so only
			// the nickname takes the price color.
			sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.price)), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.append("的贵宾席");
			title.setText(sb);
		} else {
			title.setText("");
		}
		getSofas();
	}
	
	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads the seats each time the fragment is shown again.
		if (!hidden) {
			getSofas();
		}
	}

	@Override
	public void onClick(View v) {
		// Price stays 0 for a seat with no Sofa tag or a null num; a seat tagged with num 5 yields
		// sofaAuction(seat, 5).
		int price = 0;
		Object tag = v.getTag();
		if (tag != null && tag instanceof Sofa) {
			Sofa sofa = (Sofa) tag;
			price = sofa.num != null? sofa.num : 0;
		}

		switch (v.getId()) {
		case R.id.portrait1:
		case R.id.btn_take1:
			sofaAuction(1, price);
			break;
		case R.id.portrait2:
		case R.id.btn_take2:
			sofaAuction(2, price);
			break;
		case R.id.portrait3:
		case R.id.btn_take3:
			sofaAuction(3, price);
			break;
		case R.id.portrait4:
		case R.id.btn_take4:
			sofaAuction(4, price);
			break;
		default:
			break;
		}
	}
	
	public void onEventMainThread(ShowStarChangeEvent e) {
		star = e.star;
		getSofas();
	}
	
	public void onEventMainThread(RoomInfoChangeEvent e) {
		roomInfo = e.roomInfo;
		getSofas();
	}
	
	public void onEventMainThread(SofaUpdateEvent e) {
		updateSofa(e.sofa);
	}
	
	public void onEventMainThread(SofaAuctionServerMessage e) {
		// A result of 1 is applied as the seat's new occupant; any other result, including null,
		// is treated as a failure.
		if (e.result != null && e.result == 1) {
			Sofa s = new Sofa();
			s.sofano = e.sofano;
			s.userid = e.userid;
			s.nick = e.nick;
			s.photo = e.photo;
			s.num = e.num;
			s.hidden = e.hidden;
			s.hiddenindex = e.hiddenindex;
			s.issupermanager = e.issupermanager;
			updateSofa(s);
		} else {
			// The failure toast appears only when the failed bid's user id matches the session
			// user, so other viewers' failures stay silent.
			if (e.userid != null && e.userid.equals(ShowApplication.getSessionManager().getId())) {
				String tip = "抢沙发失败了";
				if (e.result != null) {
					// Codes 2 and 4 extend the tip; any other code keeps the plain failure text.
					switch (e.result) {
					case 2:
						tip = "抢沙发失败了" + "，沙发不存在";
						break;
					case 4:
						tip = "抢沙发失败了" + "，余额不足";
						break;
					default:
						break;
					}
				}
				ToastUtils.show(getActivity(), tip);
			}
		}
	}
	
	private void getSofas() {
		if (star != null && star.roomid != null) {
			new SofaLoadTask2(this).load();
		}
	}

	/**
	 * 用最新的沙发列表刷新显示
	 * 
	 * @param sofas
	 */
	final void updateSofas(ArrayList<Sofa> sofas) {
		// Every seat is cleared first, so seats missing from the new list show empty rather than a
		// stale occupant.
		for (SimpleDraweeView p:portraits) {
			p.setImageURI(null);
			p.setTag(null);
		}
		for (TextView n:nicks) {
			n.setText("");
		}
		for (View b:buttons) {
			b.setTag(null);
		}
		for (Sofa s : sofas) {
			updateSofa(s);
		}
	}

	private void updateSofa(final Sofa sofa) {
		// Seat numbers must lie in 1..4; a null, zero, negative or larger number such as 5 is
		// ignored.
		if (sofa == null || sofa.sofano == null || sofa.sofano <= 0 || sofa.sofano > portraits.length) {
			return;
		}
		// 显示模式为4时隐藏头像和昵称
		int displayMode = NicknameFormatter.getDisplayMode(ShowApplication.getSessionManager(), sofa.userid, sofa.hidden, sofa.issupermanager);
		boolean shouldShowNick = displayMode!=4;
		if (shouldShowNick) {
			portraits[sofa.sofano - 1].setImageURI(Uri.parse(ImageUrls.getImageUrl(sofa.photo)));
			nicks[sofa.sofano - 1].setText(sofa.nick);
		} else {
			// The hidden head image is loaded through a new controller that is given the old one,
			// so Fresco can reuse it, and the nickname shows hiddenindex instead.
			ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.default_head_photo_hidden).build();
			AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
					.setOldController(portraits[sofa.sofano - 1].getController()).build();
			portraits[sofa.sofano - 1].setController(controller);
			nicks[sofa.sofano - 1].setText(sofa.hiddenindex);
		}
		
		// Both views carry the Sofa so onClick can read the seat's current price.
		portraits[sofa.sofano - 1].setTag(sofa);
		buttons[sofa.sofano-1].setTag(sofa);
	}

	/**
	 * 抢沙发
	 * @param curPrice
	 */
	private void sofaAuction(int seatNo,int curPrice) {
		// Without a profile the user gets a login tip and no dialog opens.
		if (!ShowApplication.getSessionManager().hasProfile()) {
			ToastUtils.showLoginTip((Context) getActivity());
		} else {
			DialogBuilder.Builder builder = new DialogBuilder.Builder(getActivity());
			final View l = View.inflate(getActivity(), R.layout.dialog_sofa_auction, null);
			TextView base = (TextView) l.findViewById(R.id.tv_sofa_base_price);
			final TextView price = (TextView) l.findViewById(R.id.tv_sofa_auction_price);
			View inc = l.findViewById(R.id.iv_sofa_inc);
			View dec = l.findViewById(R.id.iv_sofa_dec);
			// The starting bid is one above the current price: a current price of 5 shows 6.
			final int cp = curPrice + 1;
			base.setText(String.format("当前底价 : %d个沙发(1沙发=100热币)", cp));
			// The price TextView keeps the bid as a string in its tag and is handed to the
			// increment, decrement and confirm listeners.
			price.setTag("" + cp);
			price.setText(cp + "个沙发");
			inc.setOnClickListener(new SofaIncListener(this, price));
			dec.setOnClickListener(new SofaDecListener(this, price));
			builder.setView(l);
			builder.setPositiveButton("确定", new SofaAuctionConfirmListener(this, seatNo, price));
			builder.setNegativeButton("取消", null);
			final Dialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
}
