/*
 * A SpannableStringBuilder whose append helpers attach spans to exactly the text just appended,
 * using the instance's spanFlags, and return this so calls can chain. applySpanToMatches marks
 * each occurrence of a substring with a fresh span from a GetSpan factory. The static spannedOf
 * helpers build standalone SpannableStrings whose spans cover the whole text.
 */
package com.bridavia.android.utils;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class Spanny extends SpannableStringBuilder {
    /**
     * applySpan reads this value at call time, so setSpanFlags affects only spans added
     * afterwards. The static spannedOf helpers use exclusive-exclusive regardless.
     */
    private int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny(CharSequence text, Object what) {
        super(text);
        applySpan(what, 0, text.length());
    }

    public Spanny(CharSequence text, Object... whats) {
        super(text);
        for (Object what : whats) {
            applySpan(what, 0, length());
        }
    }

    public Spanny appendWithSpans(CharSequence text, Object... whats) {
        append(text);
        for (Object what : whats) {
            // The start is taken after appending, so it equals the old length: appending "abc" to
            // 5 characters gives the range 5 to 8.
            applySpan(what, length() - text.length(), length());
        }
        return this;
    }

    public Spanny appendWithSpan(CharSequence text, Object what) {
        append(text);
        applySpan(what, length() - text.length(), length());
        return this;
    }

    public Spanny appendImage(CharSequence text, ImageSpan what) {
        // A dot is prepended and only that one character gets the ImageSpan, so the image replaces
        // the dot and the text follows it; appending "hi" at length 4 spans 4 to 5.
        text = "." + text;
        append(text);
        applySpan(what, length() - text.length(), length() - text.length() + 1);
        return this;
    }

    @NonNull
    @Override
    public Spanny append(@NonNull CharSequence text) {
        super.append(text);
        return this;
    }

    @Deprecated
    public Spanny appendText(CharSequence text) {
        append(text);
        return this;
    }

    public void setSpanFlags(int spanFlags) {
        this.spanFlags = spanFlags;
    }

    public void applySpanToAll(Object what) {
        applySpan(what, 0, toString().length());
    }

    public void applySpan(Object what, int start, int end) {
        setSpan(what, start, end, spanFlags);
    }

    /**
     * Each search resumes past the previous match, so matches never overlap: "aa" in "aaaa" is
     * spanned at 0 to 2 and 2 to 4. A new span is fetched for each match because setting an
     * already attached span object moves it instead of adding another.
     */
    public Spanny applySpanToMatches(CharSequence text, GetSpan getSpan) {
        int lastMatchPos = 0;
        while (lastMatchPos != -1) {
            lastMatchPos = toString().indexOf(text.toString(), lastMatchPos);
            if (lastMatchPos != -1) {
                applySpan(getSpan.getSpan(), lastMatchPos, lastMatchPos + text.length());
                lastMatchPos += text.length();
            }
        }

        return this;
    }

    public static SpannableString spannedOf(CharSequence text, Object... whats) {
        SpannableString spannedString = new SpannableString(text);
        for (Object what : whats) {
            spannedString.setSpan(what, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannedString;
    }

    public static SpannableString spannedOf(CharSequence text, Object what) {
        SpannableString spannedString = new SpannableString(text);
        spannedString.setSpan(what, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedString;
    }

    public interface GetSpan {
        Object getSpan();
    }
}
