package com.obvefen.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvefen.app.R;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.Main168Activity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setup shared by the support tests: files in the app's folders, the home screen, a tab's list
 * and a wait for the worker threads that read the folders.
 */
class SupportScreens {

    /** Writes a file (and its folders) with a few bytes in it. */
    static File file(String folder, String name) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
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

    /** Home as IndexActivity starts it. */
    static Activity home(AppHost host) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), Main168Activity.class));
    }

    /** Clicks a view of the front screen and starts what it asked for. */
    static Activity click(AppHost host, int id) {
        host.front().findViewById(id).performClick();
        return host.follow();
    }

    /** The list of the tab fragment of the given class whose argument is param. */
    static RecyclerView tabList(Activity activity, Class<? extends Fragment> cls, String param) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && param.equals(fragment.getArguments().getString("param_key"))) {
                return fragment.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName() + " " + param);
    }

    /** The texts of the views with the given id in the list's rows, in row order. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The first view under root that shows the text. */
    static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        return list.getChildAt(position);
    }
}
