package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay app's entry: starts the app for request code 10, which answers "pay_result".
 * It never reports a payment by itself.
 */
public class UPPayAssistEx {

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent("com.unionpay.uppay.PAY");
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        // With no app for this action, this stub throws ActivityNotFoundException, unlike the
        // UnionPay SDK, which returns a status code instead.
        activity.startActivityForResult(intent, 10);
    }
}
