/*
 * Scrolls a looping vertical strip of text pages, tracking progress as a fractional page position
 * and stopping at absolute page indices that may run past the page count. A PageAdapter supplies
 * text and count, and once setSource attaches it, its notifyChanged calls refresh. startFlip
 * begins a timed flip and flipTo fixes its stop once per flip. computeScroll turns elapsed time
 * into scroll pixels, and onDraw draws the top page and the next from a recycled view cache.
 */
package com.bridavia.android.widget.textfliper;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class TextFlipper2 extends View {
	/**
	 * Pages per second; the position grows by this much each second.
	 */
	public static final float DEFAULT_SPEED = 4.0f;

	private PageAdapter source;

	private float speed = DEFAULT_SPEED;

	/**
	 * Fractional page index whose integer part can exceed the page count and is wrapped with %
	 * pageCount.
	 */
	private float position;
	private int pageCount;
	private boolean flipping;
	private long startTime;
	private int startPage;
	/**
	 * Absolute page index, possibly past the page count, where the flip stops; -1 means no stop.
	 */
	private long targetPage;
	/**
	 * Set by the first accepted flipTo of a flip; later targets are ignored until the flip ends.
	 */
	private boolean targetSet;

	/**
	 * Reused on each draw to pass the kept pages to recyclePages without allocating.
	 */
	private int[] pageIndices = new int[2];
	/**
	 * Kept across measure passes only to size this view; it is never drawn.
	 */
	private TextView measureView;

	private SparseArray<TextView> viewsByIndex = new SparseArray<TextView>();
	private ArrayList<TextView> recycledViews = new ArrayList<TextView>();

	public TextFlipper2(Context context) {
		super(context);
		init(context, null, 0);
	}

	public TextFlipper2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public TextFlipper2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
	}

	/**
	 * Resets on every call, stopping any flip and returning to page 0.
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
		reset();
	}

	public void setSource(PageAdapter source) {
		if (this.source != source) {
			PageAdapter o = this.source;
			this.source = source;
			// The new adapter is attached so its notifyChanged reaches refresh, and the old one is
			// detached afterward so it no longer does.
			if (this.source != null) {
				this.source.attach(this);
			}
			this.pageCount = source != null ? source.getPageCount() : 0;
			if (o != null) {
				o.attach(null);
			}
			// Layout is requested because onMeasure takes the size from the adapter's text.
			requestLayout();
			reset();
		}
	}

	/**
	 * Re-reads the page count. When pages remain, cached views are dropped so each page's text is
	 * fetched again on the next draw, because getPageView sets text only when it binds a view.
	 */
	public void refresh() {
		this.pageCount = source != null ? source.getPageCount() : 0;
		if (pageCount == 0) {
			reset();
		} else {
			clearPages();
			invalidate();
		}
	}

	/**
	 * Passes -1 to startFlip, which begins a flip with no stop page when none is running and does
	 * nothing during one.
	 */
	public void stop() {
		this.startFlip(-1);
	}

	public void startFlip(int page) {
		startFlipTo(page);
	}

	public void flipNext() {
		startFlip(getCurrentPage() + 1);
	}

	public void flipToNextPage() {
		// flipNext starts a flip, while this sets the stop of a running one.
		flipTo(getCurrentPage() + 1);
	}

	public void flipTo(int targetPage) {
		setTargetPage(targetPage);
	}

	public void reset() {
		flipping = false;
		startTime = 0;
		startPage = 0;
		targetPage = -1;
		position = 0;
		targetSet = false;
		clearPages();
		scrollTo(0, 0);
		invalidate();
	}

	public boolean isFlipping() {
		return flipping;
	}

	private void startFlipTo(int page) {
		// Ignored during a flip or with no pages; the flip restarts from the wrapped current page,
		// so position and scroll jump back into the first loop.
		if (!flipping && pageCount > 0) {
			startTime = SystemClock.uptimeMillis();
			startPage = getCurrentPage();

			if (page >= 0) {
				// A page not after the start moves one loop on: with 5 pages, start 3 and page 1,
				// the stop is 6, which shows page 1; page 3 itself gives 8, a full loop.
				targetPage = page > startPage ? page : (long) pageCount + page;
			} else {
				targetPage = -1;
			}

			flipping = true;
			invalidate();
		}
	}

	private void setTargetPage(int targetPage) {
		if (!flipping || targetPage < 0) {
			return;
		}

		if (targetSet) {
			// ignore updates
			return;
		}

		// index is the absolute page now showing, and the target moves to the first index after it
		// that shows the wanted page: with 5 pages, index 7 and target 1, diff is -1, raised to 4,
		// so the stop is 11.
		int index = getPageIndex();
		targetPage = targetPage % pageCount;
		if (targetPage > index) {
			this.targetPage = targetPage;
		} else {
			int diff = targetPage - (index % pageCount);
			if (diff <= 0)
				diff += pageCount;
			this.targetPage = index + diff;
		}
		targetSet = true;
	}

	private float updatePosition() {
		if (flipping) {
			float elapsedSeconds = (SystemClock.uptimeMillis() - startTime) / 1000.0f;
			// With start 3, speed 4 and 0.75 s elapsed, the position is 6.0.
			position = startPage + (elapsedSeconds * speed);
		}
		return position;
	}

	private int getPageIndex() {
		return (int) Math.floor(updatePosition());
	}

	public int getCurrentPage() {
		// Wraps the absolute index to a page number.
		return getPageIndex() % pageCount;
	}

	@Override
	public void computeScroll() {
		int h = getHeight();
		// Before layout the height is 0 and the step is skipped.
		if (flipping && h > 0) {
			float elapsedSeconds = (SystemClock.uptimeMillis() - startTime) / 1000.0f;
			float di = startPage + (elapsedSeconds * speed);
			// The fractional page times the height gives the pixel offset, which grows past one
			// loop; onDraw wraps it.
			int scrollY = (int) (h * di);
			if (targetPage >= 0 && di > targetPage) {
				// reached target
				scrollY = (int) targetPage * h;
				// The position is brought up to date before flipping is cleared, since
				// updatePosition changes it only while flipping.
				updatePosition();
				Log.e("test", "STOP !!");
				// Clearing targetSet lets the next flip accept a new target.
				targetSet = false;
				flipping = false;
			}
			scrollTo(0, scrollY);
			if (flipping) {
				invalidate();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int h = getHeight();
		// Needs a source, pages and a laid-out height, because the page math divides by the
		// height.
		if (source != null && pageCount > 0 && h > 0) {
			int scrollY = getScrollY();
			int currentPage = (scrollY / h) % pageCount;
			// With height 100 and scrollY 250, page 2 is drawn at 200 and the next page directly
			// below at 300.
			int currentCanvasY = scrollY - (scrollY % h);
			canvas.save();
			canvas.translate(0, currentCanvasY);
			getPageView(currentPage).draw(canvas);
			canvas.translate(0, h);
			getPageView((currentPage + 1) % pageCount).draw(canvas);
			canvas.restore();
			pageIndices[0] = currentPage;
			pageIndices[1] = currentPage + 1;
			recyclePages(pageIndices);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (source != null) {
			int defaultPage = source.getDefaultPage();
			if (defaultPage < 0) {
				defaultPage = 0;
			}
			if (measureView == null) {
				measureView = createPageView();
			}
			measureView.setText(source.getPageText(defaultPage));
			// Forces a fresh measure so the new text is measured even when the specs match the
			// last call.
			measureView.forceLayout();
			measureView.measure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(measureView.getMeasuredWidth(), measureView.getMeasuredHeight());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * An inflated layout's root must be a TextView; the view stays outside the hierarchy.
	 */
	private TextView createPageView() {
		TextView textView;
		int layoutId = source.getLayoutId();
		if (layoutId > 0) {
			textView = (TextView) LayoutInflater.from(getContext()).inflate(layoutId, null);
		} else {
			textView = new TextView(getContext());
		}
		textView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
		return textView;
	}

	private TextView getPageView(int page) {
		TextView view = viewsByIndex.get(page + 1);
		if (view == null) {
			// Recycled views keep the size they got when first created; only new views are
			// measured and laid out to this view's size.
			if (recycledViews.size() > 0) {
				view = recycledViews.remove(0);
			} else {
				view = createPageView();
				view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
						getHeight(), MeasureSpec.EXACTLY));
				view.layout(0, 0, getWidth(), getHeight());
			}
			// Text is set only when a view is bound to a page, so a cached view keeps that text
			// until refresh or reset clears the cache.
			view.setText(source.getPageText(page));
			viewsByIndex.put(page + 1, view);
		}
		return view;
	}

	/**
	 * Moves cached views for pages not in pages to the recycled list; stepping index and n back
	 * accounts for the entries that shift down after each removal.
	 */
	private void recyclePages(int[] pages) {
		int n = viewsByIndex.size();
		for (int index = 0; index < n; index++) {
			int page = viewsByIndex.keyAt(index);
			boolean found = false;
			for (int p : pages) {
				if (page - 1 == p) {
					found = true;
					break;
				}
			}
			if (!found) {
				TextView pageView = viewsByIndex.get(page);
				viewsByIndex.remove(page);
				recycledViews.add(pageView);
				n--;
				index--;
			}
		}
	}

	/**
	 * Drops cached views without recycling them, so the next draws bind recycled or new ones.
	 */
	private void clearPages() {
		viewsByIndex.clear();
	}

	/**
	 * Base for page data: attach can be called from TextFlipper2 because the class is nested
	 * there, and notifyChanged forwards to refresh only while attached.
	 */
	public static abstract class PageAdapter {
		private TextFlipper2 flipper;

		private void attach(TextFlipper2 flipper) {
			this.flipper = flipper;
		}

		public final void notifyChanged() {
			if (flipper != null)
				flipper.refresh();
		}

		public abstract CharSequence getPageText(int page);

		public abstract int getPageCount();

		public abstract int getLayoutId();

		/**
		 * A negative default page is treated as 0 when measuring.
		 */
		public abstract int getDefaultPage();
	}
}
