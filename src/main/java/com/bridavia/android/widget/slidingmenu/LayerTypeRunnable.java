/*
 * Applies one layer type to a sliding menu's content view, its main menu view and, when present,
 * its secondary menu view, so the change can run later as a posted task; the null check allows
 * menus without a secondary view.
 */
package com.bridavia.android.widget.slidingmenu;

import android.view.View;

import com.selvoza.easyapp.utils.log.RLog;

class LayerTypeRunnable implements Runnable {
    final SlidingMenu menu;
    final int layerType;

    LayerTypeRunnable(SlidingMenu menu, int layerType) {
		this.menu=menu;
		this.layerType=layerType;
	}
	@Override
	public void run() {
		RLog.verbose(SlidingMenu.TAG,"changing layerType. hardware? " + (this.layerType == View.LAYER_TYPE_HARDWARE));
		this.menu.getContent().setLayerType(this.layerType, null);
		this.menu.getMenu().setLayerType(this.layerType, null);
		if (this.menu.getSecondaryMenu()!=null)
			this.menu.getSecondaryMenu().setLayerType(this.layerType, null);
	}
}
