/*
 * Keeps the vote count field at or below 10000. After each edit it parses the text; if the cap is
 * exceeded, it removes the character before the cursor and shows a toast.
 */
package com.bridavia.android.ui.liveshow;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

class VoteCountWatcher implements TextWatcher {
    CharSequence previousText;
    private int selectionStart, selectionEnd;
    final Fragment fragment;
    final EditText editText;

    VoteCountWatcher(Fragment songVoteFragment, EditText editText) {
        fragment = songVoteFragment;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
        previousText = text;
    }

    @Override
    public void afterTextChanged(Editable text) {
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        if (text.length() > 0) {
            int voteCount = 0;
            try {
                String inputText = text.toString();
                // Digits beyond int range count as over the cap; other unparsable text leaves voteCount at 0.
                voteCount = Integer.parseInt(inputText);
            } catch (Exception e) {
                if (TextUtils.isDigitsOnly(text)) {
                    voteCount = Integer.MAX_VALUE;
                }
            }
            if (voteCount > 10000) {
                ToastUtils
                        .show(fragment.getActivity(), "一次最多投票10000张");
                RLog.warn("SongVoteFragment", "一次最多投票10000张");
                // 删除多余输入的字（不会显示出来）
                if (selectionStart <= 0) {
                    selectionStart = text.length();
                    selectionEnd = selectionStart;
                }
                // Example: "10001" with the cursor at 5 deletes index 4, giving "1000". With a
                // selection, the selected text and the character before it are both removed.
                text.delete(selectionStart - 1, selectionEnd);
                // min keeps the cursor inside the shortened text, here min(5, 4) = 4.
                int tempSelection = Math.min(selectionStart, text.length());
                // setText runs this watcher again on the shortened text, repeating the trim until
                // the value is within the cap.
                editText.setText(text);
                editText.setSelection(tempSelection);
            }
        }

    }
}
