/*
 * Opens the answer's quick_url in SandWebActivity for result with request code 100. Unlike
 * ApiCallback, it passes no OrderInfo and does not call onSuccess, so the outcome reaches
 * MainActivity only as the page's activity result. Failures go to onError.
 */
package sdk.pay.core.common;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pay.paytypelibrary.activity.MainActivity;
import com.pay.paytypelibrary.activity.SandWebActivity;
import com.pay.paytypelibrary.base.OnPayResultListener;

import sdk.pay.core.http.PayApi;

/**
 * 快捷支付下单结果：打开快捷支付页面
 */
public class QuickPayCallback implements PayApi.Callback {

    private final MainActivity activity;
    private final OnPayResultListener listener;

    public QuickPayCallback(MainActivity activity, OnPayResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject object) {
        Intent intent = new Intent(activity, SandWebActivity.class);
        intent.putExtra("url", object.getString("quick_url"));
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onFailure(String message) {
        listener.onError(message);
    }
}
