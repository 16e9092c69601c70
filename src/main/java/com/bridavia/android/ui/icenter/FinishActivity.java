/*
 * Plain Activity that shows the finish layout and gives both its finish button and its header back
 * image a listener built with this activity; what each tap does is defined in those listener
 * classes.
 */
package com.bridavia.android.ui.icenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridavia.android.R;

public class FinishActivity extends Activity {
	
	private LinearLayout btnFinish;
	private ImageView btnBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_finish);
		initViews();
	}

	private void initViews() {
		btnFinish = (LinearLayout) findViewById(R.id.btn_finish);
		btnFinish.setOnClickListener(new FinishButtonClickListener(this));
		
		btnBack = (ImageView) findViewById(R.id.header_back);
		btnBack.setOnClickListener(new FinishBackClickListener(this));
	}

}
