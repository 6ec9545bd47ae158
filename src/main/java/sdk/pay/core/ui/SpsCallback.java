/*
 * Turns the wallet's paid flag into a PayResultInfo ("0000" when paid, or "0002" with the given
 * reason) and passes it to MainActivity.setPayResult with RESULT_OK even on failure. It then
 * finishes the activity.
 */
package sdk.pay.core.ui;

import android.app.Activity;

import com.pay.paytypelibrary.activity.MainActivity;
import com.pay.paytypelibrary.base.PayResultInfo;
import com.sand.sandbao.spsdock.SpsDock;

/**
 * 钱包支付结果
 */
public class SpsCallback implements SpsDock.Callback {

    private final MainActivity activity;

    public SpsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean paid, String reason) {
        PayResultInfo payResultInfo = new PayResultInfo();
        if (paid) {
            payResultInfo.setResultCode("0000");
        } else {
            payResultInfo.setResultCode("0002");
            payResultInfo.setFailReason(reason);
        }
        activity.setPayResult(Activity.RESULT_OK, payResultInfo);
        activity.finish();
    }
}
