/*
 * Binds Car records to the mall grid's item views: createView inflates the row layout,
 * createHolder caches its four views, and bindView casts and forwards to bindCar. bindCar picks
 * the car image size from the screen, loads the car and brand images through the shared
 * ImageLoader, and builds a price label whose number is coloured.
 */
package com.bridavia.android.ui.mall;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Car;
import com.selvoza.easyapp.utils.ScreenUtil;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

public class CarGridAdapter extends ViewHolderAdapter {
	private final static String logTag = "CarGridAdapter";
	
	private int priceColor;
	
	public class CarViewHolder {
		ImageView image;
		ImageView brandImage;
		TextView nameText;
		TextView priceText;
	}

	public CarGridAdapter(Context context) {
		super(context);
		// Resolved once here, so bindCar reuses the same colour for every row.
		priceColor = context.getResources().getColor(R.color.price);
	}

	@Override
	protected View createView(int position) {
		return View.inflate(getContext(), R.layout.gi_mall_car, null);
	}

	@Override
	/**
	 * 创建ViewHolder
	 */
	protected CarViewHolder createHolder(View view, int position) {
		CarViewHolder holder = new CarViewHolder();
		holder.image = (ImageView)view.findViewById(R.id.iv_car_img);
		holder.brandImage = (ImageView)view.findViewById(R.id.iv_car_brand);
		holder.nameText = (TextView)view.findViewById(R.id.tv_car_name);
		holder.priceText = (TextView)view.findViewById(R.id.tv_car_price);
		return holder;
	}

	@Override
	protected void bindView(Object obj, Object h, int position, ViewGroup parent) {
		bindCar((Car)obj, (CarViewHolder)h, position, parent);
	}
	
	
	/**
	 * 绑定当前位置的Car对象
	*/
	protected void bindCar(final Car car, CarViewHolder holder, int position, final ViewGroup parent) {

		String imgUrl = ImageUrls.getImageUrl(car.carimgbig);
		// 屏幕较小时使用小图
		if (ScreenUtil.getInstance().getScreenShort() < 720) {
			imgUrl = ImageUrls.getImageUrl(car.carimg);
		}
		RLog.debug(logTag, "car img:" + imgUrl);
		ImageLoader.getInstance().displayImage(imgUrl, holder.image);
		
		String brandUrl = ImageUrls.getImageUrl(car.brandimg);
		// Hidden first because row views are reused; CarBrandImageListener shows it again only
		// when this brand image completes.
		holder.brandImage.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(brandUrl, holder.brandImage, new CarBrandImageListener(this, holder));
		
		holder.nameText.setText(car.carname);

		SpannableStringBuilder sb = new SpannableStringBuilder(car.coin + "");
		// The span covers only the coin digits, and its exclusive end keeps the appended unit text
		// in the default colour.
		sb.setSpan(new ForegroundColorSpan(priceColor), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sb.append(" 热币/");
		// A count of 1 is left out: coin 30 with timenum 1 and timeunit 1 reads "30 热币/月", while
		// timenum 3 reads "30 热币/3月".
		if (car.timenum > 1) {
			sb.append(car.timenum + "");
		}
		// Any timeunit other than 1 is shown as years.
		if (car.timeunit == 1) {
			sb.append("月");
		} else {
			sb.append("年");
		}
		holder.priceText.setText(sb);
	}
}
