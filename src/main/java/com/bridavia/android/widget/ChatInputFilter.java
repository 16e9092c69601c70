/*
 * An input filter for a ChatTextView that turns inserted text into a spanned copy. EmotionManager
 * applies emotion image spans at the view's font metrics, and a one-character space carrying the
 * view's SeperatorSpan is then put in front of each ImageSpan.
 */
package com.bridavia.android.widget;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.bridavia.android.utils.emo.EmotionManager;

/**
 * 聊天输入区域过滤器
 */
class ChatInputFilter implements InputFilter
{
    final ChatTextView chatView;

    ChatInputFilter(ChatTextView chatView)
    {
        this.chatView=chatView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        CharSequence seq = null;
        // An empty source means a pure deletion; returning null tells the framework to keep the
        // change as it is.
        if (start == 0 && end == 0)
        {
            seq = null;
        }
        else
        {
            // check for emotions
            SpannableStringBuilder builder = new SpannableStringBuilder();
            final SpannableString string = new SpannableString(source);
            final CharSequence processed =
                    EmotionManager.getInstance().applyEmotionSpans(string, start, end, chatView.getPaint().getFontMetricsInt());

            builder.append(processed);

            int left = 0;
            int right = builder.length();

            // add separators before ImageSpan's
            ImageSpan[] spans = builder.getSpans(left, right, ImageSpan.class);
            for (ImageSpan span : spans)
            {
                int spanStart = builder.getSpanStart(span);
                SpannableString seperator = new SpannableString(" ");
                seperator.setSpan( chatView.new SeperatorSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.insert(spanStart, seperator);
            }

            seq = builder;
        }
        return seq;
    }
}
