/*
 * Shows one category of gifts as horizontally paged grids of five per page, loaded by GiftLoadTask
 * once the activity is attached. The category and star user id come from the arguments set by
 * createInstance. The hosting activity, through GiftSelectSupport, holds the selected gift, and
 * notifyGiftChange and resetSelectedGift push that selection, or its absence, into every page
 * adapter and redraw them.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.Gift;
import com.bridavia.android.widget.pageindicator.PageIndicator;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.widget.CommonViewPagerAdapter;

import java.util.ArrayList;

/**
 * 普通礼物，高级礼物，豪华礼物
 */
public class GiftsFragment extends Fragment {

    /**
     * Category codes are not consecutive; createInstance stores whichever one is passed, and the
     * primary category is the fallback when no arguments were set.
     */
    public static final int CATEGORY_PRIMARY = 1, CATEGORY_ADVANCED = 3, CATEGORY_LUXURY = 4,CATEGORY_SPECIAL=5;

    private static final String ARGS_CATE = "cate",ARGS_STAR_USER_ID="uid";

    /**
     * With one row per page, every page holds PAGE_COLUME gifts except possibly the last.
     */
    public static final int PAGE_COLUME = 5, PAGE_ROW = 1;

    int giftCaterory = CATEGORY_PRIMARY;
    private ViewPager vpGifts;
    private PageIndicator pageIndicator;
    View loadingIndoiator;
    GiftSelectSupport support;
    private GiftAdapter[] giftAdapters;
    private AdapterView.OnItemClickListener onItemClickListener = new GiftItemClickListener(this);
    int starUserId;

    public static GiftsFragment createInstance(int cate,int userId) {
        GiftsFragment fragment = new GiftsFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_CATE, cate);
        args.putInt(ARGS_STAR_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            giftCaterory = args.getInt(ARGS_CATE);
            starUserId=args.getInt(ARGS_STAR_USER_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gifts, null);
        vpGifts = (ViewPager) view.findViewById(R.id.vp_gifts);
        pageIndicator = (PageIndicator) view.findViewById(R.id.indicator);
        loadingIndoiator = view.findViewById(R.id.loading_indicator);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // support stays null if the activity does not implement GiftSelectSupport, and
        // notifyGiftChange then does nothing.
        if(getActivity()!=null&&getActivity() instanceof GiftSelectSupport){
            support=(GiftSelectSupport)getActivity();
        }
        // Loading starts only after the views exist and support has been captured.
        loadGifts();
    }

    /**
     * load gifts
     */
    private void loadGifts() {
        new GiftLoadTask(this).execute();
    }

    final void initGiftPage(ArrayList<Gift> gifts) {
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter();
        vpGifts.setAdapter(adapter);
        // The gifts are copied into a new list, so the pages are built from a snapshot of the
        // passed list.
        ArrayList<Gift> list = new ArrayList<>();
        list.addAll(gifts);
        int gifsNum = list.size();
        int pageCount = ToastUtils.ceilDivide(gifsNum, PAGE_COLUME);//pagecount
        giftAdapters = new GiftAdapter[pageCount];
        for (int i = 0; i < pageCount; i++) {
            GridView gv = (GridView) View.inflate(getActivity(), R.layout.view_gift_grid, null);
            gv.setNumColumns(PAGE_COLUME);
            gv.setOnItemClickListener(onItemClickListener);
            giftAdapters[i] = new GiftAdapter(getActivity());
            gv.setAdapter(giftAdapters[i]);
            // index is the first gift on page i; every page but the last takes PAGE_COLUME gifts
            // and the last takes the rest, e.g. 12 gifts over 3 pages start at 0, 5 and 10 and get
            // 5, 5 and 2.
            int index = i * PAGE_COLUME * PAGE_ROW;
            int len = i == pageCount - 1 ? (gifsNum - index) : PAGE_COLUME;
            for (int j = 0; j < len; j++) {
                giftAdapters[i].add(list.get(index + j));
            }
            adapter.add(gv);
        }
        // The indicator is bound only when there is more than one page.
        if (pageCount > 1) {
            pageIndicator.setViewPager(vpGifts);
        }
    }

    final void notifyGiftChange() {
        if (support != null) {
            // Every page adapter gets the same selected gift, so all pages agree on which gift is
            // selected.
            int pageNum = giftAdapters.length;
            for (int i = 0; i < pageNum; i++) {
                giftAdapters[i].setSelectedGift(support.getSelectedGift());
                giftAdapters[i].notifyDataSetChanged();
            }
        }
    }

    public interface GiftSelectSupport {

        /**
         * when a gift item selected
         *
         * @param g
         */
        public void onGiftSelected(Gift g);

        /**
         * get gift that selected
         *
         * @return
         */
        Gift getSelectedGift();

    }

    /**
     * reset selected gift
     */
    public void resetSelectedGift() {
        // Skips until initGiftPage has created at least one page adapter, so calling it before
        // loading finishes does nothing.
        if(giftAdapters!=null&&giftAdapters.length>0&&giftAdapters[0]!=null){
            int pageNum = giftAdapters.length;
            for (int i = 0; i < pageNum; i++) {
                giftAdapters[i].setSelectedGift((Gift) null);
                giftAdapters[i].notifyDataSetChanged();
            }
        }
    }

}
