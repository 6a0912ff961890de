package com.obvefen.host;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.box.VciBox;
import standin.http.AppApiServer;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app as a phone would (README), with the HTTP API stand-in running:
 * `mvn -B test -Dtest=AppLauncher`, or with
 * -Dlaunch=&lt;activity class&gt; one activity as `am start -n` would (-Dextra.&lt;key&gt;=&lt;value&gt;: its
 * string extras). Then the box stand-in is plugged in over USB (-Dbox.serial=... its serial,
 * -Dbox=none: left out). Prints the view tree of the screen in front and writes it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The box pairs with a tablet (VciDialog: "平板"), held landscape.
@Config(qualifiers = "w1024dp-h600dp-land")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The HTTP API stand-in, reached through the JVM's proxy settings; it knows the box.
        AppApiServer api = new AppApiServer();
        api.start();
        api.addBox(System.getProperty("box.serial", new VciBox().getSerial()));
        AppHost host = new AppHost();
        String name = System.getProperty("launch", "");
        Activity activity;
        if (name.isEmpty()) {
            activity = host.startLauncher();
        } else {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            // -Dextra.<key>=<value>: a string extra, as `am start -n ... --es <key> <value>` gives it.
            for (String key : System.getProperties().stringPropertyNames()) {
                if (key.startsWith("extra.")) {
                    intent.putExtra(key.substring("extra.".length()), System.getProperty(key));
                }
            }
            activity = host.start(intent);
        }
        activity = host.idle(Duration.ofSeconds(3));
        if (host.plugBox() != null) {
            // The app reads the box's serial and version on its own thread.
            activity = host.settle(Duration.ofSeconds(3));
        }
        System.out.println(AppHost.viewTree(activity));
        // relative to the project (the app's process works in "/")
        File png = Paths.get(System.getProperty("basedir", "")).resolve(System.getProperty("screen", "target/screen.png")).toFile();
        AppHost.writePng(activity, png);
        System.out.println("screen written to " + png.getAbsolutePath());
        api.stop();
    }
}
