/*
 * Pages a list whose items may be vehicles, props or VIP badges into a ViewPager, eight icons per
 * page in two rows of four. Each page view comes from a small recycle pool or a fresh page_daoju
 * inflation, is bound to its slice of the list, and returns to the pool when the pager destroys
 * it. Setting a new list notifies the pager, and getItemPosition makes it rebuild every page.
 */
package com.bridavia.android.ui.icenter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Prop;
import com.bridavia.android.sdk.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class DaojuPagerAdapter extends PagerAdapter {
	private List<Object> mDaojuList;
	private Context mContext;
	/**
	 * Must be even, since bindView splits a page into two rows of mPageSize / 2 slots.
	 */
	private int mPageSize = 8;
	private List<View> mRecycledViews = new ArrayList<View>();
	/**
	 * The pool check in recycleView uses <=, so the pool can hold up to mMaxRecycle + 1 = 6 views.
	 */
	private int mMaxRecycle = 5;

	public DaojuPagerAdapter(Context context) {
		mContext = context;
	}

	public void setDaojuList(List<Object> daojuList) {
		mDaojuList = daojuList;
		notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt whenever the list changes, so existing ones are never kept.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mDaojuList != null) {
			// Ceiling division: 10 items give 10 / 8 = 1 plus 1 for the remainder, so 2 pages; a
			// null list gives 0.
			count = mDaojuList.size() / mPageSize;
			if (mDaojuList.size() % mPageSize != 0) {
				count = count + 1;
			}
		}
		return count;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getView();
		bindView(container, view, position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		recycleView((View) object);
	}

	private void bindView(ViewGroup container, View view, int position) {
		if (mDaojuList != null) {
			int total = mDaojuList.size();
			// Page p covers indices p*8 to p*8+7: row1 takes the first four and row2 the next
			// four. For position 1 with 10 items, row1 shows indices 8 and 9 and hides the slots
			// for 10 and 11, and row2 hides all four.
			int startIndex = position * mPageSize;
			int row_item = mPageSize / 2;
			ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.row1);
			for (int i = 0; i < row_item; ++i) {
				// Each row must have at least mPageSize / 2 children, each a ViewGroup whose first
				// child is the ImageView.
				ViewGroup v = (ViewGroup) viewGroup.getChildAt(i);
				ImageView icon = (ImageView) v.getChildAt(0);
				int index = startIndex + i;
				if (index < total) {
					icon.setVisibility(View.VISIBLE);
					Object data = mDaojuList.get(index);
					if (data instanceof Vehicle) {
						Vehicle car = (Vehicle) data;
						ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(car.carimg), icon);
					} else if (data instanceof Prop) {
						Prop prop = (Prop)data;
						icon.setImageResource(LevelIconManager.peekInstance().daojuIconByName(prop.propid));
					}else if(data instanceof VipBadge){
						VipBadge vip = (VipBadge)data;
						icon.setImageResource(vip.vipIcon());
					}
				} else {
					// Empty slots are hidden but still take space, keeping the grid aligned on the
					// last page.
					icon.setVisibility(View.INVISIBLE);
				}
			}
			viewGroup = (ViewGroup) view.findViewById(R.id.row2);
			for (int i = 0; i < row_item; ++i) {
				ViewGroup v = (ViewGroup) viewGroup.getChildAt(i);
				ImageView icon = (ImageView) v.getChildAt(0);
				int index = startIndex + row_item + i;
				if (index < total) {
					icon.setVisibility(View.VISIBLE);
					Object data = mDaojuList.get(index);
					if (data instanceof Vehicle) {
						Vehicle car = (Vehicle) data;
						ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(car.carimg), icon);
					} else if (data instanceof Prop) {
						Prop prop = (Prop)data;
						icon.setImageResource(LevelIconManager.peekInstance().daojuIconByName(prop.propid));
					}else if(data instanceof VipBadge){
						VipBadge vip = (VipBadge)data;
						icon.setImageResource(vip.vipIcon());
					}
				} else {
					icon.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private View getView() {
		View view = null;
		if (mRecycledViews.size() > 0) {
			// Takes the oldest pooled view first.
			view = mRecycledViews.remove(0);
		} else {
			view = createView();
		}
		return view;
	}

	private View createView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		return inflater.inflate(R.layout.page_daoju, null);
	}

	private void clearViewForRecycle(View view) {
	}

	private void recycleView(View view) {
		// 回收利用
		clearViewForRecycle(view);

		if (mRecycledViews.size() <= mMaxRecycle) {
			mRecycledViews.add(view);
		}
	}
}
