/*
 * Blurs the bitmap that the image pipeline passes to process, using BlurUtil with fixed arguments.
 * If a listener was supplied, it then posts a callback carrying that same bitmap to the main
 * thread.
 */
package com.bridavia.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Postprocessor that applies blur algorithm on a Bitmap.
 */
public class BlurPostprocessor extends BasePostprocessor {
    private Context context;
    public interface OnBlurCompleteListener{
        void onBlurComplete(Bitmap bitmap);
    }

    OnBlurCompleteListener listener;
    public BlurPostprocessor(Context context, OnBlurCompleteListener listener){
        this.context = context;
        this.listener=listener;
    }
    @Override
    public String getName() {
        return "blurPostprocessor";
    }

    @Override
    public void process(final Bitmap bitmap) {
        // The blur completes before the callback is queued, so the listener gets the bitmap after
        // blurring. The blur itself runs on the calling thread, not the main thread.
        blur(bitmap);
        if(listener!=null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onBlurComplete(bitmap);
                }
            });
        }
    }

    private void blur(Bitmap bitmap) {
        BlurUtil.blur(bitmap, 20,true);
    }
}
