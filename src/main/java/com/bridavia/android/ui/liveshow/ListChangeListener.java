/*
 * Declares a single no-argument callback, onChanged, for implementers to receive.
 */
package com.bridavia.android.ui.liveshow;

public interface ListChangeListener {
    void onChanged();
}
