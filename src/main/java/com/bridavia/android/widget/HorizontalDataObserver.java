/*
 * Data-set observer for HorizontalListView that invalidates and relayouts the list whenever the
 * adapter data changes or becomes invalid.
 */
package com.bridavia.android.widget;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {

	final HorizontalListView listView;

	HorizontalDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		// Locks on the list view, as the gesture listener does for nextX.
		synchronized(listView){
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		// Invalidation calls reset on the list instead of only marking the data as changed.
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

}
