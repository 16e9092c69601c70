/*
 * Serves a growing list of ready-made Views as ViewPager pages. Each page's View is also its page
 * key: instantiateItem attaches it to the container and returns it, and isViewFromObject compares
 * the two by identity.
 */
package com.selvoza.easyapp.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 常用的ViewPager Adapter，可以根据{@linkplain android.view.View View}创建一个ViewPager
 *
 */
public class CommonViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<View>();

    /** 向Adapter中增加一个View */
    public void add(View view) {
        views.add(view);
        notifyDataSetChanged();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The View is only detached; it stays in the list and is attached again when the pager
        // next needs that position.
        container.removeView(views.get(position));
    }
    @Override
    public int getCount() {
        return views.size();
    }
    @Override
    public boolean isViewFromObject(View v, Object o) {
        return  v == o;
    }
}
