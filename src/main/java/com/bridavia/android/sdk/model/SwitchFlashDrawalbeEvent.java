/*
 * Event object carrying a single on/off flag, set by its constructor.
 */
package com.bridavia.android.sdk.model;

/**
* 描述:切换摄像头灯
*/
public class SwitchFlashDrawalbeEvent {

    public boolean isOn;
    public SwitchFlashDrawalbeEvent(boolean on) {
        this.isOn = on;
    }
}
