/*
 * Places an image of a given size inside a container rectangle, snapped to a corner or centered,
 * as an integer Rect or a float RectF. It also has scale and sample-size helpers for shrinking
 * large images, and a helper that writes a compressed bitmap to a file. The placement methods fill
 * dst when it is given and otherwise allocate a new rectangle, then return the one they filled.
 */
package com.bridavia.android.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	
	/**
	 * Position codes for the fit methods; any value other than 0 to 3 falls to the centered
	 * branch, the same as POS_CENTER.
	 */
	public static final int POS_TOP_LEFT = 0;
	public static final int POS_TOP_RIGHT = 1;
	public static final int POS_BOTTOM_RIGHT = 2;
	public static final int POS_BOTTOM_LEFT = 3;
	public static final int POS_CENTER = 4;

	 /**
     * 计算图片显示的位置
     * 
     * @param container
     *            容器
     * @param dst
     *            返回结果
     * @param width
     *            图片宽度
     * @param height
     *            图片高度
     * @param position
     *            目标显示位置
     * @return 返回 Rect对象, 该Rect对象在 容器 container 中的位置即是图片显示的位置
     */
	public static Rect fitRect(Rect container, Rect dst, int width,
			int height, int position, boolean inscribed) {

		int frameWidth = container.right - container.left;
		int frameHeight = container.bottom - container.top;
		// Image height scaled to the container width in integer math; the result always spans the
		// full container width. For a 200x400 container and a 100x50 image, 200*50/100 gives 100.
		// A zero width throws ArithmeticException.
		int lFV = frameWidth * height / width;
		int bottom;
		int left, top, right;

		if (dst == null)
			dst = new Rect();
		switch (position) {
		case POS_TOP_LEFT:
			left = container.left;
			top = container.top;
			bottom = top + lFV;
			right = left + frameWidth;
			dst.set(left, top, right, bottom);
			break;
		case POS_TOP_RIGHT:
			top = container.top;
			bottom = top + lFV;
			right = container.right;
			dst.set(right - frameWidth, top, right, bottom);
			break;
		case POS_BOTTOM_RIGHT:
			right = container.right;
			bottom = container.bottom;
			dst.set(right - frameWidth, bottom - lFV, right, bottom);
			break;
		case POS_BOTTOM_LEFT:
			left = container.left;
			right = container.left + frameWidth;
			bottom = container.bottom;
			dst.set(left, bottom - lFV, right, bottom);
			break;
		// Centers vertically: with the numbers above, top is (400-100)/2 = 150 and bottom is
		// 400-150 = 250.
		default:
			dst.set(container.left + (frameWidth - frameWidth) / 2,
					container.top + (frameHeight - lFV) / 2, container.right
							- (frameWidth - frameWidth) / 2, container.bottom
							- (frameHeight - lFV) / 2);
			break;
		}
		return dst;
	}
	
	public static RectF fitRectF(RectF container, RectF dst, float width,
			float height, int position, boolean inscribed) {

		float frameWidth = container.right - container.left;
		float frameHeight = container.bottom - container.top;
		float scale = 1;

		// 比较宽高比
		float frameWhR = frameWidth / frameHeight;
		float containerWhR = width / height;
		// frameWhR holds the container's ratio and containerWhR the image's. Inscribed picks the
		// side that makes the whole image fit, and otherwise the side that makes it cover the
		// container. For a 400x200 container and a 100x100 image, inscribed gives 200/100 = 2 and
		// a 200x200 result, while covering gives 400/100 = 4 and a 400x400 result.
		if (frameWhR > containerWhR) {
			if (inscribed) {
				// 容器宽高比例大于图片 则图片高度不变
				scale = frameHeight / height;
			} else {
				scale = frameWidth / width;
			}
		} else {
			if (inscribed) {
				scale = frameWidth / width;
			} else {
				scale = frameHeight / height;
			}
		}

		// lFV is the scaled width and wFV the scaled height.
		float lFV = scale * width;
		float wFV = scale * height;

		float left, top, right, bottom;

		if (dst == null) {
			dst = new RectF();
		}

		switch (position) {
		case POS_TOP_LEFT:
			left = container.left;
			top = container.top;
			right = left + lFV;
			bottom = top + wFV;
			dst.set(left, top, right, bottom);
			break;
		case POS_TOP_RIGHT:
			left = container.right - lFV;
			top = container.top;
			right = container.right;
			bottom = top + wFV;
			dst.set(left, top, right, bottom);
			break;
		case POS_BOTTOM_RIGHT:
			left = container.right - lFV;
			top = container.bottom - wFV;
			right = container.right;
			bottom = container.bottom;
			dst.set(left, top, right, bottom);
			break;
		case POS_BOTTOM_LEFT:
			left = container.left;
			top = container.bottom - wFV;
			right = left + lFV;
			bottom = container.bottom;
			dst.set(left, top, right, bottom);
			break;
		// For the covering case above, top is (200-400)/2 = -100, so the result overhangs the
		// container evenly.
		default:
			dst.set(container.left + (frameWidth - lFV) / 2f,
					container.top + (frameHeight - wFV) / 2f, container.right
							- (frameWidth - lFV) / 2f, container.bottom
							- (frameHeight - wFV) / 2f);
			break;
		}
		return dst;
	}

	/**
     * 1. 当从一个非常大的图片中取图片中间一块的时候<br/>
     * 2. 当从一个非常大的图片中取一块放入另外一个矩形区域<br/>
     */
    public static float computeScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight, boolean inscribe) {
        float ratioSrc = (float)srcWidth / srcHeight;
        float ratioDst = (float)dstWidth / dstHeight;
        float scale;
        // Returns source size over destination size along one side. Covering picks the side where
        // the source is relatively shorter, and inscribing picks the other. For 4000x3000 into
        // 400x400, covering gives 3000/400 = 7.5 and inscribing gives 4000/400 = 10.
        if ((!inscribe && ratioSrc < ratioDst) || (inscribe && ratioSrc > ratioDst)) {
            scale = (float)srcWidth / dstWidth;
        } else {
            scale = (float)srcHeight / dstHeight;
        }
        return scale;
    }
    
    /**
     * 根据缩放比例计算采样大小，可取不大于 1/scale 的2的次方
     */
    public static int computeSampleSize(float scale, boolean useInPowOf2) {
        int initialSize;
        // A scale of 1 or more, or one that is not positive, means no subsampling.
        if (scale <= 0f || scale >= 1f) {
            initialSize = 1;
        } else {
            if (!useInPowOf2) {
                initialSize = (int)Math.floor(1f / scale);
            } else {
                // Finds the largest power of two not above the rounded 1/scale. For 0.3, 3.33
                // rounds to 3, the loop doubles 1 to 2 to 4, and halving gives 2; without powers
                // of two the result is floor(3.33) = 3.
                int roundedSize = Math.round(1f / scale);
                initialSize = 1;
                while (initialSize <= roundedSize) {
                    initialSize <<= 1;
                }
                if (initialSize > 1)
                    initialSize /= 2;
            }
        }
        return initialSize;
    }
    
    /**
     * 保存Bitmap到文件
     */
    public static boolean saveBitmap(Bitmap bm, Bitmap.CompressFormat format, int quality, File destFile) {
        // A null file gives false, and any exception while deleting, creating, opening or
        // compressing also gives false. The finally block flushes and closes the stream before the
        // result returns, and ignores close errors.
        if (destFile != null) {
            FileOutputStream fos = null;
            try {
                if (destFile.exists()) {
                    destFile.delete();
                }
                destFile.createNewFile();
                fos = new FileOutputStream(destFile);
                return bm.compress(format, quality, fos);
            } catch (Exception e) {
                return false;
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            return false;
        }
    }
}
