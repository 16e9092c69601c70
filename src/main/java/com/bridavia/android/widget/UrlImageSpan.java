/*
 * An ImageSpan that can fetch its picture from a URL. After bindTarget, the first getDrawable call
 * records this span as the TextView's tag, starts an ImageLoader request and returns the span's
 * own drawable as a placeholder. UrlImageLoadingListener clears the loading flag when the request
 * ends. On success it fills cachedDrawable and replaces the span in the text, after which
 * getDrawable returns the cached image. The constructors only pass through to ImageSpan.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvoza.easyapp.utils.log.RLog;

public class UrlImageSpan extends ImageSpan
{
    private static final String TAG = "CustomImageSpan";

    private String url;

    /**
     * These fields are package-visible so UrlImageLoadingListener can update them. loading is true
     * only while a request is pending, which stops each redraw from starting another.
     */
    TextView textView;
    int tagKey;
    boolean loading = false;
    Drawable cachedDrawable;

    public UrlImageSpan(Bitmap b)
    {
        super(b);
    }

    public UrlImageSpan(Bitmap b, int verticalAlignment)
    {
        super(b, verticalAlignment);
    }

    public UrlImageSpan(Context context, Bitmap bitmap)
    {
        super(context, bitmap);
    }

    public UrlImageSpan(Context context, Bitmap bitmap, int verticalAlignment)
    {
        super(context, bitmap, verticalAlignment);
    }

    public UrlImageSpan(Drawable b)
    {
        super(b);
    }

    public UrlImageSpan(Drawable b, int verticalAlignment)
    {
        super(b, verticalAlignment);
    }

    public UrlImageSpan(Drawable d, String source)
    {
        super(d, source);
    }

    public UrlImageSpan(Drawable d, String source, int verticalAlignment)
    {
        super(d, source, verticalAlignment);
    }

    public UrlImageSpan(Context context, Uri uri)
    {
        super(context, uri);
    }

    public UrlImageSpan(Context context, Uri uri, int verticalAlignment)
    {
        super(context, uri, verticalAlignment);
    }

    public UrlImageSpan(Context context, int resourceId)
    {
        super(context, resourceId);
    }

    public UrlImageSpan(Context context, int resourceId, int verticalAlignment)
    {
        super(context, resourceId, verticalAlignment);
    }

    /**
     * Must run before getDrawable when the url is non-empty, since loading writes the tag on this
     * TextView. The key goes to View.setTag(int, Object), which requires a resource id.
     */
    public void bindTarget(String url, TextView target, int spanContextKey)
    {
        this.url = url;
        this.textView = target;
        this.tagKey = spanContextKey;
    }

    @Override
    public Drawable getDrawable()
    {
        // A cached image always wins. With no url, or while a load is pending, the drawable given
        // to the constructor is returned.
        if (cachedDrawable != null)
        {
            return cachedDrawable;
        }
        else if (url != null && url.length() > 0 && !loading)
        {
            RLog.info(TAG, "load urlDrawable");
            // Tagging marks this span as the latest one for the TextView, so the listener drops
            // results for any span tagged earlier.
            textView.setTag(tagKey, this);
            loading = true;
            ImageLoader.getInstance().loadImage(url, new UrlImageLoadingListener(this));

            //default shows
            return super.getDrawable();
        }
        else
        {
            return super.getDrawable();
        }
    }
}
