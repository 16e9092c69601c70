/*
 * Shows an animated GIF from the app's assets: onCreate reads the whole file into a byte array,
 * hands it to the GifImageView and starts playback, and onDestroy stops it again.
 */
package com.bridavia.android.ui.dev;

import android.os.Bundle;
import android.view.View;

import com.felipecsl.gifimageview.library.GifImageView;
import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.StreamUtils;

import java.io.IOException;

public class GifActivity extends ShowActivity {
    GifImageView gifImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_gif);
        gifImageView = (GifImageView)findViewById(R.id.gifImageView);
        try {
            // The entire asset is read into memory before it reaches the view; if opening or
            // reading fails, the error is only printed and the view gets no data.
            byte[] bytes = StreamUtils.readBytes(getAssets().open("guide12.gif"));
            gifImageView.setBytes(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Playback is started even after a failed load.
        start(null);
    }

    /**
     * Takes a View so it matches the signature of an XML onClick handler; the calls in this class
     * pass null.
     */
    public void start(View v){
        gifImageView.startAnimation();
    }

    public void stop(View v){
        gifImageView.stopAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop(null);
    }
}
