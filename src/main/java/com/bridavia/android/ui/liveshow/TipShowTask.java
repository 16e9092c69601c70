/*
 * Shows one queued tip when run. TipHandler posts it for the tip's scheduled time, and delay
 * becomes the animation duration.
 */
package com.bridavia.android.ui.liveshow;

class TipShowTask implements Runnable {
  final GiftTipController.TipHandler owner;
  final GiftTipController.GiftTip tip;
  final int delay;

  TipShowTask(GiftTipController.TipHandler owner, GiftTipController.GiftTip tip, int delay) {
    this.owner = owner;
    this.tip = tip;
    this.delay = delay;
  }

  @Override
  public void run() {
    owner.showTipView(tip, delay);
  }

}
