/*
 * Picks how far an image should be shrunk before and after decoding. A static block fixes a square
 * size cap once per class load from the GL texture limit, never below 2048. computeImageSampleSize
 * derives an integer step from source against target and then raises it until the result also fits
 * the cap. calculateMaxSampleSize gives the least step that fits the cap alone, and
 * computeImageScale gives a float factor for scaling to the target.
 */
package com.nostra13.universalimageloader.utils;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {

    private static final int DEFAULT_MAX_TEXTURE_SIZE = 2048;

    /**
     * Written only in the static block and read by findSampleSizeFit and calculateMaxSampleSize.
     */
    private static ImageSize maxImageSize;

    static {
        int[] maxTextureSize = new int[1];
        // The array starts at 0, so if the query writes nothing, Math.max below sets the cap to
        // 2048.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxWidth = Math.max(maxTextureSize[0], DEFAULT_MAX_TEXTURE_SIZE);
        maxImageSize = new ImageSize(maxWidth, maxWidth);
    }
    private ImageSizeUtils() {
    }
    /**
     * The parameter named maxImageSize hides the static field; only the caller's value fills a
     * non-positive reported dimension.
     */
    public static ImageSize defineTargetSize(ImageAware imageAware, ImageSize maxImageSize) {
        int width = imageAware.a();
        if (width <= 0) width = maxImageSize.a();
        int height = imageAware.b();
        if (height <= 0) height = maxImageSize.b();
        return new ImageSize(width, height);
    }
    public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
        final int srcWidth = srcSize.a();
        final int srcHeight = srcSize.b();
        final int targetWidth = targetSize.a();
        final int targetHeight = targetSize.b();
        int scale = 1;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    // Halving first keeps the step where the decoded image is still at least the
                    // target size. Example: source 4000x3000, target 800x800, halves 2000x1500:
                    // the step goes 1, 2, 4 and stops at 4 because 500 and 375 are both within
                    // 800.
                    while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // Integer division throws ArithmeticException if a target dimension is 0.
                    // Example: 4000/800=5 and 3000/800=3 give 5.
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    // With && the loop stops once either side would drop to the target, so the
                    // crop still fills it; the same 4000x3000 into 800x800 stops at 2 because 750
                    // is not above 800.
                    while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // Same example gives min(5, 3) = 3.
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
        }
        // A source smaller than the target gives 0 here, such as 300/800. The step must be at
        // least 1 because findSampleSizeFit divides by it.
        if (scale < 1) {
            scale = 1;
        }
        scale = findSampleSizeFit(srcWidth, srcHeight, scale, powerOf2Scale);
        return scale;
    }
    /**
     * Example with a 2048 cap and a width of 10000: doubling gives 8 (1250 fits), and adding one
     * gives 5 (2000 fits).
     */
    private static int findSampleSizeFit(int width, int height, int sampleSize, boolean powerOf2Scale) {
        int maxWidth = maxImageSize.a();
        int maxHeight = maxImageSize.b();
        while ((width / sampleSize) > maxWidth || (height / sampleSize) > maxHeight) {
            if (powerOf2Scale) {
                sampleSize *= 2;
            } else {
                sampleSize += 1;
            }
        }
        return sampleSize;
    }
    public static int calculateMaxSampleSize(ImageSize imageSize) {
        final int width = imageSize.a();
        final int height = imageSize.b();
        final int maxWidth = maxImageSize.a();
        final int maxHeight = maxImageSize.b();
        // Multiplying by 1f forces float division before the ceiling. Example: 5000x3000 with a
        // 2048 cap gives max(ceil 2.44, ceil 1.46) = 3.
        return Math.max((int) Math.ceil(1f * width / maxWidth), (int) Math.ceil(1f * height / maxHeight));
    }
    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
        final int srcWidth = srcSize.a();
        final int srcHeight = srcSize.b();
        final int targetWidth = targetSize.a();
        final int targetHeight = targetSize.b();
        final float widthScale = 1f * srcWidth / targetWidth;
        final float heightScale = 1f * srcHeight / targetHeight;
        int destWidth;
        int destHeight;
        // Example: source 1000x500, target 200x200 gives widthScale 5 and heightScale 2.5.
        // FIT_INSIDE matches the larger ratio's side and gives 200x100, while CROP takes the else
        // branch and gives 400x200.
        if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
                || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            destWidth = targetWidth;
            destHeight = (int) (srcHeight / widthScale);
        } else {
            destWidth = (int) (srcWidth / heightScale);
            destHeight = targetHeight;
        }
        float scale = 1;
        // Without stretch the factor changes only when the result is smaller on both sides, so the
        // image is never enlarged. In the example above, FIT_INSIDE gives 0.2 and CROP gives 0.4.
        if ((!stretch && destWidth < srcWidth && destHeight < srcHeight)
                || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
            scale = 1f * destWidth / srcWidth;
        }
        return scale;
    }
}
