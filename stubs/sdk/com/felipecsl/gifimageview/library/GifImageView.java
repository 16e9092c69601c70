package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.nio.ByteBuffer;

/**
 * Stand-in for felipecsl's GifImageView (open source, not served): shows the GIF given to
 * setBytes, animated by the platform's decoder (API 28+).
 * Where no animated decoder is there, it shows the first frame.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        stopAnimation();
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            } catch (Exception ignored) {
                // not decodable as an animation: the first frame below
            }
        }
        if (drawable != null) {
            setImageDrawable(drawable);
        } else {
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    /** Starts the animation. */
    public void startAnimation() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }

    /** Stops the animation. */
    public void stopAnimation() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
    }
}
