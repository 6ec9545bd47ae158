/*
 * Tests of single mode, where MainActivity sends the order through PayApi and acts on the
 * gateway's answer. Each test starts from the single.json fixture with one product code and
 * optional field changes. It then checks the result, the started screen, the clipboard or the
 * dialog. Tokens and trade numbers in answers vary, so they are matched by pattern rather than
 * value.
 */
package com.pay.paytypelibrary.activity;

import static com.pay.paytypelibrary.activity.MainActivityTest.order;
import static com.pay.paytypelibrary.activity.MainActivityTest.result;
import static com.pay.paytypelibrary.activity.PayExample.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pay.paytypelibrary.base.PayResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Single mode, through PayApi and the gateway's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePayTest {

    /**
     * change holds key/value pairs, key at each even index and value after it; an odd count
     * throws. A null value puts a null that toJSONString leaves out, which removes the key, e.g.
     * ("mer_order_no", null) yields the missing-parameter reason.
     */
    private static MainActivity single(String productCode, String... change) throws Exception {
        JSONObject order = JSONObject.parseObject(order("single.json"));
        order.put("product_code", productCode);
        for (int i = 0; i < change.length; i += 2) {
            order.put(change[i], change[i + 1]);
        }
        // Every single-mode order uses the same yunUrl, ending in "?".
        return start(order.toJSONString(), true, "https://yun.example/stay?");
    }

    @Test
    public void gatewayTokenReturnsPayType1() throws Exception {
        // Product 02010005 finishes with pay type 1 and a 32-character hex token from the gateway.
        PayResultInfo info = result(single("02010005"));
        assertEquals("1", info.getPayType());
        assertTrue(info.getTokenId().matches("[0-9a-f]{32}"));
    }

    @Test
    public void refusedOrdersReturnFailure() throws Exception {
        // Three refusals: a pay_extra with only gh_ori_id, a missing mer_order_no and a missing
        // mer_key. Each finishes with a failure reason, and the last also checks code 0002 and a
        // general check-the-parameters reason.
        assertEquals("请检查[pay_extra]参数", result(single("02010005", "pay_extra", "{\"gh_ori_id\":\"gh_01\"}")).getFailReason());
        assertEquals("缺少参数[mer_order_no]", result(single("02010005", "mer_order_no", null)).getFailReason());
        PayResultInfo info = result(single("02010005", "mer_key", null));
        assertEquals("0002", info.getResultCode());
        assertEquals("请检查请求参数", info.getFailReason());
    }

    @Test
    public void gatewayAnswerOpensWhatTheProductNeeds() throws Exception {
        // 02030001 forwards the gateway's trade number to the next screen as "tn".
        MainActivity main = single("02030001");
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("tn").matches("[0-9a-f]{32}"));
        // 02000002's trade URL is copied to the clipboard and announced in a dialog.
        main = single("02000002");
        String copied = ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("https://cashier.checkout.example/trade?mer_order_no=M2&order_amt=0.11&token="));
        assertEquals("已复制到剪切板", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // 02010007 with order_amt changed to 0.12 shows that amount in the cloud-account page URL.
        main = single("02010007", "order_amt", "0.12");
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").matches("https://yun.example/stay[?]token_id=[0-9a-f]{32}&mer_order_no=M2&order_amt=0.12"));
        // 02020004 opens an ACTION_VIEW pay page, and MainActivity finishes when it next resumes.
        main = single("02020004");
        Intent payPage = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, payPage.getAction());
        assertTrue(payPage.getDataString().startsWith("https://cashier.checkout.example/pay?mer_order_no=M2&"));
        main.onResume();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cloudAccountAndQuickPayOpenCashierPages() throws Exception {
        // 04010001 opens the answer's cashier URL and 05030001 its quick-pay URL, each as the next
        // screen MainActivity starts.
        MainActivity main = single("04010001");
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").startsWith("https://gateway.checkout.example/cashier?mer_order_no=M2&"));
        main = single("05030001");
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").startsWith("https://cashier.checkout.example/quick?mer_order_no=M2&"));
    }
}
