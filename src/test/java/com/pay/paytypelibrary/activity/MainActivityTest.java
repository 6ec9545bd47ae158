/*
 * Robolectric tests of MainActivity in cashier mode, where the order goes to a cashier page
 * instead of the gateway. Each test starts MainActivity from the cashier.json fixture. It plays
 * the page by building SandWebActivity from the intent MainActivity started and calling
 * postMessage, then feeds the page's result back with receiveResult. The checks read the
 * PayResultInfo set as MainActivity's result, the next screen it started, or the toast or dialog
 * it showed. SinglePayTest reuses the order and result helpers.
 */
package com.pay.paytypelibrary.activity;

import static com.pay.paytypelibrary.activity.PayExample.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.pay.paytypelibrary.base.PayResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Cashier mode, and what comes back from the pages and paying apps.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Fixtures are read relative to the working directory, so the tests must run from the module
     * root.
     */
    static String order(String name) throws Exception {
        return Files.readString(Paths.get("src/test/java/com/pay/paytypelibrary/activity/" + name));
    }

    /**
     * Asserts the activity is finishing before reading its result, so a test fails here instead of
     * reading a result that was never set.
     */
    static PayResultInfo result(Activity activity) {
        assertTrue(activity.isFinishing());
        return (PayResultInfo) shadowOf(activity).getResultIntent().getSerializableExtra("payResultInfo");
    }

    /**
     * The started cashier page hands back the outcome, which returns to MainActivity.
     */
    static SandWebActivity page(MainActivity main, String outcome) {
        // getNextStartedActivity removes the intent from the queue, so a later call returns
        // whatever MainActivity starts next.
        Intent started = shadowOf(main).getNextStartedActivity();
        SandWebActivity page = Robolectric.buildActivity(SandWebActivity.class, started).setup().get();
        // With a null outcome the page is left open for the caller to drive, as failedPageAndBack
        // does through its WebViewClient.
        if (outcome != null) {
            page.postMessage(outcome);
            // Passes the page's own result code and intent to MainActivity, as the system would
            // when the page closes.
            shadowOf(main).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        }
        return page;
    }

    static MainActivity cashier() throws Exception {
        return start(order("cashier.json"), false, "https://yun.example/stay?");
    }

    @Test
    public void cashierPageTokenReturnsPayType1() throws Exception {
        MainActivity main = cashier();
        // Taking the intent through the for-result queue proves the page was started for result,
        // which is needed for its outcome to come back.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SandWebActivity.class.getName(), started.getComponent().getClassName());
        // The page URL carries the order fields as a URL-encoded query, so reserved characters in
        // mer_key appear as %XX escapes.
        assertTrue(started.getStringExtra("url").startsWith("https://cashier.checkout.example/pay/sdk?version=10&mer_no=68888&mer_key=KEY%2B%2F%3D1&mer_order_no=M1&"));
        // A posted token_id alone is reported as pay type 1 with that token.
        page(main, "{\"token_id\":\"TK1\"}");
        PayResultInfo info = result(main);
        assertEquals("1", info.getPayType());
        assertEquals("TK1", info.getTokenId());
    }

    @Test
    public void cashierOrderChecksShowMessages() throws Exception {
        JSONObject order = JSONObject.parseObject(order("cashier.json"));
        // Three bad orders, each expected to show its own toast; first, a required key is removed.
        order.remove("clear_cycle");
        start(order.toJSONString(), false, "");
        assertEquals("缺少[clear_cycle]参数", ShadowToast.getTextOfLatestToast());
        order = JSONObject.parseObject(order("cashier.json"));
        // Next, a cloud-account code mixed into a cashier product list is refused, and the message
        // points the caller to the single interface.
        order.put("product_code", "02010006,04010001");
        start(order.toJSONString(), false, "");
        assertEquals("云账户产品请使用Single接口", ShadowToast.getTextOfLatestToast());
        order.put("product_code", "02010005");
        // Last, a pay_extra holding only wx_app_id is refused for 02010005.
        order.put("pay_extra", "{\"wx_app_id\":\"wx01\"}");
        MainActivity main = start(order.toJSONString(), false, "");
        assertEquals("请检查[pay_extra]参数", ShadowToast.getTextOfLatestToast());
        // A failed check starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pageOutcomesEndInResults() throws Exception {
        MainActivity main = cashier();
        // account_pay_success "1" ends with result code 0000.
        page(main, "{\"account_pay_success\":\"1\"}");
        assertEquals("0000", result(main).getResultCode());
        main = cashier();
        // h5_pay_res_action is passed back unchanged as the result's action.
        page(main, "{\"h5_pay_res_action\":\"close\"}");
        assertEquals("close", result(main).getAction());
    }

    @Test
    public void unionPayResult() throws Exception {
        MainActivity main = cashier();
        // trade_no is forwarded as the "tn" extra to the next screen, whose pay_result "success"
        // ends as 0000 with pay type 3.
        page(main, "{\"trade_no\":\"TN1\"}");
        Intent unionPay = shadowOf(main).getNextStartedActivity();
        assertEquals("TN1", unionPay.getStringExtra("tn"));
        shadowOf(main).receiveResult(unionPay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        PayResultInfo info = result(main);
        assertEquals("0000", info.getResultCode());
        assertEquals("3", info.getPayType());
    }

    @Test
    public void walletDockResult() throws Exception {
        MainActivity main = cashier();
        page(main, "{\"sand_tn\":\"SN1\"}");
        // With no app handling the wallet's PAY action, MainActivity fails at once with 0002 and a
        // not-installed reason.
        assertEquals("0002", result(main).getResultCode());
        assertEquals("未安装钱包应用", result(main).getFailReason());
        ResolveInfo wallet = new ResolveInfo();
        wallet.activityInfo = new ActivityInfo();
        // Registering a handler for that action makes the next cashier run start the wallet with
        // the sandTn extra instead.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent("com.sand.sandbao.spsdock.PAY"), wallet);
        main = cashier();
        page(main, "{\"sand_tn\":\"SN2\"}");
        assertEquals("SN2", shadowOf(main).getNextStartedActivity().getStringExtra("sandTn"));
        main.sendBroadcast(new Intent("com.sand.sandbao.spsdock.RESULT").putExtra("paid", true));
        // Idling the main looper delivers the RESULT broadcast, whose paid flag true ends in 0000.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0000", result(main).getResultCode());
    }

    @Test
    public void payLinkCopiedAndDialogCloses() throws Exception {
        MainActivity main = cashier();
        // trade_url is copied to the clipboard and announced in a dialog; pressing the dialog's
        // negative button finishes MainActivity.
        page(main, "{\"trade_url\":\"https://cashier.checkout.example/trade?t=1\"}");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://cashier.checkout.example/trade?t=1", clipboard.getPrimaryClip().getItemAt(0).getText());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已复制到剪切板", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cloudH5PageOnYunUrl() throws Exception {
        MainActivity main = cashier();
        page(main, "{\"h5_url_token_id\":\"H1\"}");
        Intent yun = shadowOf(main).getNextStartedActivity();
        // h5_url_token_id becomes token_id on the yunUrl, followed by mer_order_no and order_amt
        // from the order. With an empty yunUrl, the result fails with an invalid-url reason
        // instead.
        assertEquals("https://yun.example/stay?token_id=H1&mer_order_no=M1&order_amt=0.11", yun.getStringExtra("url"));
        main = start(order("cashier.json"), false, "");
        page(main, "{\"h5_url_token_id\":\"H1\"}");
        assertEquals("无效url", result(main).getFailReason());
    }

    @Test
    public void comingBackThroughJumpScheme() throws Exception {
        MainActivity main = cashier();
        // A return through the jump scheme carrying payCode=2 sets pay type 2 and result 0000.
        main.onNewIntent(new Intent().setData(Uri.parse("shop://pay?payCode=2")));
        PayResultInfo info = (PayResultInfo) shadowOf(main).getResultIntent().getSerializableExtra("payResultInfo");
        assertEquals("2", info.getPayType());
        assertEquals("0000", info.getResultCode());
    }

    @Test
    public void failedPageAndBack() throws Exception {
        MainActivity main = cashier();
        // Peeking leaves the intent queued so page() can still take it, while this test keeps a
        // copy to pass to receiveResult.
        Intent started = shadowOf(main).peekNextStartedActivity();
        SandWebActivity page = page(main, null);
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // A load error makes the page return cancelled, and MainActivity reports it as 0002 with
        // the error description as the reason.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", started.getStringExtra("url"));
        shadowOf(main).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("0002", result(main).getResultCode());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", result(main).getFailReason());
        main = cashier();
        // A cancelled return with no data, followed by onResume, must leave MainActivity
        // finishing.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        main.onResume();
        assertTrue(main.isFinishing());
    }
}
