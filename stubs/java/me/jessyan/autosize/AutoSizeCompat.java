// Stand-in for AndroidAutoSize (not served by Maven Central): only the members this app calls.
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Scales a Resources' density so that the screen width equals the design width given by the
 * application's manifest meta-data "design_width_in_dp"; without that meta-data nothing changes.
 */
public final class AutoSizeCompat {

    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        int designWidthInDp = getDesignWidthInDp();
        if (designWidthInDp <= 0) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float targetDensity = (float) system.widthPixels / designWidthInDp;
        float targetScaledDensity = targetDensity * (system.scaledDensity / system.density);
        int targetDensityDpi = (int) (targetDensity * 160);

        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = targetDensity;
        metrics.densityDpi = targetDensityDpi;
        metrics.scaledDensity = targetScaledDensity;
    }

    /** The design width from the manifest, or 0 when it is not given. */
    private static int getDesignWidthInDp() {
        Application application = getApplicationByReflect();
        if (application == null) {
            return 0;
        }
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(KEY_DESIGN_WIDTH_IN_DP)) {
                return metaData.getInt(KEY_DESIGN_WIDTH_IN_DP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** The running Application, taken from ActivityThread as the library does. */
    private static Application getApplicationByReflect() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            return (Application) activityThread.getMethod("getApplication").invoke(thread);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
