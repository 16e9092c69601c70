/*
 * InputFilter that limits chat text by the count from countChatLength rather than by raw length.
 * For each edit, filter works out the room left once the replaced range of dest is taken out. It
 * then accepts the source, rejects it, or passes it to truncate, and shows a toast whenever the
 * limit is hit.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.bridavia.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatLengthFilter implements InputFilter {

    private int maxLength;

    private Context context;
    private Toast toast;

    public ChatLengthFilter(Context context, int maxLength) {
        this.context = context;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Room left is the limit minus the count of dest outside dstart..dend. For example, a
        // limit of 20 with 18 counted in dest and nothing replaced leaves 2.
        int newLength = maxLength - (countChatLength(dest, 0, dest.length()) - countChatLength(dest, dstart, dend));
        CharSequence result;
        // With no room left, the empty result drops the whole insertion.
        if (newLength <= 0) {
            showLimitToast();
            result = "";
        } else if (newLength >= countChatLength(source, start, end)) {
            result = null;
        } else {
            showLimitToast();
            result = truncate(source, newLength);
        }
        return result;
    }

    /**
     * Walks the regex matches: each tag adds the plain text before it plus 1. For "ab[smile]c",
     * the match at 2..9 adds 3 and the trailing "c" adds 1, giving 4. An empty "[]" does not
     * match, so it counts as 2.
     */
    private int countChatLength(CharSequence source, int start, int end) {

        CharSequence targetText = source.subSequence(start, end);
        String reg = "\\[[^\\]]+\\]";
        // 方括号标签（如表情）按一个字符计
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(targetText);

        int count = 0;
        int lastEnd = 0;
        while (matcher.find()) {
            count += (matcher.start() - lastEnd + 1);
            lastEnd = matcher.end();
        }
        count += (targetText.length() - lastEnd);


        return count;
    }

    private CharSequence truncate(CharSequence source, int newLength) {
        return "";
    }

    /**
     * The previous toast is cancelled so that rapid rejections do not queue up. Without a context,
     * nothing is shown.
     */
    private void showLimitToast() {
        if (context != null) {
            if (toast != null) {
                toast.cancel();
            }
            String toastText = String.format(
                    context.getResources().getString(R.string.max_chat_length),
                    maxLength);
            toast = Toast.makeText(context, toastText, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
