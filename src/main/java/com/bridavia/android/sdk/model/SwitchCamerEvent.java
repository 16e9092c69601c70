package com.bridavia.android.sdk.model;

/**
* 描述:切换摄像头
*/
public class SwitchCamerEvent {

}
