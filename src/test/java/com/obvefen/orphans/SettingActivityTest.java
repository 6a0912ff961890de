package com.obvefen.orphans;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.obvefen.app.R;
import com.obvefen.app.activity.SettingActivity;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.weight.DialogActive;
import com.obvefen.app.weight.DialogExit;
import com.obvefen.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.http.AppApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static final String SERIAL = "123456061234";
    private static final String PHONE = "13800138000";

    private final AppApiServer server = new AppApiServer();

    @Before
    public void setUp() throws IOException {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCompanyInfoFromTheServer() {
        server.setCompany("companyName", "测试科技有限公司");
        server.setCompany("tongXun", "测试路1号");

        Activity setting = Orphans.host().start(Orphans.intent(SettingActivity.class));
        Orphans.waitFor("the company info", () -> "测试科技有限公司".equals(Orphans.text(setting, R.id.set_company)));

        assertEquals("测试路1号", Orphans.text(setting, R.id.set_addr));
        assertEquals("4001234567", Orphans.text(setting, R.id.set_tel));
        assertEquals("http://www.vendor.example/addrss.html", Orphans.text(setting, R.id.set_website));
    }

    @Test
    public void dialogActiveOpensTheLoginPageWhichGetsAnSmsCode() {
        server.addBox(SERIAL);
        new ActiveObject().setVciTemp(SERIAL);
        AppHost host = Orphans.host();
        Activity support = host.start(Orphans.intent(SupportActivity.class));
        DialogActive dialog = new DialogActive(support, "设备尚未激活");
        dialog.show();

        Orphans.click(dialog.findViewById(R.id.prompt_ok));
        Activity setting = host.follow();

        assertTrue(setting instanceof SettingActivity);
        assertEquals(SERIAL, Orphans.text(setting, R.id.layout_login_et_vci));
        ((TextView) setting.findViewById(R.id.layout_login_et_phone)).setText(PHONE);
        Orphans.click(setting.findViewById(R.id.layout_login_bt_req_code));
        Orphans.waitFor("the sms toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(setting.getString(R.string.act_setting_req_auth_code_suss), ShadowToast.getTextOfLatestToast());
        assertTrue(server.lastCode(PHONE) != null);
    }

    @Test
    public void exitAccountClearsTheStoredAccount() {
        ActiveObject account = new ActiveObject();
        account.setVciTemp(SERIAL);
        account.setUserPhone(PHONE);
        Activity setting = Orphans.host().start(Orphans.intent(SettingActivity.class));

        Orphans.click(setting.findViewById(R.id.act_setting_bt_exit_account));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DialogExit);
        Orphans.click(ask.findViewById(R.id.prompt_ok));

        assertEquals("", account.getUserPhone());
        assertEquals("", account.getVciTemp());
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
        account.setType(3);
        Activity setting = Orphans.host().start(Orphans.intent(SettingActivity.class));

        Orphans.click(setting.findViewById(R.id.act_setting_bt_change_vci));
        assertEquals(PHONE, Orphans.text(setting, R.id.login_act_et_phone));
        ((TextView) setting.findViewById(R.id.act_change_vci_et_device_vci)).setText(newSerial);
        Orphans.click(setting.findViewById(R.id.req_code));
        Orphans.waitFor("the sms code", () -> server.lastCode(PHONE) != null);
        ((TextView) setting.findViewById(R.id.ed_auth_code)).setText(server.lastCode(PHONE));
        Orphans.click(setting.findViewById(R.id.layout_change_vci_bt_login_sure));
        Orphans.waitFor("the change", setting::isFinishing);

        assertEquals(newSerial, account.getVciTemp());
        assertEquals(PHONE, server.getBoxPhone(newSerial));
        assertEquals("设备更换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingThePhoneNeedsAnActivatedDevice() {
        Activity setting = Orphans.host().start(Orphans.intent(SettingActivity.class));

        Orphans.click(setting.findViewById(R.id.act_setting_bt_change_phone));

        assertEquals(setting.getString(R.string.act_setting_active_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(setting.getString(R.string.act_setting_company_info), setting.getTitle().toString());
    }
}
