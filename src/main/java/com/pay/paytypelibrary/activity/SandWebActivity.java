/*
 * Shows a payment page in a WebView and ends with an activity result built from what the page
 * posts to its payResult JavaScript bridge. The caller passes the page address in the "url" extra
 * and may pass an OrderInfo. A posted JSON with pay_result is returned as that string; any other
 * JSON fills the OrderInfo, which goes back under "orderInfo" with RESULT_OK. A page load error
 * instead returns RESULT_CANCELED with the error description as failReason.
 */
package com.pay.paytypelibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.pay.paytypelibrary.base.OrderInfo;

/**
 * 收银台页面：页面通过 window.payResult.postMessage(JSON) 返回支付要素
 */
public class SandWebActivity extends Activity {

    private OrderInfo orderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // QuickPayCallback starts this page without an OrderInfo, so an empty one is created and
        // postMessage can always write into it.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        if (orderInfo == null) {
            orderInfo = new OrderInfo();
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Makes this activity's @JavascriptInterface methods, here only postMessage, callable from
        // page script as window.payResult.
        webView.addJavascriptInterface(this, "payResult");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Intent data = new Intent();
                data.putExtra("failReason", description);
                setResult(Activity.RESULT_CANCELED, data);
                finish();
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @JavascriptInterface
    public void postMessage(String json) {
        JSONObject object = JSONObject.parseObject(json);
        Intent data = new Intent();
        // pay_result takes precedence: when that key is present, no OrderInfo field is touched and
        // no OrderInfo is returned.
        if (object.containsKey("pay_result")) {
            data.putExtra("pay_result", object.getString("pay_result"));
        } else {
            // fastjson's getString gives null for an absent key, so {"token_id":"TK1"} sets
            // tokenId to TK1 and the six other fields to null, replacing any values they held.
            orderInfo.setTokenId(object.getString("token_id"));
            orderInfo.setTradeNo(object.getString("trade_no"));
            orderInfo.setSandTn(object.getString("sand_tn"));
            orderInfo.setTradeUrl(object.getString("trade_url"));
            orderInfo.setH5UrlTokenId(object.getString("h5_url_token_id"));
            orderInfo.setAccountPaySuccess(object.getString("account_pay_success"));
            orderInfo.setH5PayResAction(object.getString("h5_pay_res_action"));
            data.putExtra("orderInfo", orderInfo);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
