package com.obvefen.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.obvefen.app.R;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.Main168Activity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import standin.box.VciBox;
import standin.http.AppApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user with a box meets it: the API stand-in running, the box plugged in over USB,
 * home started as the splash starts it, and the taps, waits and reads the account tests share.
 */
final class Account {

    static final String PHONE = "13800138000";

    final AppApiServer server = new AppApiServer();
    VciBox box = new VciBox();
    final AppHost host;
    Main168Activity home;

    Account() throws IOException {
        server.start();
        server.addBox(box.getSerial());
        host = new AppHost();
    }

    /** Home with the box plugged in, once it shows the serial read from the box. */
    Main168Activity home() {
        Application app = RuntimeEnvironment.getApplication();
        home = (Main168Activity) host.start(new Intent(app, Main168Activity.class));
        box.attachUsb(app);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(home, R.id.tv_sequence_no).equals("设备序列号：" + box.getSerial());
            }
        });
        return home;
    }

    /** Unplugs the box and plugs in another one the server knows; waits until home shows its serial. */
    void replaceBox(final String serial) {
        Application app = RuntimeEnvironment.getApplication();
        box.detachUsb();
        box = new VciBox();
        box.setSerial(serial);
        server.addBox(serial);
        box.attachUsb(app);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(home, R.id.tv_sequence_no).equals("设备序列号：" + serial);
            }
        });
    }

    /** Home, then the login tab filled with the code the stand-in sent, until the login screen closed. */
    void loggedIn(String phone) {
        final Activity login = click(home(), R.id.tv_user_info);
        type(login, R.id.edt_phone, phone);
        click(login, R.id.tv_getCode);
        waitForToast("验证码已发送，请注意查收");
        type(login, R.id.edt_code, server.lastCode(phone));
        click(login, R.id.ok_bt);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /** Taps a view of the activity and starts the screen the tap asked for (returned; else the activity). */
    Activity click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    Activity click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? activity : host.start(next);
    }

    /** Taps a view that asks another app for a result (camera, picker); returns that request. */
    static ShadowActivity.IntentForResult clickForResult(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric lists it among the plain starts too; taken off there, so click() skips it.
        shadowOf(activity).getNextStartedActivity();
        return request;
    }

    /** Gives the activity the other app's answer to its request, as Android does. */
    static void answer(Activity activity, ShadowActivity.IntentForResult request, Intent data) {
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PNG photo (made with the JVM's ImageIO) in the app's files directory. */
    static File photo(String name, Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 64, 48);
        graphics.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    void close() {
        box.detachUsb();
        server.stop();
    }

    /** Runs the main looper until the condition holds (HTTP and box answers come on other threads). */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the app's message dialog (DialogUtils) and returns its text. */
    static String waitForDialog() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.util_dialog_message) != null;
            }
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_message)).getText().toString();
    }

    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The view of a ViewPager tab's fragment (position as the adapter numbers them). */
    static View page(FragmentActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position);
        return fragment.getView();
    }

    /** The popup window in front that holds a view with this id, or null. */
    static View popup(int id) {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (view.getClass().getName().startsWith("android.widget.PopupWindow") && view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }
}
