/*
 * A click listener that passes the SofaView's index and its sofa's num to the view's sofa
 * listener. It substitutes 0 when there is no sofa or no num, and does nothing without a listener.
 */
package com.bridavia.android.widget;

import android.view.View;

//点击沙发事件，根据是否含有num来回调沙发位置和num（没有时为0）
class SofaViewClickListener implements View.OnClickListener
{

    final SofaView sofaView;

    SofaViewClickListener(SofaView sofaView)
    {
        this.sofaView=sofaView;
    }

    @Override
    public void onClick(View v)
    {
        if (sofaView.clickListener != null)
        {
            if (sofaView.sofa != null && sofaView.sofa.num != null)
            {
                sofaView.clickListener.onSofaClick(sofaView.sofaIndex, sofaView.sofa.num);
            }
            else
            {
                sofaView.clickListener.onSofaClick(sofaView.sofaIndex, 0);
            }
        }
    }
}
