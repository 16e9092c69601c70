/*
 * Shows a fading slideshow of poster bitmaps and, for some rooms, a day/hour/minute/second
 * countdown to an end time. Both are driven by a Handler on the main thread through two messages
 * that each re-post themselves while showing is true. show() starts the loads and posts both
 * messages, and hide() removes any pending ones. Bitmaps arrive asynchronously in the shared
 * bitmaps array through BitmapCacheListener, and nextDrawable cycles through whichever slots are
 * already filled.
 */
package com.bridavia.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridavia.android.R;
import com.bridavia.android.ui.liveshow.RoomSupport;
import com.bridavia.android.utils.ServerClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageShowView extends FrameLayout implements Handler.Callback {
	private RoomSupport roomSupport;
	private static final String TAG = "ImageShowView";
	private ImageSwitcher imageSwitcher;
	private StaticTextView timerText;
	private View timerTitle;
	private boolean showing;
	private Handler handler = new Handler(this);
	private static final int MSG_SWITCH_IMAGE = 301;
	private static final int MSG_UPDATE_TIMER = 302;
	private long switchInterval = 5000;
	private long timerInterval = 1000;
	/**
	 * Starts at -1 so the first step in nextDrawable lands on index 0.
	 */
	private int currentIndex = -1;
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public ImageShowView(Context context) {
		super(context);
		initView();
	}

	public ImageShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ImageShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.view_image_show, this);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.is_poster);
		timerText = (StaticTextView) findViewById(R.id.timer);
		timerTitle = findViewById(R.id.timer_title);

		imageSwitcher.setInAnimation(getContext(), android.R.anim.fade_in);
		imageSwitcher.setOutAnimation(getContext(), android.R.anim.fade_out);
		imageSwitcher.setFactory(new ImageViewFactory(this));
	}

	int position;
	public void setPosition(int i) {
		this.position = i;
	}
	public void setRoomSupport(RoomSupport support) {
		this.roomSupport = support;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SWITCH_IMAGE:
			showNextImage();
			break;
		case MSG_UPDATE_TIMER:
			updateCountdown();
			break;
		}
		return true;
	}

	boolean imagesLoading;

	private void loadImages() {

		// Skips the load while one is in flight or once URLs are already present, so repeated show
		// calls start at most one load.
		if (imagesLoading || imageUrls != null && !imageUrls.isEmpty()) {
			return;
		}
		imagesLoading = true;
		new ImagesLoadTask(this).execute();
	}

    boolean endTimeLoading;

    private void loadEndTime() {
        // An endTime above zero means it is already known, so no second fetch is started.
        if (endTime > 0 || endTimeLoading) {
            return;
        }

        endTimeLoading = true;

        new EndTimeLoadTask(this).execute();
    }

	public void show(boolean forceReload) {
		if (!showing) {
			loadImages();
            // The end time is fetched only when the room info exists and its showtype equals 3;
            // otherwise endTime stays 0 and no countdown appears.
            if (roomSupport != null && roomSupport.getRoomInfo() != null && roomSupport.getRoomInfo().showtype != null && roomSupport.getRoomInfo().showtype == 3) {
                loadEndTime();
            }
			imageSwitcher.setVisibility(View.VISIBLE);
			timerText.setVisibility(View.VISIBLE);
			timerTitle.setVisibility(View.INVISIBLE);
			timerText.setText("");
			// Both loops start immediately and then re-post themselves; setting showing afterwards
			// is fine because the messages run only on a later looper pass.
			handler.sendEmptyMessage(MSG_SWITCH_IMAGE);
			handler.sendEmptyMessage(MSG_UPDATE_TIMER);
			showing = true;
		}
		// This runs on every call, even when already showing, so onReady can fire more than once.
		if(listener != null && imageUrls != null && imageUrls.size() > 0)
			listener.onReady();
	}

	Bitmap[] bitmaps;
	ArrayList<String> imageUrls;
	long endTime;

	private void updateCountdown() {
		if (showing) {
			long countdown;
			
			if(endTime > 0){
				long currentTime = ServerClock.getInstance().getCurrentTime();
				// Seconds remaining, truncated; a past end time gives a value of zero or less.
				countdown = (endTime - currentTime)/1000;
				
			}else{
				countdown = 0;
			}
			
			// When nothing remains, the text keeps its last value (empty after show) and the title
			// stays invisible, but the timer keeps ticking.
			if (countdown  > 0) {
				// For example, countdown 90061 gives 1 day, 1 hour, 1 minute and 1 second.
				long days = countdown / (24 * 60 * 60);
				long hours = (countdown % (24 * 60 * 60) / (60 * 60));
				long minutes = (countdown % (60 * 60)) / 60;
				long seconds = countdown % (60);
				timerTitle.setVisibility(View.VISIBLE);
				String timerStr = String.format(
						"%02d天 / %02d时 / %02d分 / %02d秒", days, hours, minutes,
						seconds);
				timerText.setText(timerStr);
			}
			handler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, timerInterval);
		}
	}

	private void showNextImage() {
		if (showing) {
			BitmapDrawable drawable = nextDrawable();
			if (drawable != null) {
				imageSwitcher.setImageDrawable(drawable);
			}
			handler.sendEmptyMessageDelayed(MSG_SWITCH_IMAGE, switchInterval);
		}
	}

	private BitmapDrawable nextDrawable() {
		if (bitmaps == null) {
			return null;
		}
		// The loop below never runs for a single slot, so this shows the lone bitmap once; later
		// calls return null and the image stays.
		if (bitmaps.length == 1 && currentIndex < 0 && bitmaps[0] != null) {
			currentIndex = 0;
			BitmapDrawable drawable = new BitmapDrawable(bitmaps[currentIndex]);
			return drawable;
		}
		// move next, find next bitmap which may be cached
		for (int i = 1; i < bitmaps.length; i++) {
			Bitmap next = bitmaps[(currentIndex + i) % bitmaps.length];
			if (next != null) {
				currentIndex = (currentIndex + i) % bitmaps.length;
				BitmapDrawable drawable = new BitmapDrawable(
						bitmaps[currentIndex]);
				return drawable;
			}
		}
		return null;
	}

	public void hide() {
		if (showing) {
			imageSwitcher.setVisibility(View.GONE);
			timerText.setVisibility(View.GONE);
			timerTitle.setVisibility(View.GONE);
			// Removing the queued messages stops both self-re-posting loops. The showing flag
			// would otherwise end them only on their next tick.
			handler.removeMessages(MSG_SWITCH_IMAGE);
			handler.removeMessages(MSG_UPDATE_TIMER);
			showing = false;
		}
	}

	ImageShowListener listener;

	public interface ImageShowListener {
		public void onReady();
	}

	public void setListener(ImageShowListener listener) {
		this.listener = listener;
	}

	class BitmapCacheListener implements ImageLoadingListener {
		/**
		 * A weak reference lets the array be collected if the view drops it while a load is still
		 * pending.
		 */
		private WeakReference<Bitmap[]> bitmapsRef;
		private int index;

		public BitmapCacheListener(Bitmap[] bitmaps, int index) {
			this.bitmapsRef = new WeakReference<Bitmap[]>(bitmaps);
			this.index = index;
		}

		@Override
		public void a(String arg0, View arg1) {
		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason reason) {
		}

		@Override
		public void onLoadingComplete(String arg0, View arg1,
				Bitmap loadedBitmap) {
			Bitmap[] bitmaps = bitmapsRef.get();
			if (bitmaps != null) {
				// The bitmap goes into its fixed slot, and nextDrawable picks it up on its next
				// switch.
				bitmaps[index] = loadedBitmap;
			}
		}

		@Override
		public void b(String arg0, View arg1) {
		}
	}
}
