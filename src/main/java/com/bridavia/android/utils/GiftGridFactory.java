/*
 * Works out how many gift pages fit a 2 × 4 grid and inflates a grid view from the gift grid
 * layout.
 */
package com.bridavia.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.Gift;

import java.util.ArrayList;

public class GiftGridFactory {
    public static final int ROW_COUNT = 2;
    public static final int COLUMN_COUNT = 4;

    public static ArrayList<GridView> createGiftGrids(Context context, ArrayList<Gift> gifts) {

        // Integer division counts only full pages of eight, so 17 gifts give 2 pages and 7 give 0.
        int pageCount = gifts.size() / (ROW_COUNT * COLUMN_COUNT);
        for(int i  = 0; i < pageCount; i++) {

        }

        GridView gridView = (GridView) View.inflate(context, R.layout.view_gift_grid, null);
        return null;
    }
}
