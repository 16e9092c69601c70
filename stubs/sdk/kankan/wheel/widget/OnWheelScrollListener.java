package kankan.wheel.widget;

/** Stand-in for android-wheel's scroll callback (not served): a drag of the wheel starts and finishes. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
