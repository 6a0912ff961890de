package com.obvefen.orphans;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.host.AppHost;

import org.robolectric.RuntimeEnvironment;


import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup of the orphan-screen tests: a clean eps168 tree, starting a screen by name, and a
 * bounded wait for work the app hands to background threads (rx io, OkHttp, unzip).
 */
final class Orphans {

    private Orphans() {
    }

    static Intent intent(Class<? extends Activity> cls) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), cls.getName());
    }

    /** Removes STORAGE/eps168 left over from an earlier test. */
    static void clearStorage() {
        delete(new File(LinyingConfig.BASE_PATH));
    }

    static File mkdirs(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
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

    /** Runs the main looper until the condition holds, for at most 10 s of real time. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A user's tap: the click, then the main looper runs (which also re-arms ButterKnife's debounce). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Whether some TextView under root shows exactly this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A host for a fresh "process". */
    static AppHost host() {
        return new AppHost();
    }
}
