/*
 * Handles a successful single-product gateway answer by checking the product code. It copies one
 * answer field into the shared OrderInfo, opens the answer's pay_url in an external viewer, or
 * opens its cashier_url in SandWebActivity for result. In every case it then reports the OrderInfo
 * to the listener; a failure message goes straight to onError.
 */
package sdk.pay.core.common;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.pay.paytypelibrary.activity.MainActivity;
import com.pay.paytypelibrary.activity.SandWebActivity;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;

import java.util.Arrays;

import sdk.pay.core.http.PayApi;

/**
 * 单个产品下单结果：按产品填充订单信息
 */
public class ApiCallback implements PayApi.Callback {

    private final String productCode;
    private final MainActivity activity;
    private final OnPayResultListener listener;
    private final OrderInfo orderInfo;

    public ApiCallback(String productCode, MainActivity activity, OnPayResultListener listener, OrderInfo orderInfo) {
        this.productCode = productCode;
        this.activity = activity;
        this.listener = listener;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onSuccess(JSONObject object) {
        if ("02010005".equals(productCode)) {
            orderInfo.setTokenId(object.getString("token_id"));
        } else if ("02010007".equals(productCode)) {
            orderInfo.setH5UrlTokenId(object.getString("token_id"));
        } else if ("02030001".equals(productCode)) {
            orderInfo.setTradeNo(object.getString("trade_no"));
        } else if ("02040001".equals(productCode)) {
            orderInfo.setSandTn(object.getString("sand_tn"));
        } else if ("02000002".equals(productCode)) {
            orderInfo.setTradeUrl(object.getString("trade_url"));
        } else if ("02020004".equals(productCode) || "02020006".equals(productCode)) {
            // The listener is still told of success once the view intent is sent; that page's
            // outcome does not come back through here.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(object.getString("pay_url"))));
        } else if (Arrays.asList("04010001", "04010003", "04010004", "00000001").contains(productCode)) {
            Intent intent = new Intent(activity, SandWebActivity.class);
            intent.putExtra("url", object.getString("cashier_url"));
            intent.putExtra("orderInfo", orderInfo);
            // Request code 100 matches QuickPayCallback, so MainActivity receives both page
            // outcomes the same way.
            activity.startActivityForResult(intent, 100);
        }
        // An unlisted product code leaves the OrderInfo unchanged and still reports success.
        listener.onSuccess(orderInfo);
    }

    @Override
    public void onFailure(String message) {
        listener.onError(message);
    }
}
