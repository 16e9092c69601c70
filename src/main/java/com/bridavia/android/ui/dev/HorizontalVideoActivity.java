/*
 * Test player built on FeatureVideoActivity. It binds the layout's state view for the base class,
 * starts a fixed RTMP stream from a view click handler, and stops playback when the activity
 * stops.
 */
package com.bridavia.android.ui.dev;

import android.os.Bundle;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.ui.liveshow.FeatureVideoActivity;
import com.bridavia.android.widget.VideoStateView;

public class HorizontalVideoActivity extends FeatureVideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_hor_video);
        // The view is looked up after setContentView, because findViewById needs the layout
        // inflated first.
        this.videoStateView = (VideoStateView) this.findViewById(R.id.vsv);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here ends the stream whenever the screen leaves view.
        this.stopPlay();
    }
    
    public void starVideo(View v) {
        startPlay("rtmp://down.stream.example?audio=aac/44100/1/0|video=h264/15/480/270/0/live/testaaa");
    }
}
