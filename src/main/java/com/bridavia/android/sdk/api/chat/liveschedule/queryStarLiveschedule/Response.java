/*
 * A single schedule slot: its id, plus start and end times held as Long values.
 */
package com.bridavia.android.sdk.api.chat.liveschedule.queryStarLiveschedule;

public class Response {
    public Long endTime;
    public Integer livescheduleId;
    public Long startTime;
}
