/*
 * Plus button for a quantity field: it parses the text of quantityView and writes back one more,
 * with no upper limit, so 4 becomes 5.
 */
package com.bridavia.android.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class IncreaseCountListener implements OnClickListener {

    final ShowActivity activity;
    final TextView quantityView;

    IncreaseCountListener(ShowActivity activity, TextView quantityView) {
        this.activity = activity;
        this.quantityView = quantityView;
    }

    @Override
    public void onClick(View view) {
        try {
            int count = Integer.parseInt(quantityView.getText().toString());

            count += 1;
            quantityView.setText("" + count);

        } catch (Exception e) {
            // Text that won't parse is only logged, and the field is left as it was.
            e.printStackTrace();
        }
    }
}
