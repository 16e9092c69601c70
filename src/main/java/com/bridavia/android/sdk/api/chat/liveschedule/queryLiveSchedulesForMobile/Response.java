/*
 * Schedule entries grouped into two separate ScheduleLive lists, one for today and one for
 * tomorrow.
 */
package com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile;

import com.bridavia.android.sdk.model.ScheduleLive;

import java.util.ArrayList;

public class Response {

    /**
     * 今天直播
     */
    public ArrayList<ScheduleLive> todayLives;

    /**
     * 明天直播
     */
    public ArrayList<ScheduleLive> tomorrowLives;

}
