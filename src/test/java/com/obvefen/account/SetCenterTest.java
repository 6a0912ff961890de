/*
 * Exercises the settings centre and its user info screen against the local server. It checks the
 * centre's labels when logged in and out, renaming through the nickname popup, refusing an
 * unchanged name, and uploading an avatar picked from the gallery or shot by the camera. Results
 * are checked in three places: the server's record, ActiveObject's stored values and the labels on
 * screen, including home's greeting. Every test begins from a new Account and closes it
 * afterwards. The avatar tests poll until the stored head image URL turns non-empty, because the
 * upload finishes after the tap.
 */
package com.obvefen.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.new168.activity.SetCenterActivity;
import com.obvefen.new168.activity.SetCenterUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.box.BoxUsbDeviceConnection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Settings centre, user info: nickname and avatar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxUsbDeviceConnection.class)
public class SetCenterTest {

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
    public void settingsCentreShowsVersionConnectionAndLogin() {
        account.loggedIn(Account.PHONE);

        Activity center = account.click(account.home, R.id.tv_setting);

        assertTrue(center instanceof SetCenterActivity);
        assertEquals("V1.0.37", Account.text(center, R.id.tv_app_version));
        assertEquals("蓝牙未连接", Account.text(center, R.id.tv_lj));
        // The login label carries the masked phone, 138****8000 for 13800138000.
        assertEquals("已登录138****8000", Account.text(center, R.id.tv_bd));
    }

    @Test
    public void userInfoNeedsLogin() {
        Activity center = account.click(account.home(), R.id.tv_setting);
        assertEquals("未登录", Account.text(center, R.id.tv_bd));

        // Without a login, the user info entry starts nothing, so click hands back center and only
        // a toast appears.
        Activity front = account.click(center, R.id.ll_yhxx);

        assertSame(center, front);
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameChangeReachesServerUserInfoAndHome() {
        account.loggedIn(Account.PHONE);
        final Activity info = account.click(account.click(account.home, R.id.tv_setting), R.id.ll_yhxx);
        assertTrue(info instanceof SetCenterUserInfoActivity);
        assertEquals(account.box.getSerial(), Account.text(info, R.id.tv_xlh));
        assertEquals("138****8000", Account.text(info, R.id.tv_sj));
        // The fresh login has no nickname, so the placeholder text is shown.
        assertEquals("未设置昵称", Account.text(info, R.id.tv_mz));

        account.click(info, R.id.ll_mz);
        // The rename popup is found by its edit field; the typing goes into that popup, and its OK
        // button is tapped through the info activity.
        View rename = Account.popup(R.id.edt_name);
        Account.type(rename, R.id.edt_name, "小李");
        account.click(info, rename.findViewById(R.id.btn_ok));

        Account.waitForToast("修改成功");
        assertEquals("小李", Account.text(info, R.id.tv_mz));
        assertEquals("小李", account.server.getNickname(Account.PHONE));
        assertEquals("小李", new ActiveObject().getNickname());
        // The new name also reaches home's greeting, which puts it before " , 欢迎您！".
        assertEquals("小李 , 欢迎您！", Account.text(account.home, R.id.tv_user_name));
        // A successful rename closes the popup.
        assertNull(Account.popup(R.id.edt_name));
    }

    @Test
    public void unchangedNicknameIsRefusedWithoutRequest() {
        account.server.addUser(Account.PHONE, account.box.getSerial(), "老王");
        account.loggedIn(Account.PHONE);
        Activity info = account.click(account.click(account.home, R.id.tv_setting), R.id.ll_yhxx);

        account.click(info, R.id.ll_mz);
        View rename = Account.popup(R.id.edt_name);
        // The popup opens prefilled with the current nickname, so tapping OK without typing
        // submits the same name.
        assertEquals("老王", Account.text(rename, R.id.edt_name));
        account.click(info, rename.findViewById(R.id.btn_ok));

        assertEquals("检测到昵称并未修改，请重试", ShadowToast.getTextOfLatestToast());
        // A refused rename keeps the same popup open.
        assertSame(rename, Account.popup(R.id.edt_name));
    }

    @Test
    public void avatarPickedFromGalleryIsUploadedAndKept() throws Exception {
        account.loggedIn(Account.PHONE);
        Activity info = account.click(account.click(account.home, R.id.tv_setting), R.id.ll_yhxx);
        File picked = Account.photo("face.png", Color.BLUE);

        account.click(info, R.id.ll_tx);
        // The avatar popup offers album and camera; the album entry must start a GET_CONTENT pick.
        ShadowActivity.IntentForResult pick = Account.clickForResult(info, Account.popup(R.id.tv_album).findViewById(R.id.tv_album));
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery's answer carries the picked file's URI as its data.
        Account.answer(info, pick, new Intent().setData(Uri.fromFile(picked)));

        Account.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new ActiveObject().getHeadimgurl().isEmpty();
            }
        });
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), account.server.getAvatar(Account.PHONE));
        assertEquals(account.server.getHeadimgurl(Account.PHONE), new ActiveObject().getHeadimgurl());
        // The stored local URL is the picked file's own path, while the server receives its bytes.
        assertEquals(picked.getPath(), new ActiveObject().getLocalURL());
    }

    @Test
    public void avatarFromCameraIsUploadedAndKept() throws Exception {
        account.loggedIn(Account.PHONE);
        Activity info = account.click(account.click(account.home, R.id.tv_setting), R.id.ll_yhxx);

        account.click(info, R.id.ll_tx);
        ShadowActivity.IntentForResult camera = Account.clickForResult(info, Account.popup(R.id.tv_camera).findViewById(R.id.tv_camera));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes its photo where it was asked to.
        byte[] photo = Files.readAllBytes(Account.photo("shot.png", Color.GREEN).toPath());
        try (OutputStream out = info.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        // The result comes back without a data intent, so the app has to read the photo from the
        // output URI the test wrote to.
        Account.answer(info, camera, null);

        Account.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new ActiveObject().getHeadimgurl().isEmpty();
            }
        });
        assertArrayEquals(photo, account.server.getAvatar(Account.PHONE));
        // The stored local file holds the same bytes the camera step wrote, as does the upload.
        assertArrayEquals(photo, Files.readAllBytes(new File(new ActiveObject().getLocalURL()).toPath()));
    }
}
