package com.bridavia.android.sdk.api.chat.liveschedule.selectTopLiveschedule;

import com.bridavia.android.sdk.model.ScheduleTopLive;

import java.util.ArrayList;

/***
 * 置顶预告
 */
public class Response extends ArrayList<ScheduleTopLive> {
}
