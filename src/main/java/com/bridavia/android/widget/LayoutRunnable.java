/*
 * Runnable that requests a relayout of the list view when run.
 */
package com.bridavia.android.widget;

class LayoutRunnable implements Runnable{
	
	final HorizontalListView listView;

	LayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
	
}
