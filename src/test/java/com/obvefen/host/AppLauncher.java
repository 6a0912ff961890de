package com.obvefen.host;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app as a phone would (README): `mvn -B test -Dtest=AppLauncher`, or with
 * -Dlaunch=&lt;activity class&gt; one activity as `am start -n` would. Prints the view tree of the
 * screen in front and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AppHost host = new AppHost();
        String name = System.getProperty("launch", "");
        Activity activity;
        if (name.isEmpty()) {
            activity = host.startLauncher();
        } else {
            activity = host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), name));
        }
        activity = host.idle(Duration.ofSeconds(3));
        System.out.println(AppHost.viewTree(activity));
        File png = new File(System.getProperty("screen", "target/screen.png"));
        AppHost.writePng(activity, png);
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}
