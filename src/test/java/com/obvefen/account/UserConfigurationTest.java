/*
 * Runs the account change screen, opened from home while logged in. Page 0 changes the bound phone
 * in two steps: first the old phone's SMS code is verified, then the new phone's. Page 1 moves the
 * account onto the box that is now connected. Each step waits for the server's answer and then
 * checks the server's records, ActiveObject's stored values and home's labels. setUp logs PHONE in
 * for every test, so each test starts with that phone bound to the first box.
 */
package com.obvefen.account;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.utils.CharUitls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.box.BoxUsbDeviceConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Change the bound phone (two SMS steps), move the account to another box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxUsbDeviceConnection.class)
public class UserConfigurationTest {

    private static final String NEW_PHONE = "13900139000";
    private static final String NEW_BOX = "123456069999";

    private Account account;

    @Before
    public void setUp() throws Exception {
        account = new Account();
        account.loggedIn(Account.PHONE);
    }

    @After
    public void tearDown() {
        account.close();
    }

    @Test
    public void phoneChangeVerifiesOldThenNewPhoneAndStoresWhatTheServerTook() {
        FragmentActivity change = (FragmentActivity) account.click(account.home, R.id.tv_user_change_phone);
        // Page 0 holds both steps; the old-phone field shows the masked bound phone.
        final View page = Account.page(change, 0);
        assertEquals("138****8000", Account.text(page, R.id.et_old_phone));

        account.click(change, page.findViewById(R.id.tv_old_getCode));
        Account.waitForToast("验证码已发送，请注意查收");
        Account.type(page, R.id.et_old_code, account.server.lastCode(Account.PHONE));
        account.click(change, page.findViewById(R.id.ok_bt));
        // Passing the first step hides the old-phone group, shows the new-phone group and relabels
        // the button.
        Account.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.ll_new).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.ll_old).getVisibility());
        assertEquals("完成", Account.text(page, R.id.ok_bt));

        Account.type(page, R.id.et_new_phone, NEW_PHONE);
        account.click(change, page.findViewById(R.id.tv_new_getCode));
        // No toast is awaited for the new phone; the test polls until the server has recorded a
        // code for it.
        Account.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account.server.lastCode(NEW_PHONE) != null;
            }
        });
        Account.type(page, R.id.et_new_code, account.server.lastCode(NEW_PHONE));
        account.click(change, page.findViewById(R.id.ok_bt));

        // Success is announced in a dialog rather than a toast, and confirming it finishes the
        // change screen.
        assertEquals("更改手机号成功", Account.waitForDialog());
        Account.confirmDialog();
        assertTrue(change.isFinishing());
        assertEquals(NEW_PHONE, account.server.getBoxPhone(account.box.getSerial()));
        ActiveObject stored = new ActiveObject();
        assertEquals(NEW_PHONE, stored.getUserPhone());
        // The stored code is md5Upper32 of the box serial followed by the new phone, concatenated
        // in that order, so it changes with the phone.
        assertEquals(CharUitls.md5Upper32(account.box.getSerial() + NEW_PHONE), stored.getMd5Code());
        assertEquals("绑定手机号：139****9000", Account.text(account.home, R.id.tv_user_mobile_phone));
    }

    @Test
    public void wrongOldCodeShowsServersMessageAndKeepsFirstStep() {
        FragmentActivity change = (FragmentActivity) account.click(account.home, R.id.tv_user_change_phone);
        View page = Account.page(change, 0);
        account.click(change, page.findViewById(R.id.tv_old_getCode));
        Account.waitForToast("验证码已发送，请注意查收");
        String sent = account.server.lastCode(Account.PHONE);
        // Chooses a code certain to differ from the issued one, as the login test does.
        Account.type(page, R.id.et_old_code, sent.equals("000000") ? "111111" : "000000");

        account.click(change, page.findViewById(R.id.ok_bt));

        Account.waitForToast("验证码错误");
        // A refused first step leaves the old-phone group visible and the stored phone unchanged.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_old).getVisibility());
        assertEquals(Account.PHONE, new ActiveObject().getUserPhone());
    }

    @Test
    public void boxChangeMovesTheAccountToTheConnectedBox() {
        String oldBox = account.box.getSerial();
        // After replaceBox, page 1 shows NEW_BOX as the serial before anything is typed.
        account.replaceBox(NEW_BOX);
        FragmentActivity change = (FragmentActivity) account.click(account.home, R.id.tv_user_change_phone);
        View page = Account.page(change, 1);
        assertEquals(NEW_BOX, Account.text(page, R.id.et_vci));

        Account.type(page, R.id.et_phone, Account.PHONE);
        account.click(change, page.findViewById(R.id.tv_getCode));
        Account.waitForToast("验证码已发送，请注意查收");
        Account.type(page, R.id.et_code, account.server.lastCode(Account.PHONE));
        account.click(change, page.findViewById(R.id.ok_bt));

        assertEquals("更改设备成功", Account.waitForDialog());
        Account.confirmDialog();
        assertTrue(change.isFinishing());
        // The move is complete on the server: the user points at NEW_BOX, NEW_BOX points at PHONE,
        // and the old box has no phone left.
        assertEquals(NEW_BOX, account.server.getUserBox(Account.PHONE));
        assertEquals(Account.PHONE, account.server.getBoxPhone(NEW_BOX));
        assertNull(account.server.getBoxPhone(oldBox));
        assertEquals(NEW_BOX, new ActiveObject().getVciTemp());
    }

    @Test
    public void rereadingTheBoxSerialTwiceWithinFiveSecondsIsRefused() {
        Activity change = account.click(account.home, R.id.tv_user_change_phone);
        View page = Account.page((FragmentActivity) change, 1);

        account.click(change, page.findViewById(R.id.tv_getVci));
        assertEquals(account.box.getSerial(), Account.text(page, R.id.et_vci));
        // The second read comes right after the first and is refused with a toast instead of
        // reading the serial again.
        account.click(change, page.findViewById(R.id.tv_getVci));

        assertEquals("请勿频繁点击", ShadowToast.getTextOfLatestToast());
    }
}
