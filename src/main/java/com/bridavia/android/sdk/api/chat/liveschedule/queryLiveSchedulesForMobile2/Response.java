package com.bridavia.android.sdk.api.chat.liveschedule.queryLiveSchedulesForMobile2;

import com.bridavia.android.sdk.model.ScheduleLive;

import java.util.ArrayList;

/**
 * 主播预告
 */
public class Response extends ArrayList<ScheduleLive>{

}
