/*
 * Geometry and file helpers for scaling images, sharing no state. fitRect and fitRectF scale a
 * width-by-height box by one factor chosen from the outer rectangle and the crop flag, then place
 * it at a corner or the center of that rectangle. calcScale gives a source-to-thumbnail size ratio
 * and calcSampleSize turns a scale below 1 into an integer sample size, optionally a power of two.
 * saveBitmap compresses a bitmap into a file and reports whether that worked.
 */
package com.bridavia.android.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {


    /**
     * Alignment codes for fitRect and fitRectF; any value other than the four corner codes falls
     * through to centering.
     */
    public static final int ALIGN_TOP_LEFT = 0;

    public static final int ALIGN_TOP_RIGHT = 1;

    public static final int ALIGN_BOTTOM_RIGHT = 2;

    public static final int ALIGN_BOTTOM_LEFT = 3;

    public static final int ALIGN_CENTER = 4;


    public static Rect fitRect(Rect outerRect, Rect reuse, int width, int height, int alignment, boolean crop) {

        // An outer height of 0 makes the ratio test below divide by zero in float, giving Infinity
        // or NaN instead of an exception.
        int availableWidth = outerRect.right - outerRect.left;
        int availableHeight = outerRect.bottom - outerRect.top;

        float scale;

        // Example: outer 200×100 (ratio 2) and content 100×100 (ratio 1) take this branch; with
        // crop the scale is 100/100 = 1, giving 100×100, and without crop it is 200/100 = 2,
        // giving 200×200.
        if((float) availableWidth / availableHeight > (float) width / height) {
            if(crop) {
                scale = (float) availableHeight / height;
            }
            else {
                scale = (float) availableWidth / width;
            }
        }
        else {
            if(crop) {
                scale = (float) availableWidth / width;
            }
            else {
                scale = (float) availableHeight / height;
            }
        }

        // Truncation to int can leave the box a pixel short, for example 33 × 1.5 = 49.5 becomes
        // 49.
        int w = (int) (width * scale);
        int h = (int) (scale * height);

        // A supplied reuse rect is overwritten and returned, so repeated calls need not allocate.
        if(reuse == null) reuse = new Rect();

        switch (alignment) {
            case BitmapUtil.ALIGN_TOP_LEFT:
                reuse.set(
                        outerRect.left,
                        outerRect.top,
                        outerRect.left + w,
                        outerRect.top + h
                );
                break;

            case BitmapUtil.ALIGN_TOP_RIGHT:
                reuse.set(
                        outerRect.right - w,
                        outerRect.top,
                        outerRect.right,
                        outerRect.top + h
                );
                break;

            case BitmapUtil.ALIGN_BOTTOM_RIGHT:
                reuse.set(
                        outerRect.right - w,
                        outerRect.bottom - h,
                        outerRect.right,
                        outerRect.bottom
                );
                break;

            case BitmapUtil.ALIGN_BOTTOM_LEFT:
                reuse.set(
                        outerRect.left,
                        outerRect.bottom - h,
                        outerRect.left + w,
                        outerRect.bottom
                );
                break;

            // Centering insets both sides by half the slack; with an odd slack such as 101 − 50 =
            // 51, integer division gives 25 per side, so the box comes out 51 wide, and a negative
            // slack pushes it past both edges.
            case BitmapUtil.ALIGN_CENTER:
            default:
                reuse.set(
                        outerRect.left + (availableWidth - w) / 2,
                        outerRect.top + (availableHeight - h) / 2,
                        outerRect.right - (availableWidth - w) / 2,
                        outerRect.bottom - (availableHeight - h) / 2
                );
        }
        return reuse;
    }

    /**
     * Same choice of scale and alignment as fitRect, but in floats, so nothing is truncated and
     * centering is exact.
     */
    public static RectF fitRectF(RectF outerRect, RectF reuse, float width, float height, int alignment, boolean crop) {

        float availableWidth = outerRect.right - outerRect.left;
        float availableHeight = outerRect.bottom - outerRect.top;

        float scale;

        if(availableWidth / availableHeight > width / height) {
            if(crop) {
                scale = availableHeight / height;
            }
            else {
                scale = availableWidth / width;
            }
        }
        else {
            if(crop) {
                scale = availableWidth / width;
            }
            else {
                scale = availableHeight / height;
            }
        }

        float w = width * scale;
        float h = scale * height;

        if(reuse == null) reuse = new RectF();

        switch (alignment) {
            case BitmapUtil.ALIGN_TOP_LEFT:
                reuse.set(
                        outerRect.left,
                        outerRect.top,
                        outerRect.left + w,
                        outerRect.top + h
                );
                break;

            case BitmapUtil.ALIGN_TOP_RIGHT:
                reuse.set(
                        outerRect.right - w,
                        outerRect.top,
                        outerRect.right,
                        outerRect.top + h
                );
                break;

            case BitmapUtil.ALIGN_BOTTOM_RIGHT:
                reuse.set(
                        outerRect.right - w,
                        outerRect.bottom - h,
                        outerRect.right,
                        outerRect.bottom
                );
                break;

            case BitmapUtil.ALIGN_BOTTOM_LEFT:
                reuse.set(
                        outerRect.left,
                        outerRect.bottom - h,
                        outerRect.left + w,
                        outerRect.bottom
                );
                break;

            case BitmapUtil.ALIGN_CENTER:
            default:
                reuse.set(
                        outerRect.left + (availableWidth - w) / 2,
                        outerRect.top + (availableHeight - h) / 2,
                        outerRect.right - (availableWidth - w) / 2,
                        outerRect.bottom - (availableHeight - h) / 2
                );
        }
        return reuse;
    }

    public static float calcScale(int srcWidth, int srcHeight, int thumbWidth, int thumbHeight, boolean crop)
    {
        float scalR1 = (float) srcWidth / (float) srcHeight;
        float scalR2 = (float) thumbWidth / (float) thumbHeight;

        // Example: source 400×200 (ratio 2) and thumbnail 100×100 (ratio 1); without crop this
        // gives 200/100 = 2, with crop 400/100 = 4.
        if((!crop && (scalR1 < scalR2)) || (crop && (scalR1 > scalR2)))
        {
            return (float) srcWidth / (float) thumbWidth;
        }else {
            return (float) srcHeight / (float) thumbHeight;
        }
    }

    public static int calcSampleSize(float scale, boolean useMipMap) {
        // Any scale outside the open range (0, 1) yields 1, meaning no subsampling.
        if(scale <= 0.0f || scale >= 1.0f) return 1;

        int sampleSize = 1;

        if(!useMipMap) {
            // Example: scale 0.3 gives floor(3.33) = 3.
            sampleSize = (int) Math.floor(1f / scale);
        }
        else {
            // The loop doubles past round(1/scale) and the shift steps back once, leaving the
            // largest power of two not above it: 0.3 rounds to 3 and gives 2, while 0.25 gives 4.
            int level = Math.round(1f/ scale);
            while(level >= sampleSize) {
                sampleSize = sampleSize << 1;
            }

            if(sampleSize > 1) sampleSize = sampleSize >> 1;
        }
        return sampleSize;
    }

    public static boolean saveBitmap(Bitmap bmp, Bitmap.CompressFormat format, int quality, File filePath) {

        // Any existing file is deleted and recreated, so its old content is never appended to.
        if(filePath == null) return false;

        boolean bret = true;
        FileOutputStream fOut = null;
        try {
            if (filePath.exists()) {
                filePath.delete();
            }

            filePath.createNewFile();

            fOut = new FileOutputStream(filePath);
            // The result is whatever compress reports; a null bitmap, a missing parent directory
            // or any other exception sets it to false instead.
            bret = bmp.compress(format, quality, fOut);
        }
        catch(Exception e) {
            bret = false;
        }
        finally {
            // Errors from flush or close are ignored and do not change the returned value.
            try {
                if(fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
            } catch (IOException e) {}
        }

        return bret;
    }
}
