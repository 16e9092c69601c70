/*
 * An ImageView that keeps a URL and a loader of its own. The loader's load starts a new download
 * thread, which fills this view once the image arrives, provided its URL has not changed in the
 * meantime.
 */
package com.selvoza.easyapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 仅仅通过url地址加载图片
 *
 */
public class UrlImageView extends ImageView {
	private UrlImageLoader loader;
	/**
	 * Package-private so the download listener can compare it with the URL a task was started for.
	 */
	String url;

	public UrlImageView(Context context) {
		super(context);
		initLoader(context);
	}

	public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLoader(context);
	}

	public UrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLoader(context);
	}

	private void initLoader(Context context) {
		loader = new UrlImageLoader(context);
	}

	public void setUrl(String url) {
		// Only stores the URL; nothing is fetched until a loader's load is called for this view.
		this.url = url;
	}

	public static class UrlImageLoader {
		Context context;

		public UrlImageLoader(Context context) {
			this.context = context;
		}

		public void load(final UrlImageView view) {
			String url = view.url;
			new Thread(new ImageDownloadTask(this,url,view)).start();
		}
	}

	public void refresh() {
	}
}
