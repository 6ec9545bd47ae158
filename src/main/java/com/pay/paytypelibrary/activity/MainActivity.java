/*
 * Acts as a pass-through screen for a payment request: it reads the "json", "single" and "yunUrl"
 * launch extras, starts the payment, and returns a PayResultInfo to its caller through setResult
 * before finishing. Single-product requests go to a gateway API through payBySingle, and the
 * listener's onSuccess then hands off by product code to UnionPay, SPS, the clipboard or an H5
 * page. Multi-product requests are validated by payByMulti and opened as a cashier URL in
 * SandWebActivity. Delegated screens report back through onActivityResult (request codes 100, 10
 * and 11) or through a deep link in onNewIntent. yunUrl and shouldFinishOnResume hold state shared
 * across these callbacks.
 */
package com.pay.paytypelibrary.activity;

import sdk.pay.core.ui.SpsCallback;
import sdk.pay.core.ui.CopyDialogListener;
import sdk.pay.core.common.ApiCallback;
import sdk.pay.core.common.PayConfig;
import sdk.pay.core.common.QuickPayCallback;
import sdk.pay.core.http.PayApi;
import sdk.pay.core.util.DeviceUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayResultInfo;
import com.sand.sandbao.spsdock.SpsDock;
import com.unionpay.UPPayAssistEx;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 中间跳转页面
 */
public class MainActivity extends Activity {

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * When true, the next onResume finishes this activity without setting a result here. It is set
     * for products 02020004/02020006 and whenever a delegated screen returns a null Intent. It is
     * a boxed Boolean, so it must stay non-null for the unboxing in onResume.
     */
    public Boolean shouldFinishOnResume = false;

    /**
     * 停留页面url
     */
    public String yunUrl = "";

    /**
     * The payment call is posted to the current thread's Handler, so it runs from the message
     * queue after onCreate returns, not during it. A missing "single" extra defaults to the
     * multi-product path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        yunUrl = intent.getStringExtra("yunUrl");
        String jsonStr = intent.getStringExtra("json");
        final boolean single = intent.getBooleanExtra("single", false);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // "single" selects the per-product gateway API, whose async callback picks the
                // next step from the product code. Otherwise the comma-separated product list goes
                // to the web cashier.
                if (single) {
                    //云账户单个产品接口
                    payBySingle(MainActivity.this, jsonStr, new OnPayResultListener() {
                        @Override
                        public void onSuccess(OrderInfo orderInfo) {
                            // Dispatches on the product code kept in OrderInfo by payBySingle. A
                            // code that matches no branch sets no result and does not finish, so
                            // the activity simply stays open.
                            String productCode = orderInfo.getProductCode();
                            if ("02010005".equals(productCode)) {
                                // Product 02010005 needs no further screen: the token id becomes
                                // the result at once, with payType "1".
                                finishWithTokenId(orderInfo.getTokenId());
                            } else if ("02020004".equals(productCode) || "02020006".equals(productCode)) {
                                // No result is set here; the activity finishes the next time it
                                // resumes.
                                shouldFinishOnResume = true;
                            } else if ("02030001".equals(productCode)) {
                                //银联
                                UPPayAssistEx.startPay(MainActivity.this,
                                        null,
                                        null,
                                        orderInfo.getTradeNo(),
                                        "00");
                            } else if ("02040001".equals(productCode)) {
                                //SPS
                                String sandTn = orderInfo.getSandTn();
                                // SpsCallback receives this activity, so it can report the SPS
                                // outcome back to it.
                                new SpsDock(MainActivity.this)
                                        .callSps(sandTn, new SpsCallback(MainActivity.this));
                            } else if ("02000002".equals(productCode)) {
                                // The trade URL is copied for the user to paste elsewhere, and the
                                // dialog's button listener is given this activity.
                                String tradeUrl = orderInfo.getTradeUrl();
                                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("tradeUrl", tradeUrl));
                                showCopiedDialog(MainActivity.this);
                            } else if ("02010007".equals(productCode)) {
                                // openH5Web needs the mer_order_no and order_amt that payBySingle
                                // stored for 02010007, plus a non-empty yunUrl.
                                openH5Web(orderInfo);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // Failures are still returned as RESULT_OK; the caller tells them
                            // apart by resultCode "0002" and the failReason text inside
                            // PayResultInfo.
                            PayResultInfo payResultInfo = new PayResultInfo();
                            payResultInfo.setResultCode("0002");
                            payResultInfo.setFailReason(errorMsg);
                            setPayResult(Activity.RESULT_OK, payResultInfo);
                            finish();
                        }
                    });
                } else {
                    payByMulti(MainActivity.this, jsonStr);
                }
            }
        });
    }

    /**
     * Handles a deep link back into this activity. payCode "2" gives payType "2" with "0000"; any
     * other value, or no payCode, gives "0002". The result is set, but this method does not finish
     * the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            PayResultInfo payResultInfo = new PayResultInfo();
            if ("2".equals(data.getQueryParameter("payCode"))) {
                payResultInfo.setPayType("2");
                payResultInfo.setResultCode("0000");
            } else {
                payResultInfo.setResultCode("0002");
            }
            setPayResult(Activity.RESULT_OK, payResultInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets a handed-off flow end this screen once the user returns to it, keeping whatever
        // result was set earlier.
        if (shouldFinishOnResume) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent (for example a screen closed without a result) sets no result; the
        // activity only waits to finish on its next resume.
        if (data == null) {
            shouldFinishOnResume = true;
            return;
        }
        // Only RESULT_OK is routed by request code; any other resultCode with data becomes a
        // "0002" failure using the "failReason" extra.
        if (resultCode == Activity.RESULT_OK) {
            // Request 100 is the SandWebActivity started by payByMulti; its returned OrderInfo
            // says what to do next.
            if (requestCode == 100) {
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                // With no OrderInfo in the reply, the Intent is read as a plain "pay_result" reply
                // instead.
                if (orderInfo == null) {
                    handlePayResultIntent(data);
                    return;
                }
                // Fields are checked in a fixed priority: tokenId, tradeNo, sandTn, tradeUrl,
                // h5UrlTokenId, accountPaySuccess, h5PayResAction, and the first non-empty one
                // wins. The first five hand off to another flow and return without finishing; the
                // last two set a result and fall through to finish().
                if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                    finishWithTokenId(orderInfo.getTokenId());
                    return;
                } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                    //银联
                    UPPayAssistEx.startPay(MainActivity.this,
                            null,
                            null,
                            orderInfo.getTradeNo(),
                            "00");
                    // The UnionPay reply comes back to onActivityResult later, so this screen must
                    // stay open.
                    return;
                } else if (!TextUtils.isEmpty(orderInfo.getSandTn())) {
                    String sandTn = orderInfo.getSandTn();
                    new SpsDock(MainActivity.this).callSps(sandTn,
                            new SpsCallback(MainActivity.this));
                    return;
                } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                    String tradeUrl = orderInfo.getTradeUrl();
                    ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("tradeUrl", tradeUrl));
                    showCopiedDialog(MainActivity.this);
                    return;
                } else if (!TextUtils.isEmpty(orderInfo.getH5UrlTokenId())) {
                    openH5Web(orderInfo);
                    return;
                } else if (!TextUtils.isEmpty(orderInfo.getAccountPaySuccess())) {
                    // Account payment success is reported as "0000" with no payType.
                    PayResultInfo payResultInfo = new PayResultInfo();
                    payResultInfo.setResultCode("0000");
                    setPayResult(Activity.RESULT_OK, payResultInfo);
                } else if (!TextUtils.isEmpty(orderInfo.getH5PayResAction())) {

                    // Only the action string is passed back; resultCode stays unset.
                    PayResultInfo payResultInfo = new PayResultInfo();
                    payResultInfo.setAction(orderInfo.getH5PayResAction());
                    setPayResult(Activity.RESULT_OK, payResultInfo);
                } else {
                    // An OrderInfo with none of these fields set leaves the activity open with no
                    // result.
                    return;
                }
            } else if (requestCode == 10) {
                // handlePayResultIntent finishes by itself, so this branch must return and not
                // reach the finish() below.
                handlePayResultIntent(data);
                return;
            } else if (requestCode == 11) {

                // Request 11 is YunWebActivity from openH5Web. An empty PayResultInfo is returned,
                // so the caller receives no resultCode for this path.
                PayResultInfo payResultInfo = new PayResultInfo();
                setPayResult(Activity.RESULT_OK, payResultInfo);
            } else {
                return;
            }
        } else {
            PayResultInfo payResultInfo = new PayResultInfo();
            payResultInfo.setResultCode("0002");
            payResultInfo.setFailReason(data.getStringExtra("failReason"));
            setPayResult(Activity.RESULT_OK, payResultInfo);
        }
        // Reached only by the branches that set a final result and need no further screen.
        finish();
    }

    /**
     * Wraps the info under the "payResultInfo" extra. It does not finish the activity, and a later
     * call replaces the earlier result.
     */
    public final void setPayResult(int resultCode, PayResultInfo resultInfo) {
        Intent intent = new Intent();
        intent.putExtra("payResultInfo", resultInfo);
        setResult(resultCode, intent);
    }

    /**
     * Tells the user the text is on the clipboard. What happens on "确定" is up to
     * CopyDialogListener, which is given this activity.
     */
    public void showCopiedDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("已复制到剪切板");
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new CopyDialogListener(this));
        builder.create().show();
    }

    /**
     * Reads "pay_result" case-insensitively: "SUCCESS" or "success" gives payType "3" with "0000",
     * and any other non-empty value gives "0002". A missing or empty value sets no result at all,
     * yet the activity still finishes, so the caller keeps any result set earlier.
     */
    public final void handlePayResultIntent(Intent data) {
        String resultCode = data.getStringExtra("pay_result");
        if (!TextUtils.isEmpty(resultCode)) {
            PayResultInfo payResultInfo = new PayResultInfo();
            if (resultCode.equalsIgnoreCase("success")) {
                payResultInfo.setPayType("3");
                payResultInfo.setResultCode("0000");
            } else {
                payResultInfo.setResultCode("0002");
            }
            setPayResult(Activity.RESULT_OK, payResultInfo);
        }
        finish();
    }

    public void openH5Web(OrderInfo orderInfo) {
        // A null or empty yunUrl can't form the H5 address, so the flow ends at once as a "0002"
        // failure.
        if (TextUtils.isEmpty(yunUrl)) {
            PayResultInfo payResultInfo = new PayResultInfo();
            payResultInfo.setResultCode("0002");
            payResultInfo.setFailReason("无效url");
            setPayResult(Activity.RESULT_OK, payResultInfo);

            finish();
        } else {
            // yunUrl is joined to the parameters with no separator and no URL encoding, so it must
            // already end with "?" or "&". For example, yunUrl ending in "?" with token "T1",
            // order "M9" and amount "0.01" yields yunUrl +
            // "token_id=T1&mer_order_no=M9&order_amt=0.01". The page's outcome returns as request
            // code 11.
            String tokenIdParam = "token_id=" + orderInfo.getH5UrlTokenId();
            String merOrderNoParam = "mer_order_no=" + orderInfo.getMerOrderNo();
            String orderAmtParam = "order_amt=" + orderInfo.getOrderAmt();
            // 创建一个 Intent 对象
            Intent intent = new Intent(this, YunWebActivity.class);
            // 创建一个 Bundle 对象，用于存储数据
            Bundle bundle = new Bundle();
            // 将数据放入 Bundle 中
            bundle.putString("url", yunUrl + tokenIdParam + "&" + merOrderNoParam + "&" + orderAmtParam);
            // 将 Bundle 对象放入 Intent 中
            intent.putExtras(bundle);

            // 启动带有 Bundle 数据的目标 Activity
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Used both for the immediate 02010005 reply and for a tokenId returned by SandWebActivity;
     * payType "1" marks a token result.
     */
    public void finishWithTokenId(String tokenId) {
        PayResultInfo payResultInfo = new PayResultInfo();
        payResultInfo.setPayType("1");
        payResultInfo.setTokenId(tokenId);
        setPayResult(Activity.RESULT_OK, payResultInfo);
        finish();
    }

    /**
     * Sends one product's order to the gateway. The four cloud-account codes switch the static
     * PayConfig.baseUrl to the gateway host, and other codes switch it to the cashier host. The
     * value stays set for later requests in the process. Any exception, including a missing
     * mer_key, notify_url, return_url, goods_name, pay_extra or sign reaching URLEncoder.encode,
     * is reported once through onError.
     */
    private static void payBySingle(final MainActivity context, String jsonStr, final OnPayResultListener onPayResultListener) {
        try {
            OrderInfo orderInfo = new OrderInfo();
            JSONObject object = JSONObject.parseObject(jsonStr);
            String productCode = object.getString("product_code");

            orderInfo.setProductCode(productCode);
            if (Arrays.asList("04010001", "04010003", "04010004", "00000001").contains(productCode)) {
                PayConfig.baseUrl = "https://gateway.checkout.example";
            } else {
                PayConfig.baseUrl = "https://cashier.checkout.example";
            }
            // meta_option is a JSON array holding one object: platform "Android", device id,
            // package name and the caller's jump_scheme. The package name stays null if the lookup
            // throws.
            HashMap<String, Object> map = new HashMap<>();
            map.put("s", "Android");
            map.put("n", DeviceUtil.getDeviceId(context));
            String packageName = null;
            try {
                packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("id", packageName);
            map.put("sc", object.getString("jump_scheme"));
            JSONObject extObj = JSONObject.parseObject(JSON.toJSONString(map));
            JSONArray extArr = new JSONArray();
            extArr.add(extObj);

            // These fields are URL-encoded in place inside the JSON body before it is sent.
            object.put("meta_option", URLEncoder.encode(extArr.toString()));
            object.put("mer_key", URLEncoder.encode(object.getString("mer_key")));
            object.put("notify_url", URLEncoder.encode(object.getString("notify_url")));
            object.put("return_url", URLEncoder.encode(object.getString("return_url")));
            object.put("goods_name", URLEncoder.encode(object.getString("goods_name")));
            //选填项微信一码付，缺少则终止调用，并提示客户
            if ("02010005".equals(productCode)) {
                // pay_extra is parsed here while still raw, before its encoding below; after
                // encoding it would no longer parse as JSON. All four mini-program keys are
                // required for 02010005, otherwise onError fires and no request is made.
                JSONObject payJson = JSONObject.parseObject(object.getString("pay_extra"));
                boolean hasMiniProgram = payJson.containsKey("wx_app_id") && payJson.containsKey("gh_ori_id")
                        && payJson.containsKey("path_url") && payJson.containsKey("miniProgramType");
                if (!hasMiniProgram) {
                    onPayResultListener.onError("请检查[pay_extra]参数");
                    return;
                }
                orderInfo.setWxAppId(payJson.getString("wx_app_id"));
                orderInfo.setGhOriId(payJson.getString("gh_ori_id"));
                orderInfo.setPathUrl(payJson.getString("path_url"));
                orderInfo.setMiniProgramType(payJson.getString("miniProgramType"));
            }
            object.put("pay_extra", URLEncoder.encode(object.getString("pay_extra")));
            object.put("sign", URLEncoder.encode(object.getString("sign")));
            if (object.containsKey("extend")) {
                // extend and extend_params are decoded first, so both raw and already-encoded
                // input end up encoded once. For example, "a b" and "a%20b" both become "a+b".
                object.put("extend", URLEncoder.encode(URLDecoder.decode(object.getString("extend"))));
            }
            if (object.containsKey("extend_params")) {
                object.put("extend_params", URLEncoder.encode(URLDecoder.decode(object.getString("extend_params"))));
            }
            if ("02010007".equals(productCode)) {
                // Stored for openH5Web, which builds the H5 page URL from these two values once
                // the callback reports success.
                orderInfo.setMerOrderNo(object.getString("mer_order_no"));
                orderInfo.setOrderAmt(object.getString("order_amt"));
            }

            // 05030001 uses the quick-pay endpoint and its own callback. Every other code goes to
            // /gateway/api, and ApiCallback receives the product code and the OrderInfo built
            // here.
            if ("05030001".equals(productCode)) {
                String url = PayConfig.baseUrl + "/gateway/quick";
                PayApi.request(context, url, object.toString(), new QuickPayCallback(context, onPayResultListener));
            } else {
                String url = PayConfig.baseUrl + "/gateway/api";
                PayApi.request(context, url, object.toString(), new ApiCallback(productCode, context, onPayResultListener, orderInfo));

            }
        } catch (Exception e) {
            onPayResultListener.onError("请检查请求参数");
        }
    }

    /**
     * Opens the web cashier for one or more comma-separated product codes. Each required key that
     * is missing shows a message and returns without setting a result or finishing. Any exception
     * during parsing shows the generic message. Only a complete request builds the URL and starts
     * SandWebActivity with request code 100.
     */
    private static void payByMulti(final Context context, String jsonStr) {
        OrderInfo orderInfo = new OrderInfo();
        try {
            JSONObject object = JSONObject.parseObject(jsonStr);
            //判断是否云账户产品，云账户产品需要单个接口请求
            String productCode = object.getString("product_code");
            // Any cloud-account code in the list rejects the whole request. removeAll shrinks the
            // list only when one is present: for "02010005,04010001", the size goes from 2 to 1,
            // which triggers the message.
            List<String> productCodes = new ArrayList<>();
            Collections.addAll(productCodes, productCode.split(","));

            List<String> cloudProductCodes = Arrays.asList("04010001", "04010003", "04010004", "00000001");
            int length = productCodes.size();
            productCodes.removeAll(cloudProductCodes);
            if (productCodes.size() != length) {
                PayConfig.showMessage(context, "云账户产品请使用Single接口");
                return;
            }
            orderInfo.setVersion(object.getString("version"));
            orderInfo.setMerNo(object.getString("mer_no"));
            orderInfo.setMerKey(object.getString("mer_key"));
            orderInfo.setMerOrderNo(object.getString("mer_order_no"));
            orderInfo.setCreateTime(object.getString("create_time"));
            orderInfo.setExpireTime(object.getString("expire_time"));
            orderInfo.setOrderAmt(object.getString("order_amt"));
            orderInfo.setNotifyUrl(object.getString("notify_url"));
            orderInfo.setReturnUrl(object.getString("return_url"));
            orderInfo.setCreateIp(object.getString("create_ip"));
            orderInfo.setGoodsName(object.getString("goods_name"));
            orderInfo.setStoreId(object.getString("store_id"));
            orderInfo.setProductCode(object.getString("product_code"));
            if (object.containsKey("clear_cycle")) {
                orderInfo.setClearCycle(object.getString("clear_cycle"));
            } else {
                PayConfig.showMessage(context, "缺少[clear_cycle]参数");
                return;
            }
            if (object.containsKey("pay_extra")) {
                orderInfo.setPayExtra(object.getString("pay_extra"));
            } else {
                PayConfig.showMessage(context, "缺少[pay_extra]参数");
                return;
            }
            if (object.containsKey("accsplit_flag")) {
                orderInfo.setAccsplitFlag(object.getString("accsplit_flag"));
            } else {
                PayConfig.showMessage(context, "缺少[accsplit_flag]参数");
                return;
            }
            if (object.containsKey("jump_scheme")) {
                orderInfo.setJumpScheme(object.getString("jump_scheme"));
            } else {
                PayConfig.showMessage(context, "缺少[jump_scheme]参数");
                return;
            }
            if (object.containsKey("sign_type")) {
                orderInfo.setSignType(object.getString("sign_type"));
            } else {
                PayConfig.showMessage(context, "缺少[sign_type]参数");
                return;
            }
            if (object.containsKey("sign")) {
                orderInfo.setSign(object.getString("sign"));
            } else {
                PayConfig.showMessage(context, "缺少[sign]参数");
                return;
            }
            if (object.containsKey("activity_no")) {
                orderInfo.setActivityNo(object.getString("activity_no"));
            }
            if (object.containsKey("benefit_amount")) {
                orderInfo.setBenefitAmount(object.getString("benefit_amount"));
            }
            if (object.containsKey("extend")) {
                orderInfo.setExtend(object.getString("extend"));
            }
            if (object.containsKey("limit_pay")) {
                orderInfo.setLimitPay(object.getString("limit_pay"));
            }
            if (object.containsKey("channel_mid")) {
                orderInfo.setChannelMid(object.getString("channel_mid"));
            }
            if (object.containsKey("extend_params")) {
                orderInfo.setExtendParams(object.getString("extend_params"));
            }

            // contains() is tested on the whole comma-separated string, so 01010005 or 02010005
            // anywhere in the list requires the four mini-program keys in pay_extra.
            if (!TextUtils.isEmpty(productCode) && (productCode.contains("01010005") || productCode.contains("02010005"))) {
                //选填项微信一码付，缺少则终止调用，并提示客户
                JSONObject payJson = JSONObject.parseObject(orderInfo.getPayExtra());
                boolean hasMiniProgram = payJson.containsKey("wx_app_id") && payJson.containsKey("gh_ori_id")
                        && payJson.containsKey("path_url") && payJson.containsKey("miniProgramType");
                if (!hasMiniProgram) {
                    PayConfig.showMessage(context, "请检查[pay_extra]参数");
                    return;
                }
                orderInfo.setWxAppId(payJson.getString("wx_app_id"));
                orderInfo.setGhOriId(payJson.getString("gh_ori_id"));
                orderInfo.setPathUrl(payJson.getString("path_url"));
                orderInfo.setMiniProgramType(payJson.getString("miniProgramType"));
            }
        } catch (Exception e) {
            PayConfig.showMessage(context, "缺少参数，请对照文档4.1节自行检查");
            return;
        }
        // Builds the same single-element meta_option array as payBySingle, using the validated
        // jump_scheme.
        HashMap<String, Object> map = new HashMap<>();
        map.put("s", "Android");
        map.put("n", DeviceUtil.getDeviceId(context));
        String packageName = null;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("id", packageName);
        map.put("sc", orderInfo.getJumpScheme());
        JSONObject extObj = JSONObject.parseObject(JSON.toJSONString(map));
        JSONArray extArr = new JSONArray();
        extArr.add(extObj);
        // Each optional parameter becomes "&key=value" only when its key was present in the input,
        // and stays empty otherwise.
        String activityNo = "";
        if (orderInfo.getActivityNo() != null) {
            activityNo = "&activity_no=" + orderInfo.getActivityNo();

        }
        String benefitAmount = "";
        if (orderInfo.getBenefitAmount() != null) {
            benefitAmount = "&benefit_amount=" + orderInfo.getBenefitAmount();

        }

        String extend = "";
        if (orderInfo.getExtend() != null) {
            // Decoded and then re-encoded so that raw and already-encoded values are both sent
            // encoded exactly once; extend_params below is treated the same way.
            extend = "&extend=" + URLEncoder.encode(URLDecoder.decode(orderInfo.getExtend()));
        }
        String limitPay = "";
        if (orderInfo.getLimitPay() != null) {
            limitPay = "&limit_pay=" + orderInfo.getLimitPay();
        }
        String channelMid = "";
        if (orderInfo.getChannelMid() != null) {
            channelMid = "&channel_mid=" + orderInfo.getChannelMid();

        }
        String extendParams = "";
        if (orderInfo.getExtendParams() != null) {
            extendParams = "&extend_params=" + URLEncoder.encode(URLDecoder.decode(orderInfo.getExtendParams()));
        }
        Intent intent = new Intent(context, SandWebActivity.class);
        // The host here is fixed and does not follow PayConfig.baseUrl. Only mer_key, notify_url,
        // return_url, goods_name, pay_extra, meta_option, sign and the two extend fields are
        // URL-encoded; other values are appended as given, and sign_type and sign come last.
        String url = "https://cashier.checkout.example/pay/sdk?version=" + orderInfo.getVersion() +
                "&mer_no=" + orderInfo.getMerNo() +
                "&mer_key=" + URLEncoder.encode(orderInfo.getMerKey()) +
                "&mer_order_no=" + orderInfo.getMerOrderNo() +
                "&create_time=" + orderInfo.getCreateTime() +
                "&expire_time=" + orderInfo.getExpireTime() +
                "&order_amt=" + orderInfo.getOrderAmt() +
                "&notify_url=" + URLEncoder.encode(orderInfo.getNotifyUrl()) +
                "&return_url=" + URLEncoder.encode(orderInfo.getReturnUrl()) +
                "&create_ip=" + orderInfo.getCreateIp() +
                "&goods_name=" + URLEncoder.encode(orderInfo.getGoodsName()) +
                "&store_id=" + orderInfo.getStoreId() +
                "&product_code=" + orderInfo.getProductCode() +
                "&clear_cycle=" + orderInfo.getClearCycle() +
                "&pay_extra=" + URLEncoder.encode(orderInfo.getPayExtra()) +
                "&meta_option=" + URLEncoder.encode(extArr.toString()) +
                "&accsplit_flag=" + orderInfo.getAccsplitFlag() + activityNo + benefitAmount +
                extend +
                limitPay +
                channelMid +
                extendParams +
                "&sign_type=" + orderInfo.getSignType() +
                "&sign=" + URLEncoder.encode(orderInfo.getSign());

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The OrderInfo also rides along in the bundle for SandWebActivity; an OrderInfo in its
        // reply is read by the request-100 branch of onActivityResult.
        bundle.putSerializable("orderInfo", orderInfo);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 100);
    }
}
