/*
 * Posts a JSON body to a URL on a new thread and hands the parsed reply to a Callback on the main
 * thread. A reply whose code is "0000" goes to onSuccess; any other reply goes to onFailure with
 * its msg. Any exception while connecting, writing, reading or parsing goes to onFailure with the
 * exception's text. Each call makes its own thread and connection, so replies to separate calls
 * can arrive in any order.
 */
package sdk.pay.core.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 网关请求：子线程POST订单JSON，主线程回调网关的应答（code为0000）或失败原因
 */
public class PayApi {

    public interface Callback {

        void onSuccess(JSONObject answer);

        void onFailure(String message);
    }

    public static void request(Context context, final String url, final String body, final Callback callback) {
        // Bound to the main looper rather than the caller's, so callbacks run where they can touch
        // views even when request is called from another thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    // HttpURLConnection throws an IOException here for error statuses such as 404
                    // or 500, so those reach onFailure as exception text, not as the error body.
                    try (InputStream in = connection.getInputStream()) {
                        final JSONObject answer = JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if ("0000".equals(answer.getString("code"))) {
                                    callback.onSuccess(answer);
                                } else {
                                    callback.onFailure(answer.getString("msg"));
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e.toString());
                        }
                    });
                }
            }
        }).start();
    }
}
