/*
 * Drives SettingActivity against the local AppApiServer and a VciBox. The tests cover company info
 * loaded from the server, SMS-code login, logout, moving an account to another box, and the
 * refusal to change the phone without activation. Account state lives in ActiveObject, which the
 * tests read back through new instances. requestCode and logIn fill the login form, tap, and poll
 * for the resulting toast, and companyShown waits for the screen's first server reply. After every
 * test the USB box is detached and the server stopped.
 */
package com.obvefen.orphans;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.SettingActivity;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.app.weight.DialogActive;
import com.obvefen.app.weight.DialogExit;
import com.obvefen.gui.ConnDevices;
import com.obvefen.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import standin.box.VciBox;
import standin.http.AppApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * A twelve-digit box serial, registered with the server only in the tests that call addBox or
     * addUser.
     */
    private static final String SERIAL = "123456061234";
    private static final String PHONE = "13800138000";

    /** A frame's time: a shown dialog is drawn before the user taps it. */
    private static final Duration FRAME = Duration.ofMillis(100);

    private final AppApiServer server = new AppApiServer();
    private final VciBox box = new VciBox();

    @Before
    public void setUp() throws IOException {
        server.start();
    }

    @After
    public void tearDown() {
        box.detachUsb();
        server.stop();
    }

    @Test
    public void showsTheCompanyInfoFromTheServer() {
        server.setCompany("companyName", "测试科技有限公司");
        server.setCompany("tongXun", "测试路1号");

        Activity setting = Orphans.host().start(Orphans.intent(SettingActivity.class));
        // The company name arrives after a network round trip, so it is polled; the other fields
        // are checked once it shows.
        Orphans.waitFor("the company info", () -> "测试科技有限公司".equals(Orphans.text(setting, R.id.set_company)));

        assertEquals("测试路1号", Orphans.text(setting, R.id.set_addr));
        assertEquals("4001234567", Orphans.text(setting, R.id.set_tel));
        assertEquals("http://www.vendor.example/addrss.html", Orphans.text(setting, R.id.set_website));
    }

    @Test
    public void dialogActiveOpensTheLoginPageWhereAnSmsCodeLogsIn() {
        String otherSerial = "123456069999";
        String otherPhone = "13900139000";
        server.addBox(SERIAL);
        server.addBox(otherSerial);
        // The stored serial is what the login page pre-fills, as checked after the tap.
        new ActiveObject().setVciTemp(SERIAL);
        AppHost host = Orphans.host();
        Activity support = host.start(Orphans.intent(SupportActivity.class));
        // The two-argument constructor, unlike the typed variant; its confirm here leads to
        // SettingActivity.
        DialogActive dialog = new DialogActive(support, "设备尚未激活");
        dialog.show();
        // One FRAME of looper time passes so the dialog is drawn before it is tapped.
        host.idle(FRAME);

        Orphans.click(dialog.findViewById(R.id.prompt_ok));
        Activity setting = host.follow();

        assertTrue(setting instanceof SettingActivity);
        assertEquals(SERIAL, Orphans.text(setting, R.id.layout_login_et_vci));
        // The code returned is the one the server recorded for this phone, and it is used below
        // for the login that succeeds.
        String code = requestCode(setting, PHONE);
        assertEquals(setting.getString(R.string.act_setting_req_auth_code_suss), ShadowToast.getTextOfLatestToast());
        // A wrong code is rejected with the server's message and leaves the stored phone empty.
        logIn(setting, "000000", "验证码错误");
        assertEquals("", new ActiveObject().getUserPhone());
        logIn(setting, code, "登录成功");
        assertEquals(PHONE, Orphans.text(setting, R.id.item_product_info_tv_phone));
        assertEquals(setting.getString(R.string.act_setting_switch_account), Orphans.text(setting, R.id.act_setting_bt_change_account));
        ActiveObject account = new ActiveObject();
        assertEquals(SERIAL, account.getVciTemp());
        // A successful login also sets the account type to DEVICE_FOREVER.
        assertEquals(LinyingConfig.DEVICE_FOREVER, account.getType());

        // 退出账号, then the other phone logs in with another box, its serial read from the box
        Orphans.click(setting.findViewById(R.id.act_setting_bt_exit_account));
        host.idle(FRAME);
        // Confirms the exit dialog, which finishes the screen.
        Orphans.click(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_ok));
        assertTrue(setting.isFinishing());
        // A new SettingActivity starts on the same host. companyShown waits for its company info
        // because that reply replaces the page shown, which would undo a tap made before it.
        Activity again = companyShown(host.start(Orphans.intent(SettingActivity.class)));
        Orphans.click(again.findViewById(R.id.act_setting_bt_change_account));
        // The serial is set before the box is attached, so reading the box yields the other
        // serial.
        box.setSerial(otherSerial);
        box.attachUsb(again);
        // The test waits until the app's connection holder reports a USB connection before tapping
        // select.
        Orphans.waitFor("the box", () -> ConnDevices.instance(again).getDeviceStatus() == DeviceStatus.UsbConn);
        Orphans.click(again.findViewById(R.id.act_tv_select_vci));
        // The serial field is filled from the box asynchronously.
        Orphans.waitFor("the box's serial", () -> otherSerial.equals(Orphans.text(again, R.id.layout_login_et_vci)));
        logIn(again, requestCode(again, otherPhone), "登录成功");

        assertEquals(otherPhone, Orphans.text(again, R.id.item_product_info_tv_phone));
        // The account object created before logout sees the new values, so ActiveObject reads
        // stored state and does not keep a snapshot.
        assertEquals(otherPhone, account.getUserPhone());
        assertEquals(otherSerial, account.getVciTemp());
    }

    @Test
    public void aSerialTypedByHandGetsTheSmsCode() {
        server.addBox(SERIAL);
        Activity setting = companyShown(Orphans.host().start(Orphans.intent(SettingActivity.class)));
        Orphans.click(setting.findViewById(R.id.act_setting_bt_change_account));
        ((TextView) setting.findViewById(R.id.layout_login_et_vci)).setText(SERIAL);

        // A serial typed by hand, with no box attached, is enough for the server to send a code.
        assertNotNull(requestCode(setting, PHONE));
        assertEquals(setting.getString(R.string.act_setting_req_auth_code_suss), ShadowToast.getTextOfLatestToast());
    }

    /** The screen once its company info came (it replaces the page shown then). */
    private static Activity companyShown(Activity setting) {
        Orphans.waitFor("the company info", () -> !Orphans.text(setting, R.id.set_company).isEmpty());
        // Returns the same activity so that callers can wrap host.start in it.
        return setting;
    }

    /** Asks for an SMS code on the login page; returns the code the server sent. */
    private String requestCode(Activity setting, String phone) {
        // Clearing toasts first means the wait below cannot match a toast from an earlier step.
        ShadowToast.reset();
        ((TextView) setting.findViewById(R.id.layout_login_et_phone)).setText(phone);
        Orphans.click(setting.findViewById(R.id.layout_login_bt_req_code));
        Orphans.waitFor("the sms toast", () -> ShadowToast.getLatestToast() != null);
        // The code is taken from the server's record, because the screen never shows it.
        return server.lastCode(phone);
    }

    /** Logs in with the code and waits for the server's message. */
    private void logIn(Activity setting, String code, String message) {
        // Reset so that only a toast from this attempt can satisfy the wait.
        ShadowToast.reset();
        ((TextView) setting.findViewById(R.id.layout_login_et_auth_code)).setText(code);
        Orphans.click(setting.findViewById(R.id.layout_login_bt_sure));
        // The wait also fails the test when a different message arrives instead.
        Orphans.waitFor(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exitAccountClearsTheStoredAccount() {
        ActiveObject account = new ActiveObject();
        account.setVciTemp(SERIAL);
        account.setUserPhone(PHONE);
        Activity setting = Orphans.host().start(Orphans.intent(SettingActivity.class));

        // No wait for company info is needed; the exit button acts right after start.
        Orphans.click(setting.findViewById(R.id.act_setting_bt_exit_account));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DialogExit);
        Orphans.click(ask.findViewById(R.id.prompt_ok));

        assertEquals("", account.getUserPhone());
        assertEquals("", account.getVciTemp());
        // Confirming DialogExit empties both stored fields and finishes the screen.
        assertTrue(setting.isFinishing());
        assertFalse(ask.isShowing());
    }

    @Test
    public void changeVciMovesTheAccountToTheNewBox() {
        String newSerial = "123456069999";
        server.addUser(PHONE, SERIAL, "张三");
        server.addBox(newSerial);
        ActiveObject account = new ActiveObject();
        account.setVciTemp(SERIAL);
        account.setUserPhone(PHONE);
        // The account is seeded directly in ActiveObject to match the user registered on the
        // server.
        account.setType(3);
        Activity setting = companyShown(Orphans.host().start(Orphans.intent(SettingActivity.class)));

        Orphans.click(setting.findViewById(R.id.act_setting_bt_change_vci));
        // The change-box page pre-fills the stored phone.
        assertEquals(PHONE, Orphans.text(setting, R.id.login_act_et_phone));
        ((TextView) setting.findViewById(R.id.act_change_vci_et_device_vci)).setText(newSerial);
        Orphans.click(setting.findViewById(R.id.req_code));
        // Polls the server until it has recorded a code for this phone.
        Orphans.waitFor("the sms code", () -> server.lastCode(PHONE) != null);
        ((TextView) setting.findViewById(R.id.ed_auth_code)).setText(server.lastCode(PHONE));
        Orphans.click(setting.findViewById(R.id.layout_change_vci_bt_login_sure));
        // The screen finishes once the server accepts the change.
        Orphans.waitFor("the change", setting::isFinishing);

        assertEquals(newSerial, account.getVciTemp());
        // The server now ties the new serial to the same phone.
        assertEquals(PHONE, server.getBoxPhone(newSerial));
        assertEquals("设备更换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingThePhoneNeedsAnActivatedDevice() {
        Activity setting = Orphans.host().start(Orphans.intent(SettingActivity.class));

        // Nothing in this test stores an account, so the tap is refused with the activation hint
        // and the title stays on the company info page.
        Orphans.click(setting.findViewById(R.id.act_setting_bt_change_phone));

        assertEquals(setting.getString(R.string.act_setting_active_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(setting.getString(R.string.act_setting_company_info), setting.getTitle().toString());
    }
}
