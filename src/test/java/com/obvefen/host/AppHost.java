package com.obvefen.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.bluetooth.Bluetooth;
import com.obvefen.gui.ConnDevices;
import com.obvefen.gui.DiagService;
import com.obvefen.gui.UsbCom;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.box.VciBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Android plays for the app under Robolectric: grants what the user would
 * allow, binds DiagService the way Robolectric binds a service (again at once after its process
 * is killed), offers the media provider, starts the manifest's launcher activity and each
 * activity that the app then starts, and hands results back to the activities that asked.
 */
public class AppHost {

    private Activity front;
    /** The app's activities started for a result that have not finished yet, newest first. */
    private final Deque<ForResult> results = new ArrayDeque<>();

    public AppHost() {
        freshProcess();
        // One storage for the whole run, as on a device: LinyingConfig reads its root once per JVM
        // and FileProvider keeps the roots it resolved, while Robolectric gives each test a new one.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(LinyingConfig.STORAGE));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The binder is known before create() runs the main looper, where a bind may wait.
        ServiceController<DiagService> service = Robolectric.buildService(DiagService.class);
        IBinder binder = service.get().onBind(new Intent(app, DiagService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagService.class), binder);
        service.create();
        // A version tap kills the service's process; Android then connects the service again,
        // which here lands at once, as the tap's delayed run() needs it.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        Robolectric.setupContentProvider(MediaProviderHost.class, MediaStore.AUTHORITY);
        androidRetrofit();
    }

    /**
     * What a new process starts without: the link singletons, the service binder and the EventBus
     * subscribers that Robolectric's shared class loader keeps from earlier tests.
     */
    public static void freshProcess() {
        Bluetooth old = ReflectionHelpers.getStaticField(Bluetooth.class, "bluetooth");
        if (old != null) {
            old.breakOffConnect();
        }
        ReflectionHelpers.setStaticField(ConnDevices.class, "connDevices", null);
        ReflectionHelpers.setStaticField(ConnDevices.class, "mService", null);
        ReflectionHelpers.setStaticField(Bluetooth.class, "bluetooth", null);
        UsbCom.usbCom = null;
        DiagService.transfer = null;
        DiagService.mCallback = null;
        LinyingConfig.BluetoothName = "";
        LinyingConfig.isRecord = false;
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // ButterKnife's click guard is re-armed by a post that Robolectric drops between tests.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Retrofit hands its callbacks to the main thread only when java.vm.name says Dalvik, read
     * once when retrofit2.Platform loads; the app's callbacks touch views as they may on a phone.
     * The name is put back at once, so OkHttp still picks its JVM TLS.
     */
    private static void androidRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Starts the MAIN/LAUNCHER activity of the manifest and follows what it starts. */
    public Activity startLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        main.setClassName(app, found.get(0).activityInfo.name);
        return start(main);
    }

    /** Starts one activity as `am start -n` would, then follows what it starts. */
    public Activity start(Intent intent) {
        launch(intent);
        return follow();
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            front = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for the given time, then starts what the app asked for meanwhile. */
    public Activity idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        return follow();
    }

    /**
     * Starts each activity that the front one asked Android to start; hands the result of one
     * started for a result to its caller once it finished, which is then in front again.
     */
    public Activity follow() {
        ShadowLooper.idleMainLooper();
        ForResult done = results.peek();
        if (done != null && done.started == front && front.isFinishing()) {
            results.pop();
            shadowOf(done.caller).receiveResult(done.request, shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
            front = done.caller;
            ShadowLooper.idleMainLooper();
        }
        Intent next;
        while (front != null && (next = shadowOf(front).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(front.getPackageName())) {
                return front;
            }
            // Robolectric lists each start among the starts for a result too (request code -1 if none).
            ShadowActivity.IntentForResult request = shadowOf(front).peekNextStartedActivityForResult();
            boolean listed = request != null && request.intent == next;
            if (listed) {
                shadowOf(front).getNextStartedActivityForResult();
            }
            Activity caller = front;
            launch(next);
            if (listed && request.requestCode >= 0) {
                results.push(new ForResult(front, caller, next));
            }
            return follow();
        }
        return front;
    }

    public Activity front() {
        return front;
    }

    /**
     * Plugs the box stand-in in over USB while the app runs, as a user does: Android lists it and
     * broadcasts USB_DEVICE_ATTACHED. -Dbox=none leaves it unplugged; -Dbox.serial=... sets its
     * serial. Returns the box, or null.
     */
    public VciBox plugBox() {
        if ("none".equals(System.getProperty("box", ""))) {
            return null;
        }
        VciBox box = new VciBox();
        String serial = System.getProperty("box.serial", "");
        if (!serial.isEmpty()) {
            box.setSerial(serial);
        }
        box.attachUsb(RuntimeEnvironment.getApplication());
        return box;
    }

    /** Runs the main looper for the given real time, while the app's own threads work. */
    public Activity settle(Duration duration) throws InterruptedException {
        long end = System.currentTimeMillis() + duration.toMillis();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return follow();
    }

    /** The view tree of the activity, one line a view. */
    public static String viewTree(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        dump(activity.getWindow().getDecorView(), 1, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // ids made in code have no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        if (view.getVisibility() == View.INVISIBLE) {
            out.append(" (invisible)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** An activity started for a result, the one that asked for it and its request. */
    private static class ForResult {
        final Activity started;
        final Activity caller;
        final Intent request;

        ForResult(Activity started, Activity caller, Intent request) {
            this.started = started;
            this.caller = caller;
            this.request = request;
        }
    }
}
