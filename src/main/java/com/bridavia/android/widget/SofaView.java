/*
 * Shows one seat's occupant as a portrait and a nickname, with an auction button. bind fills the
 * views from a Sofa, or clears them when given null. When the relation check marks the occupant as
 * hidden, it shows a placeholder image and the hidden index text instead. Button clicks go to a
 * SofaViewClickListener that is given this view; the index, the bound sofa and the listener are
 * kept in package-private fields.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Sofa;
import com.bridavia.android.sdk.util.UserRelation;

public class SofaView extends RelativeLayout {

	private ImageView portraitView;
	private TextView nickView;
	private TextView auctionView;

	int sofaIndex;
	Sofa sofa;

	public SofaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SofaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SofaView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.view_sofa, this);
		portraitView = (ImageView) findViewById(R.id.iv_sofa_portrait);
		nickView = (TextView) findViewById(R.id.tv_room_sofa_nick);
		nickView.setSingleLine(true);
		auctionView = (TextView) findViewById(R.id.btn_sofa_auction);
		// auctionClickListener comes from a field initializer, so it is already set when the
		// constructor body calls initViews.
		auctionView.setOnClickListener(auctionClickListener);
		// In the layout editor the views are left exactly as inflated.
		if (!isInEditMode()) {
			clear();
		}
	}

	public void bind(Sofa mSofa) {
		this.sofa = mSofa;
		if (this.sofa == null) {
			clear();
		} else {
			// relation 4 shows the occupant as a hidden user
			boolean showVisible = UserRelation.getRelation(ShowApplication.getSessionManager(),
					mSofa.userid.intValue(), mSofa.hidden, mSofa.issupermanager) != 4;
			if (showVisible) {
				ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(mSofa.photo), portraitView,
						ShowApplication.getInstance().getDefaultImageOptions());
				nickView.setText(mSofa.nick);
			} else {
				portraitView.setImageResource(R.drawable.default_head_photo_hidden);
				nickView.setText(mSofa.hiddenindex);
			}
		}
	}

	public void clear() {
		// Resource 0 removes the portrait image.
		portraitView.setImageResource(0);
		nickView.setText("");
		sofa = null;
	}

	public void setSofaIndex(int index) {
		sofaIndex = index;
	}

	OnSofaClickListener clickListener;

	private View.OnClickListener auctionClickListener = new SofaViewClickListener(this);

	public void setOnSofaClickListener(OnSofaClickListener listener) {
		clickListener = listener;
	}

	public interface OnSofaClickListener {
		void onSofaClick(int position, int sofaId);
	}
}
