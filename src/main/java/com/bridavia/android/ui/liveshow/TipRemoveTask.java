/*
 * Removes the listener's tip view from the container of the controller that owns the listener's
 * handler.
 */
package com.bridavia.android.ui.liveshow;

class TipRemoveTask implements Runnable {
  final TipAnimationListener listener;

  TipRemoveTask(TipAnimationListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.handler.getController().container.removeView(listener.view);
  }

}
