/*
 * Dialog button handler that dismisses the dialog and then finishes MainActivity; the tests click
 * the copied-to-clipboard dialog's negative button and expect the activity to be finishing.
 */
package sdk.pay.core.ui;

import android.content.DialogInterface;

import com.pay.paytypelibrary.activity.MainActivity;

/**
 * 已复制到剪切板：确定后关闭
 */
public class CopyDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public CopyDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
