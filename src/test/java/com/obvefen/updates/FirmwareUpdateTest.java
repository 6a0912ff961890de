/*
 * Checks the firmware row of the upgrade menu end to end, with a fresh Updates harness per test.
 * Each test gives the server a firmware version and image, starts home with the box on USB or
 * Bluetooth, then opens and confirms the update dialog through startFirmwareUpdate. It then waits
 * for the dialog's notice text. Only the wired case with a newer version flashes the box; every
 * other case expects its firmware size to stay -1.
 */
package com.obvefen.updates;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.app.weight.DialogDeviceStatus;
import com.obvefen.app.weight.DialogDiagUpdate;
import com.obvefen.gui.ConnDevices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The box firmware update from the upgrade menu: wired only, serial checked, image flashed.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    private Updates app;

    /**
     * Each test gets a new Updates, which resets the app's static singletons and deletes the
     * storage tree, so no state leaks between tests.
     */
    @Before
    public void setUp() throws Exception {
        app = new Updates();
    }

    /**
     * Detaches the box, stops the server and deletes the storage tree again.
     */
    @After
    public void tearDown() {
        app.close();
    }

    /** Taps the firmware row of the upgrade menu, then OK on the dialog it opens. */
    private Dialog startFirmwareUpdate(Activity menu) {
        // The firmware row only opens DialogDiagUpdate when a box is connected; without one it
        // opens DialogDeviceStatus and the assertion fails, so callers connect first.
        Updates.tap(menu.findViewById(R.id.ll_diagnosis_update));
        Dialog dialog = Updates.dialog();
        assertTrue(dialog instanceof DialogDiagUpdate);
        Updates.tap(dialog.findViewById(R.id.prompt_ok));
        return dialog;
    }

    /**
     * Runs the main looper for up to 60 s until the notice equals the text exactly, trailing dots
     * included; a mismatch fails as a timeout, not an assertion.
     */
    private static void waitForNotice(Dialog dialog, String text) {
        Updates.waitFor("notice " + text, () -> text.equals(Updates.text(dialog, R.id.notice)));
    }

    @Test
    public void wiredBoxIsFlashedWithTheNewerFirmware() throws Exception {
        // Fills 25000 bytes with a non-repeating pattern, for example i=0 gives 7, i=1 gives 38
        // and i=9 gives 286, stored as 30, so a dropped, repeated or reordered chunk breaks the
        // equality checks.
        byte[] image = new byte[25000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 31 + 7);
        }
        app.server.setFirmware("V1.21", image);
        app.homeWithBox();
        Activity menu = app.click(R.id.tv_upgrade);

        Dialog dialog = startFirmwareUpdate(menu);
        waitForNotice(dialog, "升级成功..");

        // The downloaded image must first land as mcu.bin in external storage, unchanged.
        assertArrayEquals(image, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "mcu.bin").toPath()));
        assertEquals(image.length, app.box.getFirmwareSize());
        assertArrayEquals(image, app.box.getFirmware());
        // Zero CRC errors and a verified, activated box mean the image arrived intact and the box
        // accepted it.
        assertEquals(0, app.box.getCrcErrors());
        assertTrue(app.box.isVerified());
        assertTrue(app.box.isActivated());
    }

    @Test
    public void boxAlreadyOnServerVersionIsLeftAlone() {
        // The version matches the box's own 1.20, which the notice repeats, so nothing should be
        // downloaded or flashed.
        app.server.setFirmware("V1.20", new byte[100]);
        app.homeWithBox();
        Activity menu = app.click(R.id.tv_upgrade);

        Dialog dialog = startFirmwareUpdate(menu);
        waitForNotice(dialog, "当前下位机已经是最新版本1.20！");

        assertEquals(-1, app.box.getFirmwareSize());
    }

    @Test
    public void serialWithoutBoardCodeIsRefused() {
        // The serial is set before home starts, so it is the one the box reports.
        app.box.setSerial("123456071234");
        app.server.setFirmware("V1.21", new byte[100]);
        app.homeWithBox();
        Activity menu = app.click(R.id.tv_upgrade);

        Dialog dialog = startFirmwareUpdate(menu);
        waitForNotice(dialog, "请检查序列号,或联系售后协助,..");

        assertEquals("请检查序列号,或联系售后协助,..", Updates.dialogMessage());
        assertEquals(-1, app.box.getFirmwareSize());
    }

    @Test
    public void bluetoothLinkIsRefused() {
        // Saves the box's MAC as the device address, so the connect dialog targets this box;
        // attaching it already bonded skips pairing.
        new ActiveObject().setVciAddress(Updates.BOX_MAC);
        app.box.attachBluetooth(RuntimeEnvironment.getApplication(), Updates.BOX_MAC, true);
        app.homeWithSerial();
        Activity menu = app.click(R.id.tv_upgrade);
        // Without a box the row offers to connect; OK connects the paired box over Bluetooth.
        Updates.tap(menu.findViewById(R.id.ll_diagnosis_update));
        assertTrue(Updates.dialog() instanceof DialogDeviceStatus);
        Updates.tap(Updates.dialog().findViewById(R.id.prompt_ok));
        // The firmware row only opens the update dialog once ConnDevices reports a Bluetooth
        // connection.
        Updates.waitFor("Bluetooth link", () -> ConnDevices.instance(menu).getDeviceStatus() == DeviceStatus.BluetoothConn);

        Dialog dialog = startFirmwareUpdate(menu);
        waitForNotice(dialog, "请使用有线升级,..");

        Updates.waitFor("refusal dialog", () -> "请使用有线升级,..".equals(Updates.dialogMessage()));
        assertEquals(-1, app.box.getFirmwareSize());
        // The refusal comes before the box is put into boot mode.
        assertFalse(app.box.isBootEntered());
    }
}
