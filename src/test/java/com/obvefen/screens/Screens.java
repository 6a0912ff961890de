package com.obvefen.screens;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvefen.ITaskBinder;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.MainData;
import com.obvefen.app.utils.FileUtils;
import com.obvefen.app.utils.ServiceRunnable;
import com.obvefen.app.utils.ZipUtils;
import com.obvefen.gui.ComJni;
import com.obvefen.gui.ConnDevices;
import com.obvefen.gui.DiagService;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.Main168Activity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.box.VciBox;
import standin.http.AppApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The way to the special diagnosis screens: a user who logged in before, the API stand-in's
 * module version of the system unpacked as a download leaves it (name.txt, menu.txt, the diag
 * library), the box stand-in, home, a tile, a brand's version and a function.
 */
final class Screens {

    static final String BRAND = "Demo";
    static final String NAME = "演示";
    static final String VERSION = "V1.00";

    final AppApiServer server = new AppApiServer();
    final VciBox box = new VciBox();
    final AppHost host;
    Main168Activity home;

    /** The screens of the running test, for the view tree a failed wait prints. */
    static Screens current;

    /** What the test laid out in the storage, which stays for the whole run: removed by close(). */
    private final List<File> laidOut = new ArrayList<>();

    Screens() throws IOException {
        current = this;
        AppHost.freshProcess();
        server.start();
        server.addBox(box.getSerial());
        host = new AppHost();
        // What LoginActivationFragment stores once the user logged in with this box.
        ActiveObject user = new ActiveObject();
        user.setIs_login(true);
        user.setUserPhone("13800138000");
        user.setVciTemp(box.getSerial());
    }

    /** Diagnosis/168an/system/BRAND/VERSION: the stand-in's package of the system, unpacked as the app does. */
    void module(String system) throws IOException {
        File brand = new File(LinyingConfig.JCdiagnosisPath + system + "/" + BRAND);
        File zip = new File(brand, VERSION + ".zip");
        laidOut.add(brand);
        brand.mkdirs();
        try (InputStream in = new URL(LinyingConfig.UpdateFileUrl + "168an/" + system + "/" + BRAND + "/" + VERSION + ".zip").openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        boolean[] unpacked = new boolean[1];
        ZipUtils.exactFiles(zip.getPath(), brand.getPath(), ok -> unpacked[0] = ok);
        waitFor(() -> unpacked[0]);
    }

    /** Home with the box plugged in over USB, once it shows the box's serial. */
    Main168Activity home() {
        Application app = RuntimeEnvironment.getApplication();
        home = (Main168Activity) host.start(new Intent(app, Main168Activity.class));
        box.attachUsb(app);
        waitFor(() -> text(home, R.id.tv_sequence_no).equals("设备序列号：" + box.getSerial()));
        return home;
    }

    /** Taps the tile, the version and the function row; returns the screen the function opens. */
    Activity open(int tile, String function) {
        Activity types = vehicleTypes(click(home(), home.findViewById(tile)));
        tapVersion(types);
        waitFor(() -> find(types.getWindow().getDecorView(), function) != null);
        return waitForScreen(types, find(types.getWindow().getDecorView(), function));
    }

    /** The post-processing tile, then 诊断 (ll_hcl_zd) or 刷新 (ll_hcl_sx) in its popup, then the version. */
    Activity openPostProcessing(int choice) {
        click(home(), home.findViewById(R.id.ll_function_2));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Activity types = vehicleTypes(click(home, popup.getContentView().findViewById(choice)));
        return tapVersion(types);
    }

    /** VehicleTypeActivity once it lists the brand. */
    private static Activity vehicleTypes(Activity types) {
        waitFor(() -> find(types.getWindow().getDecorView(), NAME) != null);
        return types;
    }

    /** Taps the brand and its version; returns the screen in front 2 s later. */
    private Activity tapVersion(Activity types) {
        click(types, find(types.getWindow().getDecorView(), NAME));
        waitFor(() -> find(types.getWindow().getDecorView(), VERSION) != null);
        click(types, find(types.getWindow().getDecorView(), VERSION));
        // The version tap waits 2 s before ITaskBinder.run and the function list.
        return host.idle(Duration.ofMillis(2100));
    }

    /** Taps the view and follows the screen the tap starts (read off a worker thread). */
    Activity waitForScreen(Activity activity, View view) {
        clickable(view).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return host.start(next[0]);
    }

    Activity click(Activity activity, View view) {
        clickable(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? activity : host.start(next);
    }

    /** A saved report of a function (eps168/ECU/&lt;command without 0x&gt;/name). */
    File report(String command, String name) throws IOException {
        File folder = new File(LinyingConfig.ecuReportPath, command.replace("0x", ""));
        File report = new File(folder, name);
        folder.mkdirs();
        laidOut.add(folder);
        Files.write(report.toPath(), "%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        return report;
    }

    void close() {
        endTask();
        for (File file : laidOut) {
            FileUtils.deleteDir(file);
        }
        box.detachUsb();
        server.stop();
        AppHost.freshProcess();
    }

    /**
     * Leaves the task the screen runs as back does (0xFF at each answer byte) unless it ended, and
     * waits for the diag library to return: its thread outlives the test otherwise.
     */
    void endTask() {
        ITaskBinder service = ConnDevices.instance(RuntimeEnvironment.getApplication()).getmService();
        if (service == null) {
            return;
        }
        DiagService diag = ReflectionHelpers.getField(service, "this$0");
        ServiceRunnable task = ReflectionHelpers.getField(diag, "serviceRunnable");
        long start = System.currentTimeMillis();
        while (task != null && task.isRunning && System.currentTimeMillis() < start + 10000) {
            if (System.currentTimeMillis() > start + 1000) {
                // Still waiting for a screen's setTaskID: hand it one, so it can be left.
                ComJni.comJni.setGUIBuf(0, new byte[]{0x55, 0x02, 0x01, 0x10, 0, 0, 0, 1}, 8);
            }
            // The main looper is left alone meanwhile: the screens' posts read the lists the
            // task thread is still changing.
            for (int address : new int[]{6, 0xFFFB, 0xFFFE}) {
                ComJni.comJni.setGUIBuf(address, new byte[]{(byte) 0xFF}, 1);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static View clickable(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown view whose text is the given one, laying out lists that changed; null if none. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof RecyclerView) {
            layout(root);
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at the adapter position, scrolled to and laid out. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * name -> value of the rows a data list holds, read from its adapter: the task thread changes
     * these lists while it runs, so laying the list out here could meet them half changed.
     */
    static Map<String, String> rows(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MainData row = (MainData) adapter.getItem(i);
            if (row != null) {
                rows.put(row.getName1(), row.getName2());
            }
        }
        return rows;
    }

    private static void layout(View list) {
        list.forceLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 600), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 1200), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
    }

    /** Waits until the data list shows the row with the value. */
    static void waitForRow(Activity screen, int list, String name, String value) {
        waitFor(() -> value.equals(rows((RecyclerView) screen.findViewById(list)).get(name)));
    }

    /** Waits until the text view shows the text somewhere (the prompt log grows line by line). */
    static void waitForText(Activity screen, int id, String text) {
        waitFor(() -> text(screen, id).contains(text));
    }

    /**
     * Bytes of the GUI buffer the screens write their values to, read through a ComJni of its own
     * (the app's instance hands reads back through one shared field, which the task thread uses).
     */
    static byte[] guiBytes(int address, int count) {
        try {
            Constructor<ComJni> constructor = ComJni.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            ComJni reader = constructor.newInstance();
            return ReflectionHelpers.callInstanceMethod(reader, "getGUIData",
                    ClassParameter.from(int.class, address), ClassParameter.from(int.class, count));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the picker the view shows, turns its wheel to the index and taps 完成. */
    static void pick(View view, int index) {
        view.performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        findPicker(picker.getWindow().getDecorView()).setValue(index);
        picker.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    /** The wheel of an OptionsPickerView dialog. */
    static NumberPicker findPicker(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = findPicker(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds (the task and the box answer on threads). A
     * condition that meets a list in the middle of a change counts as not holding yet.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting"
                        + (current != null ? "\n" + AppHost.viewTree(current.host.follow()) : ""));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            holds(() -> {
                ShadowLooper.idleMainLooper();
                return true;
            });
        }
    }

    /**
     * Presses the button until the condition holds: a press that lands while the task is still
     * inside the call that shows the page is overwritten by the task's own reset of the answer.
     */
    static void pressUntil(View button, BooleanSupplier condition) {
        for (int i = 0; i < 3; i++) {
            button.performClick();
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                if (holds(condition)) {
                    return;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                holds(() -> {
                    ShadowLooper.idleMainLooper();
                    return true;
                });
            }
        }
        waitFor(condition);
    }

    /**
     * The screens change their rows on the task's thread while the main thread lays them out
     * (a first-commit race, see README); a pass that meets a list in the middle of a change is
     * taken as not done yet.
     */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (ConcurrentModificationException | IndexOutOfBoundsException e) {
            return false;
        }
    }
}
