/*
 * Screen whose title bar shows a back button with the rank title, and whose only other setup is
 * inflating the ac_rank_list layout.
 */
package com.bridavia.android.ui.ranklist;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

/**
 * 排行榜页面，内容为布局中的RankMainFragment
 */
public class RankListActivity extends ShowActivity {

    @Override
    public void onHeadUpdate() {
        setLeftBack(R.string.rank_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rank_list);
    }
}
