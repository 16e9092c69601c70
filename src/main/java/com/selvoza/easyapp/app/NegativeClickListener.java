/*
 * Click handler for the dialog's second button; it forwards to the builder's negative listener
 * with BUTTON_NEGATIVE when one is set.
 */
package com.selvoza.easyapp.app;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final EasyDialog.Builder builder;

    final EasyDialog dialog;

    NegativeClickListener(EasyDialog.Builder builder, EasyDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.negativeListener != null) {
            builder.negativeListener
                    .onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        // Dismissal follows the listener call and runs even without a listener, so a listener
        // cannot keep the dialog open.
        dialog.dismiss();
    }

}
