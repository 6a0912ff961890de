package com.obvefen.diag;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.gui.ConnDevices;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.Main168Activity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.Callable;

import standin.box.VciBox;
import standin.http.AppApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in user with the box plugged in over USB, home started, and the Diagnosis tree of the
 * SCR system laid out as a downloaded module puts it there; the taps and waits the tests share.
 */
final class Diag {

    static final String BRAND = "13Weifu";
    static final String VERSION = "V1.002";
    /** The first page (8 lines) of the diag library stand-in's main menu for an SCR version. */
    static final List<String> MENU = Arrays.asList("读故障码||", "读版本信息||", "读数据流||", "动作测试||",
            "清除故障码||", "输入车辆识别码||", "保存诊断报告||", "打开诊断报告||");

    final AppApiServer server = new AppApiServer();
    final VciBox box = new VciBox();
    final AppHost host;
    Main168Activity home;

    Diag() throws IOException {
        server.start();
        server.addBox(box.getSerial());
        host = new AppHost();
        new ActiveObject().setIs_login(true);
        new ActiveObject().setVciTemp(box.getSerial());
        deleteTree(new File(LinyingConfig.STORAGE, "eps168/Diagnosis"));
    }

    /** Home with the box plugged in, once the app counts it connected. */
    Main168Activity home() {
        Application app = RuntimeEnvironment.getApplication();
        home = (Main168Activity) host.start(new Intent(app, Main168Activity.class));
        box.attachUsb(app);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConnDevices.instance(home).getDeviceStatus() == DeviceStatus.UsbConn;
            }
        });
        return home;
    }

    /** A version folder of the SCR system: name.txt, menu.txt (GBK) and the diag library. */
    static File addVersion(String brand, String display, String version, String... menu) throws IOException {
        File dir = new File(LinyingConfig.STORAGE, "eps168/Diagnosis/168an/SCR/" + brand + "/" + version);
        new File(dir, "diag/armeabi-v7a").mkdirs();
        Charset gbk = Charset.forName("GBK");
        Files.write(new File(dir, "name.txt").toPath(), (brand + "\r\n" + display + "\r\n").getBytes(gbk));
        StringBuilder text = new StringBuilder();
        for (String line : menu) {
            text.append(line).append("\r\n");
        }
        Files.write(new File(dir, "menu.txt").toPath(), text.toString().getBytes(gbk));
        Files.copy(new File(System.getProperty("standin.diaglib")).toPath(),
                new File(dir, "diag/armeabi-v7a/libdiag-lib.so").toPath(), StandardCopyOption.REPLACE_EXISTING);
        return dir;
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    Activity click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    Activity click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? activity : host.start(next);
    }

    /** A list as the screen lays it out (the tests' screen is tall enough for every row). */
    static RecyclerView laidOut(Activity activity, int listId) {
        // a frame's time, so the list's pending layout runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return activity.findViewById(listId);
    }

    /** The row view at position of a list. */
    static View row(Activity activity, int listId, int position) {
        return laidOut(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view (textId) in every row of a list. */
    static List<String> texts(Activity activity, int listId, int textId) {
        RecyclerView list = laidOut(activity, listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), textId));
        }
        return texts;
    }

    /** The texts of the rows of the data screen, "name|value|unit". */
    static List<String> dataRows(Activity data) {
        RecyclerView list = laidOut(data, R.id.rv_list_one);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(shown(row, R.id.data1) + "|" + shown(row, R.id.data2) + "|" + shown(row, R.id.data3));
        }
        return rows;
    }

    /** Home -> SCR -> the first brand -> its first version -> its functions listed. */
    Activity versionOpened() {
        final Activity vehicle = click(home(), R.id.ll_function_1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(vehicle, R.id.vehicle_type).getChildCount() > 0;
            }
        });
        click(vehicle, row(vehicle, R.id.vehicle_type, 0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(vehicle, R.id.tab_recyclerView).getChildCount() > 0;
            }
        });
        click(vehicle, row(vehicle, R.id.tab_recyclerView, 0));
        // the tap waits 2 s on the main thread before run()
        host.idle(Duration.ofSeconds(2));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(vehicle, R.id.type_model).getChildCount() > 0;
            }
        });
        return vehicle;
    }

    /** Taps a view and starts the screen the app asks for once its worker threads did. */
    Activity started(final Activity activity, View view) {
        view.performClick();
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return host.start(next[0]);
    }

    /** Taps a function of the version's list and waits until the screen it opens shows the menu. */
    Activity function(Activity vehicle, int position) {
        final Activity data = started(vehicle, row(vehicle, R.id.type_model, position));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dataRows(data).equals(MENU);
            }
        });
        return data;
    }

    /** Taps a row of the data screen (a menu line). */
    static void tapRow(Activity data, int position) {
        row(data, R.id.rv_list_one, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a menu line until the page it opens shows (a tap made while the library sends the menu
     * again after a dialog is dropped with the old answers, as on a device).
     */
    static void openFromMenu(final Activity data, final int position, final String firstRow) {
        waitFor(new Callable<Boolean>() {
            long next;

            @Override
            public Boolean call() {
                List<String> rows = dataRows(data);
                if (!rows.isEmpty() && rows.get(0).startsWith(firstRow + "|")) {
                    return true;
                }
                if (System.currentTimeMillis() >= next) {
                    tapRow(data, position);
                    next = System.currentTimeMillis() + 500;
                }
                return false;
            }
        });
    }

    /** Waits until the data screen's rows start with this name. */
    static void waitForRow(final Activity data, final String name) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> rows = dataRows(data);
                return !rows.isEmpty() && rows.get(0).startsWith(name + "|");
            }
        });
    }

    /** Waits for a showing dialog with the message view and returns its text. */
    static String waitForMessage(final String prefix) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String text = dialogText();
                return text != null && ShadowDialog.getLatestDialog().isShowing() && text.startsWith(prefix);
            }
        });
        return dialogText();
    }

    static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void close() {
        box.detachUsb();
        server.stop();
        if (home != null && EventBus.getDefault().isRegistered(home)) {
            EventBus.getDefault().unregister(home);
        }
    }

    /** Runs the main looper until the condition holds (the app and the diag library have threads). */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!holds(condition)) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
                holds(() -> {
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                });
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The data screen changes its rows on the library's thread while the main thread lays them
     * out (a first-commit race, see README); a pass that meets the list mid-change is not done yet.
     */
    private static boolean holds(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (ConcurrentModificationException | IndexOutOfBoundsException e) {
            return false;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view the user sees; "" for one that is gone. */
    static String shown(View root, int id) {
        View view = root.findViewById(id);
        return view.getVisibility() == View.GONE ? "" : text(root, id);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog.findViewById(R.id.util_dialog_message) == null) {
            return null;
        }
        return text(dialog.getWindow().getDecorView(), R.id.util_dialog_message);
    }
}
