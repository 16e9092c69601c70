/*
 * Background task that fetches the server's clock through the SDK client and stores on its
 * TimeSynchronizer the offset between server time and local time, which TimeSynchronizer.now adds
 * to the local clock.
 */
package com.bridavia.android.utils;

import android.os.SystemClock;

import android.util.Log;
import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;

class TimeSyncTask extends BackgroundTask
{
	final TimeSynchronizer owner;

	TimeSyncTask(TimeSynchronizer owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object result)
	{
		onTimeFetched((Long) result);
	}

	@Override
	public Object doInBackground() throws Exception
	{
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception
	{
	}

	public Long runTask() throws Exception
	{
		long t1 = SystemClock.elapsedRealtime();
		long remoteTime = ShowApplication.getSdkClient().getSystemTime();
		// elapsedRealtime measures the round trip, so a change to the wall clock during the
		// request cannot distort it.
		long resDelay = SystemClock.elapsedRealtime()-t1;
		// Half the round trip is added to the server time; for example, server time 10000, a 200
		// ms round trip and local time 10150 give an offset of (10000 + 100) − 10150 = −50.
		owner.serverOffset = (remoteTime+resDelay/2)-System.currentTimeMillis();
		Log.i("TimeSynchronizer", "time diff "+owner.serverOffset);
		return remoteTime;
	}

	public void onTimeFetched(Long serverTime)
	{

	}

}
