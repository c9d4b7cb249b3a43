/*
 * Shows a modal loading dialog with a transparent background style and a loading layout, and hides
 * it again. show builds a new Dialog on each call and keeps it in a field. dismiss acts on that
 * field, so it must follow a show call.
 */
package easy.zip.andunzip.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import easy.zip.andunzip.R;

import net.bohush.geometricprogressview.GeometricProgressView;

public class LoadingDialog {

    public Context context;
    public Dialog dialog;
    private GeometricProgressView progressView;
    public static String encodedKey = "ZWFzeXRvZXh0cmFjdHppcGZpbGVzaW50aGlzYXBw";

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show() {
        this.dialog = new Dialog(this.context, R.style.TransparentBackground);
        // Requested before setContentView, as Android requires.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.activity_loading);
        // Because the dialog can't be cancelled, back presses and outside taps don't close it;
        // only dismiss does.
        this.dialog.setCancelable(false);
        this.progressView = new GeometricProgressView(this.context);
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
