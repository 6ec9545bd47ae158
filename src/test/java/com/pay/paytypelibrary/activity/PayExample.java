/*
 * Example test and shared starter. start launches MainActivity with the order JSON, the single
 * flag and the yunUrl as extras, after clearing old toasts and dialogs. settle then runs the main
 * looper until MainActivity has done something visible. pay() takes those three inputs from system
 * properties and prints the started screen, message, dialog and result, so an order can be tried
 * without writing assertions.
 */
package com.pay.paytypelibrary.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start (README): plays the caller app with the order in -Dpay.json, -Dpay.single and -Dpay.yunUrl,
 * and prints what MainActivity did: the screen it started, what it showed, or its result.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    static MainActivity start(String json, boolean single, String yunUrl) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("single", single);
        intent.putExtra("yunUrl", yunUrl);
        // Resetting here lets settle and the tests see only what this start shows.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // In single mode the answer is posted from PayApi's own thread, so a single idle right
        // after setup may not see it.
        settle(activity);
        return activity;
    }

    /**
     * Runs the main looper (10 s at most) until the activity finishes, starts a screen or shows something new.
     */
    static void settle(Activity activity) throws InterruptedException {
        // 100 rounds with a 100 ms sleep cap the wait at about 10 s; on timeout it returns without
        // failing, leaving the caller's checks to fail.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.isFinishing() || shadowOf(activity).peekNextStartedActivity() != null
                    || ShadowToast.getLatestToast() != null || ShadowAlertDialog.getLatestAlertDialog() != null) {
                return;
            }
            // The sleep gives the request thread time to post its reply before the next idle.
            Thread.sleep(100);
        }
    }

    @Test
    public void pay() throws Exception {
        // pay.json names a file path, not JSON text; without the property, the path lookup throws.
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("pay.json"))), StandardCharsets.UTF_8);
        // Boolean.getBoolean is true only when pay.single is set to "true", in any letter case;
        // yunUrl defaults to empty.
        MainActivity activity = start(json, Boolean.getBoolean("pay.single"), System.getProperty("pay.yunUrl", ""));
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            // Explicit intents print their component class; implicit ones, such as ACTION_VIEW pay
            // pages, print their action and data.
            System.out.println("started: " + (started.getComponent() != null ? started.getComponent().getClassName()
                    : started.getAction() + " " + started.getDataString()) + " " + started.getExtras());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("message: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getMessage());
        }
        if (activity.isFinishing()) {
            Intent result = shadowOf(activity).getResultIntent();
            // Printed as JSON, or as "none" when MainActivity finished without a result intent.
            System.out.println("result: " + (result == null ? "none" : JSON.toJSONString(result.getSerializableExtra("payResultInfo"))));
        }
    }
}
