/*
 * Carries out one purchase through the lifecycle hooks of SingleDeviceLoginTask. onPreExecute
 * shows a progress dialog, doInBackground chooses an SDK buy call by the runtime type of item, and
 * onSuccess or onError closes the dialog and reports the outcome. item may be a Car, a
 * PrettyNumber or an Integer, and count goes unchanged to the chosen call.
 */
package com.bridavia.android.ui;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.exception.InsufficientBalance;
import com.bridavia.android.sdk.exception.NumberAlreadySold;
import com.bridavia.android.sdk.model.Car;
import com.bridavia.android.sdk.model.PrettyNumber;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.NetworkChecker;
import com.selvoza.easyapp.utils.StringUtils;

class BuyTask extends SingleDeviceLoginTask {
    final ShowActivity activity;
    final Object item;
    final int count;

    BuyTask(ShowActivity showActivity, Object item2, int count2) {
        activity = showActivity;
        item = item2;
        count = count2;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast matches runTask, which returns the String from the SDK call.
        onPurchaseSuccess((String) result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return runTask();
    }

    @Override
    public void onPreExecute() throws Exception {
        activity.showProgressDialog("正在购买");
    }

    /**
     * Dispatches on the class of item: a Car passes its id to buyCarGoods, a PrettyNumber passes
     * its id to buyIdxCode, and an Integer is itself the first argument of buyVip. Any other type,
     * or null, makes no call and returns null.
     */
    public String runTask() throws Exception {
        String result = null;
        if (item instanceof Car) {
            Car car = (Car) item;
            result = ShowApplication.getSdkClient().buyCarGoods(car.id, count);
        } else if (item instanceof PrettyNumber) {
            PrettyNumber number = (PrettyNumber) item;
            result = ShowApplication.getSdkClient().buyIdxCode(number.id, count);
        } else if (item instanceof Integer) {
            Integer i = (Integer) item;
            result = ShowApplication.getSdkClient().buyVip(i, count);
        }
        return result;
    }

    /**
     * The result string is not read; success closes the progress dialog, shows a fixed toast and
     * asks the application to reload the current user.
     */
    public void onPurchaseSuccess(String result) {
        activity.dismissProgressDialog();
        ToastUtils.show(activity.getActivity(), "购买成功");
        ShowApplication.getInstance().refreshCurrentUser();
    }

    @Override
    public void onError(Exception e) {
        // The base task's error handling runs first, before the progress dialog is closed.
        super.onError(e);
        activity.dismissProgressDialog();
        // Insufficient balance shows no toast; the hosting activity's promptDeposite is called
        // instead.
        if (e instanceof InsufficientBalance) {
            activity.getActivity().promptDeposite();
        } else {
            String tip = "购买失败";
            // The toast text goes to the first case that matches: the number is already sold, then
            // no network according to NetworkChecker's cached instance, then the exception's own
            // non-empty message, and otherwise the default failure text.
            if (e instanceof NumberAlreadySold) {
                tip = "该靓号已被他人购买";
            } else if (!NetworkChecker.getCachedInstance().isNetworkAvailable()) {
                tip = "您的网络似乎没有连接，请检查您的网络设置";
            } else if (!StringUtils.isEmpty(e.getMessage())) {
                tip = e.getMessage();
            }
            ToastUtils.show(activity.getActivity(), tip);
        }
    }
}
