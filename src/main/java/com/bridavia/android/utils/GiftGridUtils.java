/*
 * Sizes a gift grid into pages of eight gifts, two rows of four, and inflates one GridView from
 * the gift-grid layout.
 */
package com.bridavia.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.Gift;

import java.util.ArrayList;

public class GiftGridUtils {
	public static final int ROW_COUNT = 2;
	public static final int COLUMN_COUNT = 4;
	
	public static ArrayList<GridView> createGiftGrids(Context context, ArrayList<Gift> allGifts) {
		// Integer division drops a partial page: 9 gifts give 1.
		final int pageNum = allGifts.size() / (ROW_COUNT*COLUMN_COUNT);
		
		for(int i=0;i<pageNum;i++) {
			
		}
		
		GridView page = (GridView) View.inflate(context, R.layout.view_gift_grid, null);
		
		
		return null;
		
	}
}
