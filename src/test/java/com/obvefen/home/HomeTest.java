/*
 * Robolectric tests of the splash, the home dashboard's texts and clock, and the screenshot,
 * hotline, QR code and exit controls. Most tests start home directly through Home.start. The
 * launcher test instead goes through the splash with an AppHost and advances time by hand.
 * Dialog-driven controls are checked in two steps: first the question dialog with nothing started,
 * then the intent after a confirm, or nothing after a cancel. tearDown resets the process after
 * every test.
 */
package com.obvefen.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.IndexActivity;
import com.obvefen.app.weight.DialogQrcode;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.Main168Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Splash, home dashboard, screenshot, hotline, QR dialog, exit.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Main168Activity home;

    @After
    public void tearDown() {
        AppHost.freshProcess();
    }

    @Test
    public void launcherShowsSplashThenHomeWithClockVersionAndGuestCard() {
        // Also reset before the test, so the launcher starts from a cold process.
        AppHost.freshProcess();
        AppHost host = new AppHost();
        // The splash is on screen first, and home follows 2.5 s later.
        assertTrue(host.startLauncher() instanceof IndexActivity);
        // Advancing 2.5 s runs the splash's delayed start, after which home is in front.
        Activity front = host.idle(Duration.ofMillis(2500));
        assertTrue(front instanceof Main168Activity);
        home = (Main168Activity) front;

        // The clock reads hours and minutes, a line break, today's date in the default locale, and
        // a weekday character.
        String clock = "\\d\\d:\\d\\d\n" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())
                + " 星期[日一二三四五六]";
        assertTrue(Home.text(home, R.id.tv_current_time).matches(clock));
        assertEquals("软件版本：1.0.37", Home.text(home, R.id.tv_app_version));
        // These are the guest defaults: no login and no connected device.
        assertEquals(" 登录 | 激活 ", Home.text(home, R.id.tv_user_info));
        assertEquals("xxx , 欢迎您！", Home.text(home, R.id.tv_user_name));
        assertEquals("绑定手机号：请先登录账号", Home.text(home, R.id.tv_user_mobile_phone));
        assertEquals("上次登录：请先登录账号", Home.text(home, R.id.tv_last_time));
        assertEquals("设备序列号：请先连接设备", Home.text(home, R.id.tv_sequence_no));
        assertEquals("设备状态：蓝牙设备未连接", Home.text(home, R.id.tv_bluetooth_state));

        // The clock is redrawn on each minute tick.
        ((TextView) home.findViewById(R.id.tv_current_time)).setText("");
        // The text is blanked first, so matching again proves the minute-tick broadcast redrew the
        // clock.
        home.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertTrue(Home.text(home, R.id.tv_current_time).matches(clock));
    }

    @Test
    public void screenshotLandsAsImageInPhotoPath() throws IOException {
        home = Home.start();
        // listFiles returns null when the folder does not exist yet, which counts as zero files.
        File[] before = new File(LinyingConfig.PHOTOPATH).listFiles();

        Home.click(home, R.id.tv_screenshots);

        File[] shots = new File(LinyingConfig.PHOTOPATH).listFiles();
        // One click adds exactly one file.
        assertEquals((before == null ? 0 : before.length) + 1, shots.length);
        File shot = shots[shots.length - 1];
        assertTrue(shot.getName().endsWith(".png"));
        BufferedImage image = ImageIO.read(shot);
        // The image has the window decor view's size, so the whole screen is captured.
        assertEquals(home.getWindow().getDecorView().getWidth(), image.getWidth());
        assertEquals(home.getWindow().getDecorView().getHeight(), image.getHeight());
        // The toast names the saved file's full path.
        assertEquals("截图已保存：" + shot.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotlineAsksThenDials() {
        home = Home.start();

        Home.click(home, R.id.tv_service_hotline);
        assertEquals("是否前往拨打客服电话", Home.dialogMessage());
        // Nothing is dialled before the question is answered.
        assertNull(shadowOf(home).getNextStartedActivity());

        Home.dialogConfirm();
        Intent dial = shadowOf(home).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
    }

    @Test
    public void hotlineCancelledDialsNothing() {
        home = Home.start();

        Home.click(home, R.id.tv_service_hotline);
        Home.dialogCancel();

        // Cancel dismisses the question and starts nothing.
        assertNull(Home.dialogMessage());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void qrCodeOpensDialogWhoseImageNeedsKuaishou() {
        home = Home.start();

        Home.click(home, R.id.tv_qr_code);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof DialogQrcode);
        assertTrue(qr.isShowing());

        qr.findViewById(R.id.img_QR).performClick();
        ShadowLooper.idleMainLooper();
        Dialog notice = ShadowDialog.getLatestDialog();
        // With no handler installed, tapping the image shows a notice dialog and starts no intent.
        assertEquals("请先安装快手", ((TextView) notice.findViewById(R.id.input_title)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void qrCodeImageOpensKuaishouProfileWhenInstalled() {
        home = Home.start();
        // Registering a launcher activity for this package makes the package manager report the
        // app as installed.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.smile.gifmaker");
        ResolveInfo kuaishou = new ResolveInfo();
        kuaishou.activityInfo = new ActivityInfo();
        kuaishou.activityInfo.packageName = "com.smile.gifmaker";
        kuaishou.activityInfo.name = "com.yxcorp.gifshow.HomeActivity";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(launch, kuaishou);

        Home.click(home, R.id.tv_qr_code);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_QR).performClick();
        // ButterKnife takes clicks again only once the main looper has run.
        ShadowLooper.idleMainLooper();

        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        // The image opens the profile URI with ACTION_VIEW.
        assertEquals(Uri.parse("kwai://profile/1234567890"), profile.getData());
    }

    @Test
    public void exitAsksFirstAndCancelStays() {
        home = Home.start();

        Home.click(home, R.id.tv_tc_app);
        assertEquals("确定要退出程序吗？", Home.dialogMessage());

        Home.dialogCancel();
        assertNull(Home.dialogMessage());
        // Cancel closes the dialog and home stays open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsAsksToExit() {
        home = Home.start();

        home.onBackPressed();
        // The first back press only arms the exit check and shows no dialog.
        assertNull(Home.dialogMessage());

        home.onBackPressed();
        // No looper time runs between the two presses, so the second press falls within the
        // two-second window and asks to exit.
        assertEquals("确定要退出程序吗？", Home.dialogMessage());
    }
}
