/*
 * Click handler that opens LoginActivity, using the activity of the MyAttentionFragmentBak as both
 * the context and the starter.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;
import android.view.View;

import com.bridavia.android.ui.login2.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final MyAttentionFragmentBak fragment;

    LoginClickListener(MyAttentionFragmentBak myAttentionFragmentBak) {
        fragment = myAttentionFragmentBak;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }
}
