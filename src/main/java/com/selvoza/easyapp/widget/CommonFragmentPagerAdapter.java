/*
 * Pager adapter whose pages are the fragments added to it, in insertion order. Each add notifies
 * the pager, so the page count grows at once.
 */
package com.selvoza.easyapp.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 常用的Fragment ViewPager Adapter，按加入顺序排列页面
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Only appended to; FragmentPagerAdapter identifies pages by position by default, so existing
     * positions stay valid as pages are added.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public CommonFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** 向Adapter中增加一个Fragment */
    public void add(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
