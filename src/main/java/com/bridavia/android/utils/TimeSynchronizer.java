/*
 * Keeps one process-wide offset between server time and local time and offers a server-corrected
 * clock. syncIfDue starts a TimeSyncTask at most once a minute, and until a task writes
 * serverOffset, now returns plain local time.
 */
package com.bridavia.android.utils;

import android.text.format.DateUtils;

public class TimeSynchronizer
{
	private static final String LOG_TAG = "TimeSynchronizer";
	private long lastSyncTime = 0L;
	long serverOffset;

	private static TimeSynchronizer instance;
	
	public static TimeSynchronizer getInstance()
	{
		if(instance == null)
			instance = new TimeSynchronizer();
		
		return instance;
	}
	
	private TimeSynchronizer()
	{}

	public long now()
	{
		return System.currentTimeMillis()+serverOffset;
	}
	
	public void syncIfDue()
	{
		long now = System.currentTimeMillis();
		// lastSyncTime starts at 0, so the first call always syncs; it is updated before the task
		// runs, so after a failed fetch the next attempt still waits a full minute.
		if(now - lastSyncTime >= DateUtils.MINUTE_IN_MILLIS)
		{
			lastSyncTime = now;
			new TimeSyncTask(this).execute();
		}
	}
}
