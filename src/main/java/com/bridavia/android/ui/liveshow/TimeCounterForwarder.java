/*
 * Forwards each tick of a SimpleTimeCounter to the activity's handler as an empty message with
 * what set to 112; the finish callback does nothing.
 */
package com.bridavia.android.ui.liveshow;

import com.selvoza.easyapp.utils.SimpleTimeCounter;

class TimeCounterForwarder implements SimpleTimeCounter.TimeCounterListener {

   final  LiveShowActivity liveShowActivity;
    TimeCounterForwarder(LiveShowActivity liveShowActivity){
        
        this.liveShowActivity=liveShowActivity;
      }

      @Override
      public void onTick(long millisUntilFinished)
      {
        liveShowActivity. handler.sendEmptyMessage( 112 );
      }

      @Override
      public void onFinish()
      {
      }
}
