/*
 * Relays surface lifecycle events from a rendering SurfaceView and an optional preview SurfaceView
 * to a single listener. init attaches one SurfaceCallback to each view's holder. Each callback
 * turns surfaceChanged into a ready call and surfaceDestroyed into a destroyed call for its own
 * view. Both callbacks read the shared listener field on every event, so the listener can be set
 * before or after init.
 */
package com.bridavia.android.AVHelp;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Video window handed to Natives: it watches the rendering (and optional preview) surface and
 * tells its listener when each is ready or destroyed.
 */
public class AndroidVideoWindowImpl {

	public interface VideoWindowListener {
		void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

		void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);

		void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

		void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
	}

	private final SurfaceView renderingView;

	private final SurfaceView previewView;

	private VideoWindowListener listener;

	public AndroidVideoWindowImpl(SurfaceView renderingView, SurfaceView previewView) {
		this.renderingView = renderingView;
		this.previewView = previewView;
	}

	public void setListener(VideoWindowListener listener) {
		this.listener = listener;
	}

	public void init() {
		renderingView.getHolder().addCallback(new SurfaceCallback(renderingView, false));
		if (previewView != null) {
			previewView.getHolder().addCallback(new SurfaceCallback(previewView, true));
		}
	}

	/**
	 * There is one instance per view. The preview flag is fixed at construction and picks which
	 * pair of listener methods gets called.
	 */
	private class SurfaceCallback implements SurfaceHolder.Callback {
		private final SurfaceView view;
		private final boolean preview;

		SurfaceCallback(SurfaceView view, boolean preview) {
			this.view = view;
			this.preview = preview;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		/**
		 * Readiness is reported from surfaceChanged, not surfaceCreated, so the surface's size and
		 * format are known by then. Android calls it after creation and again on each size or
		 * format change, and each call produces another ready notification.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if (listener == null) {
				return;
			}
			if (preview) {
				listener.onVideoPreviewSurfaceReady(AndroidVideoWindowImpl.this, view);
			} else {
				listener.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, view);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (listener == null) {
				return;
			}
			if (preview) {
				listener.onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl.this);
			} else {
				listener.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
			}
		}
	}
}
