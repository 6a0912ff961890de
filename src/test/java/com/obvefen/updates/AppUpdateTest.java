package com.obvefen.updates;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-update popup: from the upgrade menu, from home at start and from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static final byte[] APK = "PK\u0003\u0004 not a signed package".getBytes();

    private Updates app;

    @Before
    public void setUp() throws Exception {
        app = new Updates();
    }

    /** What Upgrade/apk answers, with the APK served at its apk_url. */
    private void offer(String versions, String vname, String notes) {
        app.server.setAppVersion(versions, vname, notes);
        app.server.setApk(APK);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void newerVersionFromMenuDownloadsApkAndOffersToInstallIt() throws Exception {
        offer("38", "1.0.38", "修复已知问题");
        app.homeWithSerial();
        Activity menu = app.click(R.id.tv_upgrade);

        Updates.tap(menu.findViewById(R.id.ll_app_upgrade));
        Updates.waitFor("update popup", () -> Updates.updatePopup() != null);
        Dialog popup = Updates.updatePopup();
        assertEquals("当前版本：V1.0.37", Updates.text(popup, R.id.tv_app_version1));
        assertEquals("升级到最新版本：V1.0.38", Updates.text(popup, R.id.tv_app_version2));
        assertEquals("修复已知问题", Updates.text(popup, R.id.tv_gxnr));
        assertEquals("立即更新", Updates.text(popup, R.id.btn_ok));

        Updates.tap(popup.findViewById(R.id.btn_ok));
        Updates.waitForToast("下载成功");

        File apk = new File(LinyingConfig.appPath, "eps168_V1.0.38.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals("立即安装", Updates.text(popup, R.id.btn_ok));
        // the code's white text stands on a coloured button, not on the white popup
        TextView button = popup.findViewById(R.id.btn_ok);
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((ColorDrawable) button.getBackground().getCurrent()).getColor());
        Intent install = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("content://com.eps168.app.fileProvider/app_update/eps168_V1.0.38.apk"), install.getData());
    }

    @Test
    public void newerVersionAtHomeStartIsCheckedAgainstTheAppSignatureBeforeInstalling() {
        offer("38", "1.0.38", "");
        app.homeWithSerial();
        Updates.waitFor("update popup", () -> Updates.updatePopup() != null);

        Updates.tap(Updates.updatePopup().findViewById(R.id.btn_ok));
        Updates.waitForToast("安装包校验失败，请重新下载");

        assertFalse(new File(LinyingConfig.appPath, "eps168_V1.0.38.apk").exists());
        assertNull(shadowOf(app.home).getNextStartedActivity());
    }

    @Test
    public void sameVersionAsInstalledShowsNoPopup() {
        offer("37", "1.0.37", "");
        app.homeWithSerial();
        Activity menu = app.click(R.id.tv_upgrade);

        Updates.tap(menu.findViewById(R.id.ll_app_upgrade));
        Updates.waitForToast("获取成功");

        assertNull(Updates.updatePopup());
    }

    @Test
    public void newerVersionFromSettingsShowsPopup() {
        offer("40", "1.0.40", "");
        app.homeWithSerial();
        Activity settings = app.click(R.id.tv_setting);

        Updates.tap(settings.findViewById(R.id.ll_app_sj));
        Updates.waitFor("update popup", () -> Updates.updatePopup() != null);

        assertEquals("升级到最新版本：V1.0.40", Updates.text(Updates.updatePopup(), R.id.tv_app_version2));
    }

    @Test
    public void browserButtonOffersTheApkUrlToABrowserOrSaysThereIsNone() {
        offer("38", "1.0.38", "");
        app.homeWithSerial();
        Updates.waitFor("update popup", () -> Updates.updatePopup() != null);

        Updates.tap(Updates.updatePopup().findViewById(R.id.tv_llq));
        assertEquals("未检测到本地浏览器", ShadowToast.getTextOfLatestToast());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.vendor.example/Uploads/apk/eps168_V1.0.38.apk"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(app.home.getPackageManager()).addResolveInfoForIntent(view, browser);
        Updates.tap(Updates.updatePopup().findViewById(R.id.tv_llq));

        Intent chooser = shadowOf(app.home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("请选择浏览器下载App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(view.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }
}
