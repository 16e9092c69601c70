/*
 * Caps the chat input length after each edit. The limit is 60 characters, or 15 while the barrage
 * checkbox is ticked. Any excess is cut just before the cursor, and a toast and a log line are
 * shown.
 */
package com.bridavia.android.ui.liveshow;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

class ChatInputWatcher implements TextWatcher {
    CharSequence previousText;
    private int selectionStart, selectionEnd;
    final LiveShowActivity activity;

    ChatInputWatcher(LiveShowActivity liveShowActivity) {
        activity = liveShowActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        previousText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cursor is read before trimming so that the cut removes the characters the user has
        // just typed.
        selectionStart = activity.etContent.getSelectionStart();
        selectionEnd = activity.etContent.getSelectionEnd();
        int length = 60;
        if (activity.cbBarrage.isChecked()) {
            length = 15;
        }
        if (s.length() > length) {
            ToastUtils.show(activity.getActivity(),
                    String.format("只能输入%d个字符", length));
            RLog.warn(activity.TAG, String.format("只能输入%d个字符", length));
            // 删除多余输入的字（不会显示出来）
            int excess = s.length() - length;
            // Example with the 15 limit: 18 characters with the cursor at 10 give an excess of 3,
            // so 7..10 is deleted and the cursor lands at 7. With the cursor at 1, max lifts
            // deleteEnd to 3, so the deleted range never starts below 0.
            int deleteEnd = Math.max(selectionEnd, excess);
            s.delete(deleteEnd - excess, deleteEnd);
            int tempSelection = deleteEnd - excess;
            // setText fires this watcher again, but the text is now within the limit, so nothing
            // more is removed.
            activity.etContent.setText(s);
            activity.etContent.setSelection(tempSelection);
        }

    }
}
