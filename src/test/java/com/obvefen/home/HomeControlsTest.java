/*
 * Robolectric tests of the home screen's controls. For each control, a test checks the screen it
 * starts or the check that blocks it: login, device presence, serial number, storage permission,
 * or account lock. Each test sets its preconditions before Home.start: login through ActiveObject,
 * settings through SharePreHelper, and an attached VciBox where a device is needed. Then it clicks
 * through Home's helpers and reads the started intent, toast, dialog or popup. tearDown resets the
 * process, so login and settings state never leaks between tests.
 */
package com.obvefen.home;

import com.obvefen.host.AppHost;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.weight.DialogDeviceStatus;
import com.obvefen.new168.activity.Main168Activity;
import com.obvefen.new168.activity.MyWebViewActivity;
import com.obvefen.new168.activity.SetCenterActivity;
import com.obvefen.new168.activity.TechnicalSupportActivity;
import com.obvefen.new168.activity.VehicleTypeActivity;
import com.obvefen.new168.db.SharePreHelper;
import com.obvefen.new168.util.VciDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.box.VciBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home controls: what each one starts, or the check the code makes first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeControlsTest {

    /**
     * Each test assigns this itself after preparing its preconditions.
     */
    private Main168Activity home;

    @After
    public void tearDown() {
        AppHost.freshProcess();
    }

    @Test
    public void menuTilesStartTheirScreens() {
        home = Home.start();

        Home.click(home, R.id.tv_technology_support);
        // getNextStartedActivity consumes intents in start order, so each assertion reads the
        // intent of the click just made.
        assertEquals(TechnicalSupportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Home.click(home, R.id.tv_help);
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help screen gets the page to load as the url extra.
        assertEquals("http://help.example/self.php", help.getStringExtra("url"));
        Home.click(home, R.id.tv_setting);
        assertEquals(SetCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestGetsLoginCheckOnChangePhoneAndDiagnosisTiles() {
        home = Home.start();

        // The change-phone control and all five diagnosis tiles share the same guest check.
        int[] controls = {R.id.tv_user_change_phone, R.id.ll_function_1, R.id.ll_function_2, R.id.ll_function_3,
                R.id.ll_function_4, R.id.ll_function_5};
        for (int id : controls) {
            // Resetting before each click makes the assertion read this control's toast and not
            // the previous one.
            ShadowToast.reset();
            Home.click(home, id);
            assertEquals("账号未登录，请先登录账号！", ShadowToast.getTextOfLatestToast());
            // A null intent proves the login check stopped the control from starting anything.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void loginWithoutDeviceOffersToReconnect() {
        home = Home.start();

        Home.click(home, R.id.tv_user_info);

        // With no box attached, the login control shows the device status dialog and starts no
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogDeviceStatus);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void upgradeWithoutDeviceSerialSaysSo() {
        home = Home.start();

        Home.click(home, R.id.tv_upgrade);

        // No box is attached, so no serial number can be read and the upgrade is refused with a
        // message.
        assertEquals("设备号读取失败，请检查设备状态", Home.dialogMessage());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bluetoothIconOffersToConnectTheBox() {
        home = Home.start();

        Home.click(home, R.id.tv_bluetooth);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VciDialog);
        assertEquals("168下位机连接", ((TextView) dialog.findViewById(R.id.util_dialog_title)).getText().toString());
        Home.dialogCancel();
        // Cancel dismisses the connect dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void everyControlNeedsStoragePermission() {
        home = Home.start();
        // Denied after home is up, so the check happens on the click itself.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Home.click(home, R.id.tv_setting);

        assertEquals("权限不足，请授权之后再使用", ShadowToast.getTextOfLatestToast());
        // Android's permission dialog is asked for instead of the settings screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void loggedInUserCardShowsMaskedPhoneNameAndLastLogin() {
        ActiveObject login = new ActiveObject();
        login.setIs_login(true);
        login.setUserPhone("13812345678");
        login.setNickname("张三");
        // These values are set before start, and home shows them on creation.
        login.setLoginTime("2026-12-01 08:30");
        home = Home.start();

        assertEquals("退出账号", Home.text(home, R.id.tv_user_info));
        // The phone number keeps its first three and last four digits: 13812345678 becomes
        // 138****5678.
        assertEquals("绑定手机号：138****5678", Home.text(home, R.id.tv_user_mobile_phone));
        assertEquals("张三 , 欢迎您！", Home.text(home, R.id.tv_user_name));
        assertEquals("上次登录：2026-12-01 08:30", Home.text(home, R.id.tv_last_time));
    }

    @Test
    public void postProcessingTileAsksDiagnoseOrFlash() throws Exception {
        new ActiveObject().setIs_login(true);
        home = Home.start();
        VciBox box = new VciBox();
        box.attachUsb(RuntimeEnvironment.getApplication());
        try {
            // The state text changes only after the USB box link comes up on its own threads, so
            // the test polls for up to ten seconds.
            assertTrue(Home.waitFor(() -> Home.text(home, R.id.tv_bluetooth_state).equals("设备状态：设备已连接")));

            Home.click(home, R.id.ll_function_2);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The ll_hcl_sx option of the tile's popup starts the vehicle type screen on the
            // SCRBrush path.
            popup.getContentView().findViewById(R.id.ll_hcl_sx).performClick();

            Intent flash = shadowOf(home).getNextStartedActivity();
            assertEquals(VehicleTypeActivity.class.getName(), flash.getComponent().getClassName());
            assertEquals("eps168/Diagnosis/168an/SCRBrush", flash.getStringExtra("path"));
            // Choosing the option also dismisses the popup.
            assertFalse(popup.isShowing());
        } finally {
            // Detached even on failure, so no box remains attached for later tests.
            box.detachUsb();
        }
    }

    @Test
    public void lockedAccountOfflineIsWarnedAfterOneSecond() {
        SharePreHelper.getSettingShare().setValue(LinyingConfig.isAppnetwork, 1);
        // The network flag set to 1 together with a lock value of -1 marks the account as locked.
        SharePreHelper.getSettingShare().setValue(LinyingConfig.isAppLock, "-1");
        home = Home.start();

        // Advances the main looper's clock by one second, which runs the delayed check that shows
        // the warning.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("账号或设备异常，请联系厂家售后", Home.dialogMessage());
    }
}
