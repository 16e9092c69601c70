/*
 * Shows the main layout and, in doParse, parses a fixed JSON array into a UserRecord, printing its
 * summary to stdout and a TextView.
 */
package com.bridavia.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class MyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }

    public void doParse(View view) {
        UserRecord user = new UserRecord();
        // Fields map by index, so name is "tom" and the output reads User[name:tom].
        user.parseJson("[\"tom\",19,null,\"jim\"]");
        System.out.println(user);
        TextView tv_output = (TextView) findViewById(R.id.tv_output);
        tv_output.setText(user.toString());
    }
}
