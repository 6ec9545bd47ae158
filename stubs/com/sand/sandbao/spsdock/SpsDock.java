package com.sand.sandbao.spsdock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Stand-in for the wallet app's dock: hands the sandTn to the wallet app and relays its answer (a broadcast);
 * without the app it reports failure. It never reports a payment by itself.
 */
public class SpsDock {

    public interface Callback {

        void onResult(boolean paid, String reason);
    }

    private final Activity activity;

    public SpsDock(Activity activity) {
        this.activity = activity;
    }

    public void callSps(String sandTn, final Callback callback) {
        Intent intent = new Intent("com.sand.sandbao.spsdock.PAY");
        intent.putExtra("sandTn", sandTn);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            callback.onResult(false, "未安装钱包应用");
            return;
        }
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent result) {
                activity.unregisterReceiver(this);
                callback.onResult(result.getBooleanExtra("paid", false), result.getStringExtra("reason"));
            }
        }, new IntentFilter("com.sand.sandbao.spsdock.RESULT"), Context.RECEIVER_EXPORTED);
        activity.startActivity(intent);
    }
}
