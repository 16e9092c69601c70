/*
 * Input filter that runs typed or pasted text through EmotionManager to get emotion image spans
 * sized to the text view's font metrics. It inserts a one-space separator span before each image
 * span. A change with no source characters is passed back unaltered.
 */
package com.bridavia.android.widget;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.bridavia.android.utils.emo.EmotionManager;

class ChatEmoFilter implements InputFilter {
    
    final ChatTextView textView;
    
    ChatEmoFilter(ChatTextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        // Returning null keeps the change as given. Here that happens when start and end are both
        // 0, i.e. nothing is inserted.
        if (start == 0 && end == 0)  return null;
        
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(EmotionManager.getInstance().applyEmotionSpans(new SpannableString(source),
                start, end, textView.getPaint().getFontMetricsInt()));
        // Each image span gets a space tagged with a SeperatorSpan inserted at its start, placing
        // the space just before the image.
        for (ImageSpan s : sb.getSpans(0, sb.length(), ImageSpan.class)) {
            SpannableString sp = new SpannableString(" ");
            sp.setSpan(textView.new SeperatorSpan(),
                    0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.insert(sb.getSpanStart(s), sp);
        }
        
        return sb;
    }

}
