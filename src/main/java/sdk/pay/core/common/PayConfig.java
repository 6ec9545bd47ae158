/*
 * Holds a static gateway address shared across the process, and a helper that shows a message as a
 * long Toast.
 */
package sdk.pay.core.common;

import android.content.Context;
import android.widget.Toast;

public class PayConfig {

    /**
     * 网关地址，payBySingle按产品选择
     */
    public static String baseUrl;

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
