package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for handmark's PullToRefresh (open source, not served): a vertical layout around a
 * refreshable view. A pull from the top (or bottom, by mode) shows the header (footer); released
 * past the threshold it refreshes through OnRefreshListener2 (G() asks for onPullUpToRefresh too,
 * to load more) until onRefreshComplete(). getLoadingLayoutProxy() is the header.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean start() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean end() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        /** Pulled down from the start. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** Pulled up from the end. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** The header (or footer): the state text and the last-updated label. */
    public static class LoadingLayout extends LinearLayout {
        final TextView text, updated;

        LoadingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            text = new TextView(context);
            updated = new TextView(context);
            updated.setVisibility(GONE);
            addView(text);
            addView(updated);
            setVisibility(GONE);
        }

        /** Sets the last-updated label. */
        public void setLastUpdatedLabel(CharSequence label) {
            updated.setText(label);
            updated.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }
    }

    private final T refreshableView;
    private final LoadingLayout header, footer;
    private final int touchSlop, threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private Mode pulling;
    private float downY;
    private OnRefreshListener2<T> refreshListener;
    private OnPullEventListener<T> pullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull threshold is a fixed 60dp of header height, reached after 120dp of finger
        // travel; the library's threshold is instead the header's own height.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Only the header is returned, so a last-updated label set here shows on pull-down refreshes
     * alone; the library's getLoadingLayoutProxy() covers both the header and the footer.
     */
    public final LoadingLayout getLoadingLayoutProxy() {
        return header;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        pullEventListener = listener;
    }

    /** Refresh complete. */
    public final void onRefreshComplete() {
        // The reset is immediate, with no scroll back as in the library, which animates the header
        // away before it returns to RESET.
        setState(State.RESET, pulling == null ? Mode.PULL_FROM_START : pulling);
        pulling = null;
    }

    /** Asks for a pull-up refresh (load more), unless a refresh runs. */
    public final void G() {
        if (state != State.REFRESHING && refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    private void setState(State next, Mode direction) {
        if (next == state) {
            return;
        }
        state = next;
        boolean down = direction != Mode.PULL_FROM_END;
        LoadingLayout layout = down ? header : footer;
        switch (next) {
            case RESET:
                for (LoadingLayout l : new LoadingLayout[] {header, footer}) {
                    l.setVisibility(GONE);
                    l.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    l.requestLayout();
                }
                break;
            case PULL_TO_REFRESH:
                // The labels are fixed strings and the header holds text only; the library takes
                // its labels from string resources and also shows an arrow and a spinner.
                layout.text.setText(down ? "下拉刷新" : "上拉加载更多");
                layout.setVisibility(VISIBLE);
                break;
            case RELEASE_TO_REFRESH:
                layout.text.setText(down ? "松开刷新" : "松开加载");
                break;
            case REFRESHING:
                layout.text.setText(down ? "正在刷新..." : "正在加载...");
                layout.setVisibility(VISIBLE);
                layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.requestLayout();
                break;
        }
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, next, direction);
        }
        if (next == State.REFRESHING && refreshListener != null) {
            if (down) {
                refreshListener.onPullDownToRefresh(this);
            } else {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }

    /** Decides on a move whether a pull starts here. */
    private boolean pullStarts(MotionEvent ev) {
        if (pulling == null && mode != Mode.DISABLED && state != State.REFRESHING) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && mode.start() && isReadyForPullStart()) {
                pulling = Mode.PULL_FROM_START;
            } else if (dy < -touchSlop && mode.end() && isReadyForPullEnd()) {
                pulling = Mode.PULL_FROM_END;
            }
        }
        return pulling != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == State.REFRESHING) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = null;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullStarts(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || state == State.REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullStarts(ev)) {
                    // The header or footer grows by half the finger's travel (a 200px move gives
                    // 100px), where the library scrolls the whole layout instead of resizing the
                    // header.
                    int distance = (int) Math.abs(ev.getY() - downY) / 2;
                    setState(distance >= threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, pulling);
                    LoadingLayout layout = pulling == Mode.PULL_FROM_START ? header : footer;
                    layout.getLayoutParams().height = distance;
                    layout.requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != null) {
                    setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET, pulling);
                    if (state == State.RESET) {
                        pulling = null;
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
