/*
 * Background task that asks the SDK client for the live server address of the activity's
 * starUserId. On success it stores a non-empty result in roomInfo.liveip and then calls the
 * activity's startPlay. A null or empty address keeps the existing liveip, and playback still
 * starts.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.StringUtils;

class LiveUrlLoader extends BackgroundTask {
final LiveShowActivity liveShowActivity;
  LiveUrlLoader( LiveShowActivity  liveShowActivity)
  {
    this.liveShowActivity=liveShowActivity;
  }

  @Override
  public void onSuccess(final Object result)
  {
    final String liveip = (String)result;
    startPlayWithIp( liveip);
  }

  @Override
  public Object doInBackground() throws Exception
  {
    return  runTask();
  }

  @Override
  public void onPreExecute() throws Exception
  {
  }

  public String runTask() throws Exception
  {
     return ShowApplication.getSdkClient().getLiveServerAddress(Integer.valueOf( liveShowActivity.starUserId)); }

  public void startPlayWithIp(String liveip)
  {
     if (!StringUtils.isEmpty(liveip)) {
      liveShowActivity.roomInfo.liveip = liveip;
    }
      liveShowActivity.startPlay();
  }
}
