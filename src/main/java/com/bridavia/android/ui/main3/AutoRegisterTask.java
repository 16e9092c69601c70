/*
 * Registers an account automatically, then packs the gifted car and coins into a bundle and shows
 * dialog 100 with it.
 */
package com.bridavia.android.ui.main3;

import android.os.Bundle;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.register.auto.Response;
import com.selvoza.easyapp.task.BackgroundTask;

/**
 * 自动注册，成功后弹出赠送座驾和热币的对话框
 */
class AutoRegisterTask extends BackgroundTask<Response> {
    final BaseMainActivity activity;

    AutoRegisterTask(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() throws Exception {
    }

    @Override
    public Response doInBackground() throws Exception {
        return ShowApplication.getSdkClient().autoRegister();
    }

    @Override
    public void onSuccess(Response response) {
        Bundle args = new Bundle();
        // Without a gifted car, the bundle has no giftName, giftImage or giftTime keys.
        if (response.handsel_car != null) {
            args.putString("giftName", response.handsel_car.name);
            args.putString("giftImage", response.handsel_car.img);
            // A null days count is stored as 0 instead of unboxing a null Integer; coin below gets
            // the same treatment.
            args.putInt("giftTime", response.handsel_car.days == null ? 0 : response.handsel_car.days);
        }
        args.putInt("coin", response.handsel_coin == null ? 0 : response.handsel_coin);
        // Activity.showDialog passes id 100 and the bundle on to the activity's dialog creation.
        activity.showDialog(100, args);
    }
}
