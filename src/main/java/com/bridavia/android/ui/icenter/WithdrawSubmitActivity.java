/*
 * Lets the user type the WeChat account to withdraw to, prefilled with an earlier account name
 * from the intent, and then forwards to WithdrawEnsureActivity. All extras received are copied
 * onward and only the account name is replaced by the trimmed input, so money and rate pass
 * through unchanged. A WeixinTextWatcher built with this activity watches the field.
 */
package com.bridavia.android.ui.icenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

public class WithdrawSubmitActivity extends ShowActivity implements
		View.OnClickListener {

	static final int MAX_INPUT_CHARACTOR = 30;

	EditText etWeixin;
	private String lastWeixin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_withdraw_submit);
		lastWeixin = getIntent().getStringExtra("withdraw weixin");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		etWeixin = (EditText) findViewById(R.id.et_weixin);
		// The prefill happens before the watcher is added, so setting the old value does not
		// trigger it.
		if (!StringUtils.isEmpty(lastWeixin))
			etWeixin.setText(lastWeixin);
		etWeixin.addTextChangedListener(new WeixinTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.btn_next: {
			// Trimming first means input made only of spaces counts as empty and shows the
			// empty-account tip.
			String weixin = etWeixin.getText().toString().trim();
			if (StringUtils.isEmpty(weixin))
				ToastUtils.show(getActivity(),
						getString(R.string.tip_weixin_is_empty));
			else {
				Intent intent = new Intent(getActivity(),
						WithdrawEnsureActivity.class);
				// Copying the received extras first and calling putExtra afterwards lets the new
				// account name overwrite the one passed in.
				intent.putExtras(getIntent().getExtras());
				intent.putExtra("withdraw weixin", weixin);
				startActivity(intent);
			}
		}
			break;

		default:
			break;
		}
	}
}
