/*
 * Builds the home page's swipeable tabs: four child fragments are added with titles from string
 * resources, and the pager opens on the second one. When the host is MainActivityV3, its title
 * tabs are bound to the pager. While the fragment lives, it listens on the default EventBus for
 * PageSelectEvent and moves the pager to the requested index.
 */
package com.bridavia.android.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;
import com.bridavia.android.event.PageSelectEvent;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.selvoza.easyapp.widget.CommonFragmentPagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FirstPageFragmentV3 extends Fragment {
    private TitledPagerAdapter pagerAdapter;
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and pager is looked up only when inflation
        // returned a view, so pager can stay null; the event handler checks for that.
        View view = inflater.inflate(R.layout.frag_first_page_v3, null);
        if (view != null) {
            pager = (ViewPager) view.findViewById(R.id.vp_firstPage);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pagerAdapter = new TitledPagerAdapter(getChildFragmentManager());
        pagerAdapter.addPageByRes(R.string.hall_follow, new MyAttentionFragment());
        pagerAdapter.addPageByRes(R.string.hall, new HallFragmentNew());
        pagerAdapter.addPageByRes(R.string.hall_online, new OnlineStarFragment());
        pagerAdapter.addPageByRes(R.string.hall_live_schedule, new LiveScheduleFragmentV3());
        pager.setAdapter(pagerAdapter);
        // Index 1 is the second page added, the hall list, so the follow tab sits to its left.
        pager.setCurrentItem(1);
        if (getActivity() instanceof MainActivityV3) {
            ((MainActivityV3) getActivity()).getTitleTabs().setViewPager(pager);
        }
        // Pairs with the unregister in onDestroy; events arrive from here until the fragment is
        // destroyed.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The onEventMainThread name makes this EventBus deliver the event on the UI thread, which
     * setCurrentItem requires.
     */
    public void onEventMainThread(PageSelectEvent event) {
        if(pager != null){
            pager.setCurrentItem(event.position, true);
        }
    }

    /**
     * Keeps titles in a list parallel to the base adapter's pages; addPage appends to both, so
     * position n always refers to the same title and fragment.
     */
    private class TitledPagerAdapter extends CommonFragmentPagerAdapter {
        private ArrayList<String> titles = new ArrayList<String>();

        public TitledPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the title text, so a page keeps its id whatever its position, and two
            // pages with equal titles would get equal ids.
            return titles.get(position).hashCode();
        }

        public void addPageByRes(int stringRes, Fragment fragment) {
            addPage(getResources().getString(stringRes), fragment);
        }

        public void addPage(String title, Fragment fragment) {
            titles.add(title);
            add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
