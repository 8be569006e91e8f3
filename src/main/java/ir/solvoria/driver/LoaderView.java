/*
 * Wraps a translucent dialog holding a RotateLoading spinner; show starts both and cancel stops
 * both.
 */
package ir.solvoria.driver;

import android.app.Activity;
import android.app.Dialog;

import com.victor.loading.rotate.RotateLoading;

/**
 * The full-screen progress dialog of custom_progress_dialog, spinning while it shows.
 */
public class LoaderView {
    private final Dialog dialog;
    private final RotateLoading loading;

    public LoaderView(Activity activity) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.custom_progress_dialog);
        // Back cannot close it, so every show needs a matching cancel or loaderDismiss from the
        // caller.
        dialog.setCancelable(false);
        loading = dialog.findViewById(R.id.rotateloading_register);
    }

    public void show() {
        dialog.show();
        loading.start();
    }

    public void cancel() {
        loading.stop();
        dialog.cancel();
    }

    public RotateLoading loaderObject() {
        return loading;
    }

    /**
     * Dismisses the dialog without stopping the spinner, unlike cancel.
     */
    public void loaderDismiss() {
        dialog.dismiss();
    }
}
