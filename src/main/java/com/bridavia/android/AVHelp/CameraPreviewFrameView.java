/*
 * A plain GLSurfaceView subclass with no added behaviour; its two constructors let it be built in
 * code or inflated from a layout.
 */
package com.bridavia.android.AVHelp;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 开播时摄像头预览画面的显示视图，交给推流管理器绘制
 */
public class CameraPreviewFrameView extends GLSurfaceView {

	public CameraPreviewFrameView(Context context) {
		super(context);
	}

	public CameraPreviewFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
