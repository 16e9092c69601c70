/*
 * Pager adapter over a growing list of prebuilt views. Each page is the view at its index; it is
 * added to the container when instantiated and removed when destroyed.
 */
package com.bridavia.android.ui.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HallBannerAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<View>();
    
    
    
    public void addView(View view) {
        views.add(view);
        // Notifies at once so a pager that is already bound sees the new count.
        notifyDataSetChanged();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        // The view itself serves as the page key, and isViewFromObject matches it by identity.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
