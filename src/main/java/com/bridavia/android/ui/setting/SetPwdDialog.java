/*
 * Dialog with one password field, a submit button and a close button. Submit passes the raw text
 * to the OnChangePwdListener without validating it or closing the dialog, so the listener decides
 * what happens next. Close dismisses the dialog without calling the listener.
 */
package com.bridavia.android.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.bridavia.android.R;

public class SetPwdDialog extends Dialog implements View.OnClickListener {
    public interface OnChangePwdListener {
        public void onChangePwd(String pwd);
    }

    private EditText passwordInput;

    private OnChangePwdListener listener;

    public SetPwdDialog(Context context, OnChangePwdListener listener) {
        super(context);
        this.listener = listener;

        Window mWindow = getWindow();
        // requestFeature has to run before setContentView, because Android rejects window features
        // once content has been added.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(createView(context));
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(attributes);
        // A transparent background and wrap-content size leave only the inflated layout visible.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    private View createView(Context context) {
        View result = LayoutInflater.from(context).inflate(R.layout.dialog_set_pwd, null);

        // Both buttons route to this dialog's onClick, which tells them apart by view id.
        result.findViewById(R.id.tv_submit).setOnClickListener(this);
        result.findViewById(R.id.close).setOnClickListener(this);

        passwordInput = (EditText) result.findViewById(R.id.ipt_pwd);

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                this.dismiss();
                break;
            case R.id.tv_submit:
                // If no listener was given, submit does nothing.
                if (listener != null) {
                    listener.onChangePwd(passwordInput.getText().toString());
                }
                break;
        }
    }
}
