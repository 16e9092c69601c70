/*
 * Minus button for a quantity field: it parses the text of quantityView and writes back one less,
 * never going below 1.
 */
package com.bridavia.android.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class DecreaseQuantityListener implements OnClickListener {

    final ShowActivity activity;
    final TextView quantityView;

    DecreaseQuantityListener(ShowActivity activity, TextView quantityView) {
        this.activity = activity;
        this.quantityView = quantityView;
    }

    @Override
    public void onClick(View view) {
        try {
            int count = Integer.parseInt(quantityView.getText().toString());
            // A value of 1 or less stays unchanged; for example 5 becomes 4, but 1 stays 1.
            if (count > 1) {
                count -= 1;
                quantityView.setText("" + count);
            }

        } catch (Exception e) {
            // Text that won't parse is only logged, so the field keeps its current content.
            e.printStackTrace();
        }
    }
}
