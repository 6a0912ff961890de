/*
 * Covers login from home's user entry, using the code the local server issued. The test then
 * checks what ActiveObject stored, the settings share and the home labels. Other cases cover the
 * notice shown after a login unless the server marks the phone subscribed, and a wrong code
 * answered with the server's message. They also cover an empty phone refused before any code is
 * sent, and a home started without the box, where the tap shows DialogDeviceStatus instead of the
 * login screen.
 */
package com.obvefen.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.weight.DialogDeviceStatus;
import com.obvefen.new168.activity.LoginActivationActivity;
import com.obvefen.new168.activity.Main168Activity;
import com.obvefen.new168.db.SharePreHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.box.BoxUsbDeviceConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Log in with phone and SMS code, the 修车无忧 notice after a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxUsbDeviceConnection.class)
public class LoginTest {

    private Account account;

    @Before
    public void setUp() throws Exception {
        account = new Account();
    }

    @After
    public void tearDown() {
        account.close();
    }

    @Test
    public void loginWithSentCodeStoresUserAndHomeShowsMaskedPhoneAndNickname() {
        // Gives the user a nickname so that the stored nickname and the home greeting can be
        // checked.
        account.server.addUser(Account.PHONE, account.box.getSerial(), "老王");

        account.loggedIn(Account.PHONE);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        ActiveObject stored = new ActiveObject();
        assertTrue(stored.isIs_login());
        assertEquals(Account.PHONE, stored.getUserPhone());
        assertEquals(account.box.getSerial(), stored.getVciTemp());
        assertEquals("老王", stored.getNickname());
        assertEquals(account.box.getSerial(), SharePreHelper.getSettingShare().getString("VciBluetoothName", ""));
        assertEquals("退出账号", Account.text(account.home, R.id.tv_user_info));
        // The phone is masked as its first three and last four digits around four stars:
        // 13800138000 shows as 138****8000.
        assertEquals("绑定手机号：138****8000", Account.text(account.home, R.id.tv_user_mobile_phone));
        assertEquals("老王 , 欢迎您！", Account.text(account.home, R.id.tv_user_name));
    }

    @Test
    public void loginOfUnsubscribedUserShowsXcwyNoticeOnHomeUntilOk() {
        account.loggedIn(Account.PHONE);

        // popup(R.id.ok_bt) finds the notice by its OK button; null means no such popup is
        // showing.
        View notice = Account.popup(R.id.ok_bt);
        assertNotNull(notice);

        notice.findViewById(R.id.ok_bt).performClick();
        // Runs the main looper's pending work before checking that the popup is gone.
        ShadowLooper.idleMainLooper();
        assertNull(Account.popup(R.id.ok_bt));
    }

    @Test
    public void loginOfSubscribedUserShowsNoNotice() {
        // A subscribe value of 1 for this phone is what suppresses the notice.
        account.server.setSubscribe(Account.PHONE, 1);

        account.loggedIn(Account.PHONE);

        assertTrue(new ActiveObject().isIs_login());
        assertNull(Account.popup(R.id.ok_bt));
    }

    @Test
    public void wrongCodeShowsServersMessageAndStaysLoggedOut() {
        Activity login = account.click(account.home(), R.id.tv_user_info);
        Account.type(login, R.id.edt_phone, Account.PHONE);
        account.click(login, R.id.tv_getCode);
        Account.waitForToast("验证码已发送，请注意查收");
        String sent = account.server.lastCode(Account.PHONE);
        // Types a code certain to differ from the issued one: "111111" if the server sent
        // "000000", otherwise "000000".
        Account.type(login, R.id.edt_code, sent.equals("000000") ? "111111" : "000000");

        account.click(login, R.id.ok_bt);

        Account.waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(new ActiveObject().isIs_login());
        assertEquals(" 登录 | 激活 ", Account.text(account.home, R.id.tv_user_info));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        Activity login = account.click(account.home(), R.id.tv_user_info);
        assertTrue(login instanceof LoginActivationActivity);

        account.click(login, R.id.tv_getCode);

        assertEquals("手机号未填写", ShadowToast.getTextOfLatestToast());
        // No code was recorded for the phone, which shows the request was never made.
        assertNull(account.server.lastCode(Account.PHONE));
    }

    @Test
    public void loginWithoutTheBoxShowsDeviceStatusInstead() {
        // Home is started here without the home() step the other tests use, and the test relies on
        // this to leave the box unconnected.
        account.home = (Main168Activity) account.host.start(new Intent(RuntimeEnvironment.getApplication(), Main168Activity.class));

        Activity front = account.click(account.home, R.id.tv_user_info);

        // The tap opens no new screen, so click returns home itself.
        assertSame(account.home, front);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogDeviceStatus);
    }
}
