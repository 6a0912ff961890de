package com.obvefen.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvefen.app.R;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.Main168Activity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Home as IndexActivity starts it, and the app's message dialog (DialogUtils) read and tapped.
 */
final class Home {

    private Home() {
    }

    /** Starts home the way the splash does, in a fresh process. */
    static Main168Activity start() {
        AppHost host = new AppHost();
        return (Main168Activity) host.start(new Intent(RuntimeEnvironment.getApplication(), Main168Activity.class));
    }


    /** Runs the main looper until the condition holds (the box link has threads); false after 10 s. */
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

    static void click(Main168Activity home, int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Main168Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The text of the DialogUtils dialog in front, or null when none shows. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.util_dialog_message);
        return message == null ? null : message.getText().toString();
    }

    static void dialogConfirm() {
        tap(R.id.util_dialog_confirm);
    }

    static void dialogCancel() {
        tap(R.id.util_dialog_cancel);
    }

    private static void tap(int id) {
        View button = ShadowDialog.getLatestDialog().findViewById(id);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }
}
