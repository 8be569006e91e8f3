/*
 * Title-less translucent dialog built from internet_info_panel, showing the given title and
 * message and closing itself on a timer.
 */
package ir.solvoria.driver;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * A small dialog that tells the user about the connection: a title, the message and an OK control
 * that the caller wires to close it. It closes itself after duration milliseconds.
 */
public class InternetInfoPanel extends Dialog {

    public enum InternetInfoPanelType {
        MKInfoPanelTypeInfo
    }

    public InternetInfoPanel(Activity activity, InternetInfoPanelType type, String title, String message, int duration) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.internet_info_panel);
        ((TextView) findViewById(R.id.txt_info_title)).setText(title);
        ((TextView) findViewById(R.id.txt_info_message)).setText(message);
        // The timer starts at construction, not at show, so time before show counts against
        // duration. Handler() uses the constructing thread's looper, so the panel must be built on
        // a thread that has one.
        new Handler().postDelayed(() -> {
            if (isShowing() && !activity.isFinishing()) {
                cancel();
            }
        }, duration);
    }

    public View getIv_ok() {
        return findViewById(R.id.iv_ok);
    }
}
