package marvel.media.bestringtone2018.utils;

import android.app.ProgressDialog;
import android.content.Context;

import marvel.media.bestringtone2018.R;

/**
 * One loading dialog at a time, shown while a tone is being prepared.
 */
public class CDialog {

    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
