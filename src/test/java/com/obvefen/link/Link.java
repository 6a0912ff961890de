package com.obvefen.link;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obvefen.app.R;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.Main168Activity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Home with the box link of a freshly started app process, and waits for the link's threads.
 */
final class Link {

    static final String MAC = "00:11:22:AA:BB:CC";

    private Link() {
    }


    static Main168Activity home(AppHost host) {
        return (Main168Activity) host.start(new Intent(RuntimeEnvironment.getApplication(), Main168Activity.class));
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the confirm button of the app's message dialog in front (DialogUtils, VciDialog). */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.util_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.util_dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
