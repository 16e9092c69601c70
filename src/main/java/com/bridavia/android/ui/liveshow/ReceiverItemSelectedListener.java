/*
 * Marks the chosen receiver in the adapter and sets the private chat hint to "@" plus their nick.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.sdk.model.User;

/**
 * 选择私聊对象，输入框提示 "@昵称"
 */
class ReceiverItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ChatPrivateFragment fragment;
    final GiftReceiverAdapter adapter;

    ReceiverItemSelectedListener(ChatPrivateFragment fragment, GiftReceiverAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
        User user = (User) adapter.getItem(position);
        // A null user or nick leaves the previous hint in place, even though the selected index
        // has already changed.
        if (user != null && user.nick != null) {
            fragment.etContent.setHint("@" + user.nick);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
