/*
 * Draws a looping vertical strip of text pages, each one view height tall, and animates scrolling
 * through them. A TextSource supplies the page text, count and layout. On each frame computeScroll
 * turns elapsed time into a scroll offset, and onDraw renders only the page at the top and the one
 * after it. Those TextViews come from a page-keyed cache that recyclePages trims back to the two
 * pages drawn. flipTo starts a timed scroll with an optional stop page, stopAt sets a stop while
 * it runs, and getCurrentPage derives the page from the same time formula.
 */
package com.bridavia.android.widget.textfliper;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.util.Log;

import java.util.ArrayList;

        public class TextFlipper extends View {

            private static final String TAG="TextFlipper";

            /**
             * Speeds are in view heights per second: scaleByHeight multiplies them by the height,
             * so SPEED_MEDIUM on a 100-pixel view scrolls 400 pixels, four pages, each second.
             */
            public static final float SPEED_LOW = 1.0f;
            public static final float SPEED_MEDIUM = 4.0f;
            public static final float SPEED_HIGH = 8.0f;
            
            private float flipSpeed = SPEED_MEDIUM;

            /**
             * Pixel offset where the current flip began, set from the top of the stored page in
             * startFlip or to 0 by reset.
             */
            private int startScrollY;
            /**
             * Pixel offset where the flip stops, or -1 for a flip with no stop yet.
             */
            private int endScrollY;
            /**
             * Pixels per second, recomputed from the height in startFlip and onSizeChanged.
             */
            private float scrollSpeed;
            private long startTime;
            private int pageCount;
            private boolean flipping;
            private int currentPage;
            private TextSource textSource;

            /**
             * Page views keyed by page index plus one; recyclePages subtracts the one again when
             * matching.
             */
            private SparseArray<TextView> viewsByIndex = new SparseArray<TextView>();
            /**
             * Views taken out of the cache, reused before any new view is created.
             */
            private ArrayList<TextView> recycledViews = new ArrayList<TextView>();

            public interface TextSource {
               CharSequence getPageText(int index);
               int getPageCount();
               int getDefaultPage();
               int getLayoutId();
            }

            public TextFlipper(Context context) {
               super(context);
               init(context, null, 0);
            }

            public TextFlipper(Context context, AttributeSet attrs) {
               super(context, attrs);
               init(context, attrs, 0);
            }

            public TextFlipper(Context context, AttributeSet attrs, int defStyle) {
               super(context, attrs, defStyle);
               init(context, attrs, defStyle);
            }

            private void init(Context context, AttributeSet attrs, int defStyle) {
            	
            }

            /**
             * Caches the source's page count, which is not read again later, and resets scrolling;
             * a null source gives a count of 0, so onDraw draws nothing.
             */
            public void setTextSource(TextSource source) {
               if (textSource!=source) {
                  this.textSource = source;
                  this.pageCount = source != null ? source.getPageCount() : 0;
                  reset();
               }
            }
            
            /**
             * 设置速度
             */
            public void setSpeed(int speed){
            	// Resets only when the value differs, since a reset stops any running flip and
            	// returns to page 0.
            	if (flipSpeed!=speed) {
                 flipSpeed = speed;
                 reset();
            }
            }

            public void flip() {
            	Log.w(TAG, "flip");
               // A negative target starts a flip with no stop page, which runs until stopAt
               // supplies one.
               flipTo(-1);
            }

            public void flipTo(int targetPage) {
            	Log.w(TAG, "flip "+targetPage);
               startFlip(targetPage);
            }

            public void flipNext() {
               // While no flip runs, getCurrentPage returns the stored page, so on page 3 of 5 the
               // target is 4.
               flipTo(getCurrentPage() + 1);
            }

            public void stop() {
               // Passing -1 makes updateFlipTarget stop on the page after the one now showing.
               stopAt(-1);
            }

            /**
             * Has an effect only while flipping; otherwise the target is dropped.
             */
            public void stopAt(int targetPage) {
               updateFlipTarget(targetPage);
            }

            /**
             * Returns to page 0 and stops at once; cached page views are kept.
             */
            public void reset() {
               flipping = false;
               startTime = 0;
               startScrollY = 0;
               endScrollY = 0;
               currentPage = 0;
               scrollTo(0, 0);
               invalidate();
            }

            public boolean isFlipping() {
               return flipping;
            }

            private void startFlip(int targetPage) {
               // A call during a running flip is ignored, so the flip keeps its first end until
               // stopAt changes it.
               if (!flipping) {
                  startTime = SystemClock.uptimeMillis();
                  // The flip starts from the top of the stored current page, not from the present
                  // scroll offset.
                  startScrollY = computeScrollTarget(0, currentPage, pageCount);
                  // The end is found relative to the start, so it lies at or after it and wraps
                  // forward.
                  endScrollY = targetPage >= 0 ? computeScrollTarget(startScrollY, targetPage, pageCount) : -1;
                  // Recomputed so that a speed set through setSpeed takes effect, since
                  // onSizeChanged only reacts to size changes.
                  scrollSpeed = scaleByHeight(flipSpeed);
                  flipping = true;
                  invalidate();
               }
            }

            private void updateFlipTarget(int targetPage) {
               if (flipping) {
                  if (targetPage < 0) {
                     // With no stop page given, stop on the page after the one now showing,
                     // wrapping to 0 after the last page.
                     targetPage = (getCurrentPage() + 1) % pageCount;
                  }
                  // Measured from the live scroll offset, so the stop lies ahead of the current
                  // position rather than behind it.
                  endScrollY = computeScrollTarget(getScrollY(), targetPage, pageCount);
               }
            }

            /**
             * Returns the pixel offset that puts page at the top: h*page when scrollY is 0,
             * otherwise the first such offset at or past scrollY in the repeating loop of total
             * pages. With h 100, total 5, scrollY 300 and page 1, the loop is 500 and the target
             * 100, which is below 300, so the result is 600, three pages on.
             */
            private int computeScrollTarget(int scrollY, int page, int total) {
               int h = getHeight();
               if (scrollY==0) {
                  return h*page;
               } else {
                  int loop = h*total;
                  // scrollY/loop counts the loops already completed, so target is page's offset
                  // within the loop that scrollY is in.
                  int target = h*page+(scrollY/loop)*loop;
                  if (target<scrollY) {
                     target +=loop;
                  }
                  return target;
               }
            }

            public int getCurrentPage() {
               // Outside a flip the stored page is returned unchanged; during a flip the stored
               // page is also updated as a side effect.
               if (flipping) {
                  float elapsedSeconds = (SystemClock.uptimeMillis()-startTime)/1000.0f;
                  // Same formula as computeScroll: with start 300, 400 pixels per second and 0.5 s
                  // elapsed, scrollY is 500, which on a 100-pixel view with 5 pages is page 0.
                  int scrollY = (int)(elapsedSeconds*scrollSpeed)+startScrollY;
                  // An exception from the arithmetic, such as division by a zero height, leaves
                  // the last stored page in place.
                  try {
                     currentPage = (scrollY/getHeight())%pageCount;
                  }
                  catch (Exception e) {

                  }
               }
               return currentPage;
            }

            private float scaleByHeight(float v) {
               // Gives 0 before layout, while the height is still 0.
               return getHeight()*v;
            }

            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
               super.onSizeChanged(w, h, oldw, oldh);
               // The pixel speed scales with the height, so it is recomputed here.
               scrollSpeed = scaleByHeight(flipSpeed);
            }

            @Override
            public void computeScroll() {
               // Runs during each draw; the offset comes from elapsed time rather than fixed
               // steps, so dropped frames do not slow the flip.
               if (flipping) {
                  float elapsedSeconds = (SystemClock.uptimeMillis()-startTime)/1000.0f;
                  int scrollY = (int)(elapsedSeconds*scrollSpeed)+startScrollY;
                  // An end of -1 means no stop, so scrolling goes on; otherwise the first frame
                  // past the end snaps to it and ends the flip.
                  if (endScrollY>=0 && scrollY>endScrollY) {
                     // reached target
                     scrollY = endScrollY;
                     // Read while flipping is still true, so the page comes from the elapsed time.
                     currentPage = getCurrentPage();
                     flipping = false;
                  }
                  scrollTo(0, scrollY);
                  if (flipping) {
                     // Requests another frame, so computeScroll keeps running until the flip ends.
                     invalidate();
                  }
               }
            }

            /**
             * Inflates the source's layout when its id is positive, and that layout's root must be
             * a TextView for the cast; otherwise a plain TextView is made. The view never joins
             * the hierarchy, so getPageView measures and lays it out by hand.
             */
            private TextView createPageView() {
               TextView textView;
               int layoutId = textSource.getLayoutId();
               if (layoutId > 0) {
                  textView = (TextView)LayoutInflater.from(getContext()).inflate(layoutId, null);
               }
               else {
                  textView = new TextView(getContext());
               }
               textView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
               return textView;
            }

            private TextView getPageView(int page) {
               // A cache hit returns the bound view; a miss takes the oldest recycled view or a
               // new one and sizes it to exactly this view's width and height.
               TextView view = viewsByIndex.get(page+1);
               if (view==null) {
                  if (recycledViews.size()>0) {
                     view = recycledViews.remove(0);
                  }
                  else {
                     view = createPageView();
                  }
                  view.measure(
                        MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
                  );
                  view.layout(0, 0, getWidth(), getHeight());
                  viewsByIndex.put(page+1, view);
               }
               // Text is set on every call, so a reused view shows this page's current text.
               view.setText(textSource.getPageText(page));
               return view;
            }

            /**
             * Moves every cached view whose page is not in pages to the recycled list.
             */
            private void recyclePages(int[] pages) {
               int n = viewsByIndex.size();
               for(int index = 0; index < n; index++) {
                  int page = viewsByIndex.keyAt(index);
                  boolean found = false;
                  for(int p : pages) {
                     if (page-1==p) {
                        found = true;
                        break;
                     }
                  }
                  if (!found) {
                     TextView pageView = viewsByIndex.get(page);
                     viewsByIndex.remove(page);
                     recycledViews.add(pageView);
                     // Removing an entry shifts the later entries down one, so the index and the
                     // bound step back to visit the entry that moved into this slot.
                     n--;
                     index--;
                  }
               }
            }

            private void clearPages() {
               viewsByIndex.clear();
            }

            @Override
            protected void onDraw(Canvas canvas) {
               super.onDraw(canvas);
               // Nothing is drawn without a source or without pages.
               if (textSource!=null && pageCount>0) {
                  int scrollY = getScrollY();
                  int h = getHeight();
                  // The canvas is already offset by the scroll, so pages go at the page-aligned
                  // offset: with height 100, scrollY 250 and 5 pages, page 2 fills 200 to 300 and
                  // page 3 fills 300 to 400, covering the visible 250 to 350.
                  int currentPage = (scrollY/h)%pageCount;
                  int currentCanvasY = scrollY-(scrollY%h);
                  canvas.save();
                  canvas.translate(0, currentCanvasY);
                  getPageView(currentPage).draw(canvas);
                  canvas.translate(0, h);
                  getPageView((currentPage+1)%pageCount).draw(canvas);
                  // restore undoes both translations, so the canvas leaves onDraw as it came in.
                  canvas.restore();
                  // Keeps only the views for the pages just drawn and sends the rest to the
                  // recycled list.
                  recyclePages(new int[]{ currentPage, currentPage+1 });
               }
            }

            /**
             * Takes its size from a new page view holding the default page's text, measured under
             * the parent's specs, and a negative default page falls back to 0; without a source
             * the usual View measuring applies.
             */
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (textSource!=null) {
                int defaultPage = textSource.getDefaultPage();
                if (defaultPage<0) {
                   defaultPage = 0;
                }
                TextView view = createPageView();
                view.setText(textSource.getPageText(defaultPage));
                view.measure(widthMeasureSpec, heightMeasureSpec);
                setMeasuredDimension(view.getMeasuredWidth(), view.getMeasuredHeight());
                }
                else {
                   super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
             }
        }
