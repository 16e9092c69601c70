/*
 * Forwards each item click to the click listener set on the EmotionSelectionView, with the same
 * arguments, and ignores the click when none is set.
 */
package com.bridavia.android.widget;

import android.view.View;
import android.widget.AdapterView;

class EmotionItemClickListener implements AdapterView.OnItemClickListener
{
    private final EmotionSelectionView selectionView;

    EmotionItemClickListener(EmotionSelectionView selectionView)
    {
        this.selectionView=selectionView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (selectionView.clickListener != null)
        {
            selectionView.clickListener.onItemClick(parent, view, position, id);
        }
    }
}
