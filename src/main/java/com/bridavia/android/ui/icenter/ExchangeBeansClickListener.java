/*
 * A dialog button listener that starts the bean exchange on the activity, whatever button index
 * arrives in which.
 */
package com.bridavia.android.ui.icenter;

import android.content.DialogInterface;

class ExchangeBeansClickListener implements DialogInterface.OnClickListener {

    final ICenterActivity activity;

    ExchangeBeansClickListener(ICenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exchangeBeans();
    }
}
