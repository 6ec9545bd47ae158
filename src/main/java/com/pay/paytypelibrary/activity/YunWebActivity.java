/*
 * Shows the page named by the "url" extra in a WebView with JavaScript enabled; it adds no script
 * bridge and sets no result, so its caller gets nothing back.
 */
package com.pay.paytypelibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 云账户H5页面
 */
public class YunWebActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
