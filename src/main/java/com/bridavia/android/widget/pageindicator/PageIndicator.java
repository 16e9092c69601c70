package com.bridavia.android.widget.pageindicator;

import android.support.v4.view.ViewPager;

/**
 * 与ViewPager联动的页码指示器
 */
public interface PageIndicator {
    /** 绑定ViewPager */
    void setViewPager(ViewPager view);
}
