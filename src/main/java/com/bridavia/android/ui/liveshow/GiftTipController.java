/*
 * Queues gift notices and plays them as animated views inside a container. showTip loads the icon
 * first, and a tip is queued and the handler nudged only once its bitmap arrives, so tips enter
 * the queue in the order their loads complete. TipHandler runs on the looper of the thread that
 * built the controller. It takes tips one at a time, schedules each view's show time so that
 * single tips (type 1) follow one another, and re-posts itself until the queue is empty. start
 * must be called before anything plays, and stop drops scheduled work and all tip views.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GiftTipController {
  private Context context;

  ViewGroup container;
  private View anchor;
  private TipHandler tipHandler;
  /**
   * Holds tips whose icons have loaded and are waiting for TipHandler; TipImageListener fills it
   * and MSG_NEXT drains it.
   */
  private LinkedList<GiftTip> pendingTips = new LinkedList<GiftTip>();
  /**
   * Memory and disk caching let a repeated gift icon load again without another download.
   */
  private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

  public GiftTipController(Context context, ViewGroup container, View anchor) {
    this.context = context;
    this.container = container;
    this.anchor = anchor;
    tipHandler = new TipHandler();
  }

  public void start() {
    tipHandler.start();
  }

  public void stop() {
    tipHandler.reset();
  }

  /**
   * The tip starts with no image and reaches the queue only through onLoadingComplete.
   */
  public void showTip(int type, String text, String iconUrl) {
    ImageLoader.getInstance().loadImage(ImageUrls.getImageUrl(iconUrl), imageOptions,
        new TipImageListener(new GiftTip(type, text, null)));
  }

  class GiftTip {
    int type;
    String text;
    Bitmap image;

    public GiftTip(int type, String text, Bitmap image) {
      this.type = type;
      this.text = text;
      this.image = image;
    }
  }

  class TipHandler extends Handler {
    private static final int MSG_NEXT = 100;
    private static final int MSG_REFRESH = 101;
    private static final int SHORT_DELAY = 800;
    private static final int LONG_DELAY = 1500;
    private static final int MANY_DELAY = 3000;

    private static final int MAX_VISIBLE = 5;

    /**
     * running lets postNext work only between start and reset. busy stays true while a MSG_NEXT
     * chain is draining the queue, so only one chain runs at a time.
     */
    private boolean running;
    private boolean busy;

    private List<View> activeViews = new ArrayList<View>();
    private List<View> removingViews = new ArrayList<View>();

    /**
     * Both values are uptime milliseconds. lastEnd is when the latest scheduled tip stops showing,
     * and nextStart is the earliest time the next tip may be scheduled.
     */
    private long lastEnd;
    private long nextStart;

    private TipHandler() {
    }

    // 返回所属的 GiftTipController
    GiftTipController getController() {
      return GiftTipController.this;
    }

    public void start() {
      running = true;
    }

    public void reset() {
      running = false;
      busy = false;
      // Drops any pending MSG_NEXT and any TipShowTask not yet run, so no tip appears after stop;
      // pendingTips itself is not cleared.
      removeCallbacksAndMessages(null);
      container.removeAllViews();
      activeViews.clear();
      removingViews.clear();
      lastEnd = 0L;
      nextStart = 0L;
    }

    public void postNext() {
      // Without busy, every loaded icon would post its own MSG_NEXT, and several chains would pull
      // from the queue at once.
      if (running && !busy) {
        sendEmptyMessage(MSG_NEXT);
        busy = true;
      }
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_NEXT: {
          GiftTip tip = pendingTips.poll();
          if (tip == null) {
            // 队列空
            busy = false;
            break;
          }
          // hasMore decides both the shorter duration for type 1 and whether this chain continues.
          boolean hasMore = pendingTips.peek() != null;

          // A tip is never scheduled before the current time or before the start slot reserved by
          // the previous tip.
          long remindTime = Math.max(SystemClock.uptimeMillis(), nextStart);
          int duration = 0;
          if (tip.type == 1) {
            if (hasMore) {
              duration = SHORT_DELAY;
            } else {
              duration = LONG_DELAY;
            }
          } else {
            duration = MANY_DELAY;
          }

          // Example with two type-1 tips at uptime 10000 and both times at 0: the first gets 800
          // ms because another is waiting, shows at 10000, and sets nextStart and lastEnd to
          // 10800. The second is handled at 10800, gets 1500 ms, shows at 10800 and ends at 12300.
          // A tip of any other type shows at remindTime for 3000 ms but frees the next slot after
          // 1200 ms, and it ignores lastEnd.
          long showAfter;
          if (tip.type == 1) {
            showAfter = Math.max(remindTime, lastEnd);
            nextStart = showAfter + duration;
          } else {
            nextStart = remindTime + 1200;
            showAfter = remindTime;
          }
          // The view is built at showAfter, not now, and its animation lasts duration ms.
          postAtTime(new TipShowTask(this, tip, duration), showAfter);
          // The max keeps lastEnd from moving back when a non-type-1 tip ends before a longer tip
          // that is already scheduled.
          lastEnd = Math.max(showAfter + duration, lastEnd);

          if (hasMore) {
            // Handling the next tip at its slot start means tips that load in the meantime count
            // toward that tip's hasMore.
            sendEmptyMessageAtTime(MSG_NEXT, nextStart);
          } else {
            // Clearing busy lets the next onLoadingComplete start a new chain.
            busy = false;
          }
          break;
        }
      }
    }

    /**
     * Called from TipShowTask at the scheduled time. The view is attached before its animation
     * starts, and the view and this handler are both handed to TipAnimationListener.
     */
    void showTipView(GiftTip tip, int duration) {
      View v = inflateTip(tip.type, tip.text, tip.image);
      container.addView(v);
      Animation a = createAnimation(tip.type, v);
      a.setDuration(duration);
      a.setAnimationListener(new TipAnimationListener(this, v));
      v.startAnimation(a);
    }

    private Animation createAnimation(int type, View v) {
      if (type == 1) {
        return createSlideAnimation(v);
      } else {
        return createRisingAnimation(v);
      }
    }

    private Animation createSlideAnimation(View v) {
      // Measuring with UNSPECIFIED gives the tip's natural height th before any layout pass.
      int height = anchor.getHeight();
      v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
          View.MeasureSpec.UNSPECIFIED));
      int th = v.getMeasuredHeight();

      AnimationSet as = new AnimationSet(false);
      // The vertical offset moves from (height - th) / 2 to height - th px relative to the view's
      // laid-out position. For example, with an anchor of 200 and a tip of 40, it moves from 80
      // down to 160 while the alpha rises and falls.
      TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
          Animation.ABSOLUTE, (height - th) / 2, Animation.ABSOLUTE, height - th);
      ta.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.linear_interpolator));
      as.addAnimation(ta);
      AlphaAnimation aa = new AlphaAnimation(0f, 1f);
      aa.setInterpolator(new SineInterpolator());
      as.addAnimation(aa);
      return as;
    }

    private Animation createRisingAnimation(View v) {
      int height = anchor.getHeight();
      v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
          View.MeasureSpec.UNSPECIFIED));
      v.getMeasuredHeight();

      AnimationSet as = new AnimationSet(false);
      // Moves up from 1.75 times the anchor height to the anchor height, with no fade; for
      // example, an anchor of 200 goes from 350 to 200 px.
      TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
          Animation.ABSOLUTE, height * 3.5f / 2f, Animation.ABSOLUTE, height);
      ta.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.linear_interpolator));
      as.addAnimation(ta);
      return as;
    }

    private View inflateTip(int type, String text, Bitmap image) {
      // Type 1 uses the single layout and every other type uses the many layout; both layouts must
      // contain gift_icon and gift_tip.
      View v = type == 1 ? inflateSingleTip() : inflateManyTip();
      ((ImageView) v.findViewById(R.id.gift_icon)).setImageBitmap(image);
      ((TextView) v.findViewById(R.id.gift_tip)).setText(text);
      return v;
    }

    private View inflateSingleTip() {
      LayoutInflater inflater = LayoutInflater.from(context);
      // Inflating against the container without attaching gives the view the container's layout
      // params; showTipView adds it later.
      return inflater.inflate(R.layout.gift_tip, container, false);
    }

    private View inflateManyTip() {
      LayoutInflater inflater = LayoutInflater.from(context);
      return inflater.inflate(R.layout.gift_tip_many, container, false);
    }

    private void release() {
    }

  }

  /**
   * Connects an asynchronous icon load to the queue; there is one listener per tip, and it is
   * reused when the load is retried.
   */
  private class TipImageListener implements ImageLoadingListener {
    private GiftTip tip;

    public TipImageListener(GiftTip tip) {
      this.tip = tip;
    }
    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
      // Two loads of one uri share one id in the loader, so the later one is cancelled when the
      // chat line loads the same gift image; the icon is cached by then, so load it again.
      ImageLoader.getInstance().loadImage(arg0, imageOptions, this);
    }
    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }
    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
      // The bitmap is stored on the tip before it is queued, so inflateTip has it when the tip is
      // shown.
      tip.image = arg2;
      pendingTips.offer(tip);
      tipHandler.postNext();
    }
    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }
  }

  private class SineInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
      // sin(π·t) goes 0 → 1 → 0 over the animation, so the sliding tip fades in and back out; t =
      // 0.5 gives full opacity.
      return (float) Math.sin(Math.PI * input);
    }

  }

}
