/*
 * Limits chat input length: it uses the barrage limit when the barrage box is checked and the chat
 * limit otherwise, then trims any excess after showing a toast.
 */
package com.bridavia.android.ui.liveshow;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 输入字数限制：聊天60字，弹幕15字
 */
class ChatInputTextWatcher implements TextWatcher {
    final ChatFragment fragment;

    ChatInputTextWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = fragment.cbBarrage.isChecked() ? ChatFragment.MAX_DANMAK_CHARACTOR : ChatFragment.MAX_INPUT_CHARACTOR;
        if (s.length() > length) {
            ToastUtils.show(fragment.getActivity(), String.format("只能输入%d个字符", length));
            // The delete re-enters afterTextChanged, but the length then equals the limit, so no
            // second toast appears.
            s.delete(length, s.length());
        }
    }
}
