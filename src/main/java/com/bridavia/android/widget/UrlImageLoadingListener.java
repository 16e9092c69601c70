/*
 * Receives the outcome of one UrlImageSpan image load, and every outcome clears the span's loading
 * flag. On success it checks that the TextView tag still points at this span and caches the bitmap
 * as a drawable at its intrinsic size. It then rewrites the TextView's text with a plain ImageSpan
 * in the old span's place, so the loaded image shows.
 */
package com.bridavia.android.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvoza.easyapp.utils.log.RLog;

class UrlImageLoadingListener implements ImageLoadingListener
{
    final UrlImageSpan span;

    UrlImageLoadingListener(UrlImageSpan span)
    {
        this.span=span;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        span.loading = false;
        // A span bound later to the same TextView and key replaces the tag, so a load for an
        // earlier span stops here.
        UrlImageSpan att = (UrlImageSpan) span.textView.getTag(span.tagKey);
        if (att == null || !att.equals(span))
        {
            //附加的span已经被删掉了
            return;
        }

        // 重设span
        span.cachedDrawable = new BitmapDrawable(loadedImage);
        span.cachedDrawable.setBounds(0, 0, span.cachedDrawable.getIntrinsicWidth(), span.cachedDrawable.getIntrinsicHeight());

        CharSequence text = span.textView.getText();
        // The span is swapped in a copy that keeps every other span and flag, and the copy is set
        // back so the TextView lays out the new image size.
        SpannableString ss = new SpannableString(text);
        ImageSpan newSpan = new ImageSpan(span.cachedDrawable, span.getSource());
        int spanStart = ss.getSpanStart(span);
        int spanEnd = ss.getSpanEnd(span);
        int spanFlag = ss.getSpanFlags(span);

        // A negative start means this span is not in the current text. The text is then left
        // untouched, though the drawable stays cached on the span.
        if (spanStart < 0)
        {
            RLog.error("CustomImageSpan", "span start under 0!!!!!");
        }
        else
        {
            // A plain ImageSpan with the cached drawable, the same range and the same flags takes
            // its place, so nothing in the new text starts another load.
            ss.removeSpan(span);
            ss.setSpan(newSpan, spanStart, spanEnd, spanFlag);
            span.textView.setText(ss);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view){}

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        // Clearing the flag lets the next getDrawable call try the load again.
        span.loading = false;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        span.loading = false;
    }
}
