/*
 * Click handler for the dialog's first button; it forwards to the builder's positive listener with
 * BUTTON_POSITIVE when one is set.
 */
package com.selvoza.easyapp.app;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final EasyDialog.Builder builder;

    final EasyDialog dialog;

    PositiveClickListener(EasyDialog.Builder builder, EasyDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (builder.positiveListener != null) {
            builder.positiveListener
                    .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        // Dismissal follows the listener call and runs even without a listener, so a listener
        // cannot keep the dialog open.
        dialog.dismiss();
    }

}
