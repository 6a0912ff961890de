package com.obvefen.updates;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.bluetooth.Bluetooth;
import com.obvefen.gui.ConnDevices;
import com.obvefen.gui.UsbCom;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.Main168Activity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import standin.box.VciBox;
import standin.http.AppApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user with a box meets it for the update tests: the API stand-in running, a clean
 * eps168 tree, home started as the splash starts it, the box plugged in where a test needs it.
 */
final class Updates {

    static final String BOX_MAC = "00:11:22:33:44:55";

    final AppApiServer server = new AppApiServer();
    final VciBox box = new VciBox();
    final AppHost host;
    Main168Activity home;

    Updates() throws IOException {
        // A new process would start with these empty; Robolectric keeps statics between tests.
        LinyingConfig.isRecord = false;
        ReflectionHelpers.setStaticField(ConnDevices.class, "connDevices", null);
        ReflectionHelpers.setStaticField(ConnDevices.class, "mService", null);
        ReflectionHelpers.setStaticField(UsbCom.class, "usbCom", null);
        ReflectionHelpers.setStaticField(Bluetooth.class, "bluetooth", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        delete(new File(LinyingConfig.BASE_PATH));
        server.start();
        server.addBox(box.getSerial());
        host = new AppHost();
    }

    /** Home as the splash starts it, with the serial an earlier connection left in the settings. */
    Main168Activity homeWithSerial() {
        new ActiveObject().setVciTemp(box.getSerial());
        return home();
    }

    /** Home with the box plugged in, once it shows the serial read from the box. */
    Main168Activity homeWithBox() {
        home();
        box.attachUsb(RuntimeEnvironment.getApplication());
        waitFor("serial on home", () -> text(home, R.id.tv_sequence_no).equals("设备序列号：" + box.getSerial()));
        return home;
    }

    Main168Activity home() {
        Application app = RuntimeEnvironment.getApplication();
        home = (Main168Activity) host.start(new Intent(app, Main168Activity.class));
        return home;
    }

    /** Taps a view of the front activity and starts what the tap asked for. */
    Activity click(int id) {
        host.front().findViewById(id).performClick();
        return host.follow();
    }

    void close() {
        box.detachUsb();
        box.detachBluetooth();
        server.stop();
        if (home != null && EventBus.getDefault().isRegistered(home)) {
            EventBus.getDefault().unregister(home);
        }
        delete(new File(LinyingConfig.BASE_PATH));
    }

    /** Runs the main looper until the condition holds (network and box answers come on other threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The dialog in front, or null when none shows. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The app-update popup (zdy_app_sj) in front, or null. */
    static Dialog updatePopup() {
        Dialog dialog = dialog();
        return dialog != null && dialog.findViewById(R.id.tv_app_version2) != null ? dialog : null;
    }

    /** The text of the DialogUtils message in front, or null. */
    static String dialogMessage() {
        Dialog dialog = dialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.util_dialog_message);
        return message == null ? null : message.getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
