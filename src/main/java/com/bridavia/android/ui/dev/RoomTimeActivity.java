/*
 * Shows a text report of timestamps recorded in GiftGuidePrefs. It lists five fixed stages in
 * order, then every entry of timeMarks, and each line gives the absolute time and the milliseconds
 * since the stage before it.
 */
package com.bridavia.android.ui.dev;

import android.os.Bundle;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.prefs.GiftGuidePrefs;
import com.bridavia.android.ui.ShowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RoomTimeActivity extends ShowActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_room_time);
        ((TextView)findViewById(R.id.tv_content)).setText(getRoomTime());
    }

    private String getRoomTime(){
        StringBuilder sb = new StringBuilder();
        sb.append(formatTime("ONCREATE", null));
        sb.append(formatTime("GET INFOS", "ONCREATE"));
        sb.append(formatTime("CONNECT TCP", "GET INFOS"));
        sb.append(formatTime("ENTERED ROOM", "CONNECT TCP"));
        sb.append(formatTime("START PLAY", "ENTERED ROOM"));
        sb.append("\n");
        // The first mark is measured from START PLAY and every later one from the mark just before
        // it, so the lines read as a chain of intervals.
        for(int i = 0 ;i < GiftGuidePrefs.timeMarks.length;i++){
            if(i == 0){
                sb.append(formatTime(GiftGuidePrefs.timeMarks[i], "START PLAY"));
            }else{
                sb.append(formatTime(GiftGuidePrefs.timeMarks[i], GiftGuidePrefs.timeMarks[i - 1]));
            }
        }
        return sb.toString();
    }

    private String formatTime(String f1,String f2){
        long elapsedTime;
        if(f2 == null){
            elapsedTime = 0;
        }else{
            elapsedTime = GiftGuidePrefs.getTime(f1) - GiftGuidePrefs.getTime(f2);
        }
        // The label is right-aligned in 20 columns, then comes the formatted time, then the gap
        // zero-padded to five digits. A mark 350 ms after its predecessor ends in 00350, and the
        // ONCREATE line always shows 00000.
        return String.format("%20s: %s %05d\n", f1, formatTime(GiftGuidePrefs.getTime(f1)), elapsedTime);
    }

    private String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(time));
    }
}
