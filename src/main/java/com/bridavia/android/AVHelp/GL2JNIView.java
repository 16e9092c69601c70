package com.bridavia.android.AVHelp;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 2 view the native player draws the room video into: the renderer hands each frame to
 * OpenGLESDisplay.
 */
public class GL2JNIView extends GLSurfaceView {

	/** Y, U and V planes. */
	private static final int TEXTURE_COUNT = 3;

	private static final int RENDER_FPS = 25;

	public GL2JNIView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
		setRenderer(new Renderer());
	}

	private static class Renderer implements GLSurfaceView.Renderer {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			OpenGLESDisplay.init(width, height, TEXTURE_COUNT);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			OpenGLESDisplay.render(RENDER_FPS);
		}
	}
}
