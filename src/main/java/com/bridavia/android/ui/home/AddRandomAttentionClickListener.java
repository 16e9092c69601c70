/*
 * Click handler bound to MyAttentionFragmentBak that opens AddRandomAttentionActivity from the
 * fragment.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.ui.myAttention.AddRandomAttentionActivity;

class AddRandomAttentionClickListener implements View.OnClickListener {
    final MyAttentionFragmentBak fragment;

    AddRandomAttentionClickListener(MyAttentionFragmentBak myAttentionFragmentBak) {
        fragment = myAttentionFragmentBak;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AddRandomAttentionActivity.class);
        fragment.startActivity(intent);
        // This comes after startActivity so the new screen slides in from the left while the
        // current one stays in place.
        fragment.getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.anim_stay);
    }
}
