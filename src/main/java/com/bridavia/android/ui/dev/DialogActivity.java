/*
 * Debug screen that opens sample EasyDialogs from button handlers. showDialog builds a dialog from
 * R.layout.dialog with a fixed title, message and two buttons. showDialog2 uses the dialog2 layout
 * with an inflated custom content view. In both, the builder is fully configured before build() is
 * called, and the dialog is shown afterwards.
 */
package com.bridavia.android.ui.dev;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bridavia.android.R;
import com.selvoza.easyapp.app.EasyDialog;

/**
 * 调试activity
 */

public class DialogActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_dialog);
	}

    public void showDialog(View v) {
        EasyDialog.Builder builder = new EasyDialog.Builder(this, R.layout.dialog);
        builder.setTitle("耶，充值成功了！");
        builder.setMessage("您真是太棒了");
        builder.setPositiveButton("继续充值", new DialogContinueListener(this));
        builder.setNegativeButton("返回首页", new DialogHomeListener(this));
        EasyDialog dialog = builder.build();
        dialog.show();
    }

	/**
	 *
	 * 调试自定义布局和内容视图的Dialog
	 *
	 * @param view view
     */
	public void showDialog2(View view) {
		EasyDialog.Builder builder = new EasyDialog.Builder(this);
		builder.setLayout2(R.layout.dialog2);
		// Inflated with a null parent, so the root's layout params are not applied until the
		// builder places it.
		View customView = View.inflate(this, R.layout.view_price_up, null);
		builder.setCustomView(customView);
		builder.setPositiveButton("确定", new DialogConfirmListener(this));
		builder.setNegativeButton("取消", new DialogCancelListener(this));
		EasyDialog dialog = builder.build();
		dialog.show();
	}

	public void showDialog3(View view) {

	}
}
