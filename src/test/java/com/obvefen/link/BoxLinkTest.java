package com.obvefen.link;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.gui.ConnDevices;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.BluetoothSettingActivity;
import com.obvefen.new168.activity.Main168Activity;
import com.obvefen.new168.activity.SetCenterActivity;
import com.obvefen.new168.db.SharePreHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.box.VciBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serial and hardware version on home, connect the box by USB and by the home Bluetooth
 * icon, Bluetooth settings, log out: every byte runs app, DiagService, Transfer, UsbCom or
 * Bluetooth, to the box stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxLinkTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own box with default
     * settings.
     */
    private final VciBox box = new VciBox();
    private Application app;
    private AppHost host;

    @Before
    public void setUp() {
        AppHost.freshProcess();
        app = RuntimeEnvironment.getApplication();
        // The adapter is on before AppHost binds DiagService and before home starts, so the
        // Bluetooth paths see an enabled adapter from the first call.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Each test may attach either link or both; detaching both before freshProcess leaves the
        // next test with no box attached.
        box.detachUsb();
        box.detachBluetooth();
        AppHost.freshProcess();
    }

    /** Connecting over Bluetooth: the home icon offers the paired box stored as vciAddress and connects it. */
    private void connectByBluetoothIcon(Main168Activity home) throws Exception {
        // With the box not yet connected, the icon first shows a confirm dialog; only confirming
        // starts the Bluetooth connect.
        Link.click(home, R.id.tv_bluetooth);
        assertTrue(Link.dialogMessage().startsWith("检测到168下位机尚未连接"));
        Link.confirmDialog();
        // The serial line changes only after the app has read the box on its own thread, so the
        // test polls instead of asserting at once.
        assertTrue(Link.waitFor(() -> Link.text(home, R.id.tv_sequence_no).equals("设备序列号：123456061234")));
        assertEquals("设备状态：蓝牙设备已经连接", Link.text(home, R.id.tv_bluetooth_state));
    }

    /** Home, tv_setting, then ll_ljsz as the user taps them. */
    private Activity openBluetoothSettings(Main168Activity home) {
        Link.click(home, R.id.tv_setting);
        // The tap only asks Android to start the next activity; follow starts it and returns it as
        // the one in front.
        Activity setCenter = host.follow();
        assertTrue(setCenter instanceof SetCenterActivity);
        Link.click(setCenter, R.id.ll_ljsz);
        Activity settings = host.follow();
        assertTrue(settings instanceof BluetoothSettingActivity);
        return settings;
    }

    private static String rowText(RecyclerView list, int id) {
        // Reads the first row only; callers wait until the list holds exactly one child.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void usbBoxShowsConnectedWithSerialAndHardwareVersionOnHome() throws Exception {
        Main168Activity home = Link.home(host);
        // Before any box is attached, the serial line shows its placeholder text.
        assertEquals("设备序列号：请先连接设备", Link.text(home, R.id.tv_sequence_no));

        box.attachUsb(app);

        assertTrue(Link.waitFor(() -> Link.text(home, R.id.tv_sequence_no).equals("设备序列号：123456061234")));
        assertEquals("设备状态：设备已连接", Link.text(home, R.id.tv_bluetooth_state));
        // The hardware version arrives after the serial, so it gets its own wait.
        assertTrue(Link.waitFor(() -> Link.text(home, R.id.tv_app_version).endsWith("硬件版本：1.20")));
        assertEquals("123456061234", new ActiveObject().getVciTemp());
        // The version read from the box is kept in the application preferences under "hardWare".
        assertEquals("1.20", LinyingApplication.instance().applicationSP.getValue("hardWare"));
    }

    @Test
    public void silentBoxLeavesSerialEmptyAndShowsReadFailure() throws Exception {
        Main168Activity home = Link.home(host);
        // The box stays silent, so the USB attach succeeds but no serial is read.
        box.setAnswering(false);

        box.attachUsb(app, true);

        assertTrue(Link.waitFor(() -> Link.text(home, R.id.tv_sequence_no).equals("设备序列号：获取失败")));
        assertEquals("设备状态：设备已连接", Link.text(home, R.id.tv_bluetooth_state));
        // The failed read leaves the stored serial empty, not the previous or the placeholder
        // value.
        assertEquals("", new ActiveObject().getVciTemp());
    }

    @Test
    public void unpluggingUsbShowsNotConnected() throws Exception {
        Main168Activity home = Link.home(host);
        box.attachUsb(app);
        assertTrue(Link.waitFor(() -> Link.text(home, R.id.tv_sequence_no).endsWith(box.getSerial())));

        // Unplugging must turn the state and serial lines back to their not-connected texts
        // without a restart.
        box.detachUsb();

        assertTrue(Link.waitFor(() -> Link.text(home, R.id.tv_bluetooth_state).equals("设备状态：设备未连接")));
        assertEquals("设备序列号：请先连接设备", Link.text(home, R.id.tv_sequence_no));
    }

    @Test
    public void bluetoothSettingsListFoundBoxAndConnectingStoresItsAddressAndName() throws Exception {
        Main168Activity home = Link.home(host);
        // In this test, attaching with false is expected to put the box in the searched list;
        // elsewhere, attaching with true is expected to put it in the paired list.
        box.attachBluetooth(app, Link.MAC, false);
        Activity settings = openBluetoothSettings(home);

        assertTrue(box.showInDiscovery());
        RecyclerView found = settings.findViewById(R.id.dia_bluetooth_rv_searched);
        assertTrue(Link.waitFor(() -> found.getChildCount() == 1));
        assertEquals("123456061234", rowText(found, R.id.adapter_bluetooth_tv_name));

        // Tapping the found row bonds and connects it; the bonding cancels the running scan.
        found.getChildAt(0).performClick();

        assertTrue(Link.waitFor(() -> "已连接".equals(rowText(found, R.id.adapter_bluetooth_tv_zt))));
        // The scan was cancelled for the bonding; its finished broadcast starts no new one.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Runs the broadcast receiver before isDiscovering is read.
        ShadowLooper.idleMainLooper();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // A connect from settings stores both the address and the serial that the home icon later
        // relies on.
        assertEquals(Link.MAC, new ActiveObject().getVciAddress());
        assertEquals("123456061234", new ActiveObject().getVciTemp());
        assertTrue(Link.waitFor(() -> Link.text(home, R.id.tv_app_version).endsWith("硬件版本：1.20")));
        assertEquals("设备状态：蓝牙设备已经连接", Link.text(home, R.id.tv_bluetooth_state));
    }

    @Test
    public void loggingOutBreaksTheBluetoothLink() throws Exception {
        // Login state, address and name are stored before home starts, so home sets itself up
        // logged in and with a known box.
        ActiveObject user = new ActiveObject();
        user.setIs_login(true);
        user.setVciAddress(Link.MAC);
        SharePreHelper.getSettingShare().setValue("VciBluetoothName", box.getSerial());
        box.attachBluetooth(app, Link.MAC, true);
        Main168Activity home = Link.home(host);
        assertEquals("退出账号", Link.text(home, R.id.tv_user_info));

        connectByBluetoothIcon(home);

        // While logged in, this view offers logout; confirming the dialog logs out.
        Link.click(home, R.id.tv_user_info);
        Link.confirmDialog();

        assertEquals("设备状态：蓝牙设备未连接", Link.text(home, R.id.tv_bluetooth_state));
        assertEquals("设备序列号：请先连接设备", Link.text(home, R.id.tv_sequence_no));
        assertEquals(" 登录 | 激活 ", Link.text(home, R.id.tv_user_info));
        assertEquals("", new ActiveObject().getVciAddress());
        // Nothing reaches the box any more.
        box.clearFrames();
        // After logout, asking for the serial gives an empty string, and the empty frame list
        // shows it sent nothing to the box.
        assertEquals("", ConnDevices.instance(app).getSN());
        assertTrue(box.getFrames().isEmpty());
    }

    @Test
    public void pairedBoxConnectsFromSettingsAndTappingItAgainOffersToDisconnect() throws Exception {
        Main168Activity home = Link.home(host);
        box.attachBluetooth(app, Link.MAC, true);
        Activity settings = openBluetoothSettings(home);
        RecyclerView paired = settings.findViewById(R.id.dia_bluetooth_rv_paired);
        assertTrue(Link.waitFor(() -> paired.getChildCount() == 1));

        paired.getChildAt(0).performClick();

        assertTrue(Link.waitFor(() -> "已连接".equals(rowText(paired, R.id.adapter_bluetooth_tv_zt))));
        assertEquals(Link.MAC, new ActiveObject().getVciAddress());
        assertEquals("123456061234", new ActiveObject().getVciTemp());

        // A second tap on an already connected row does not reconnect; it asks before
        // disconnecting.
        paired.getChildAt(0).performClick();
        assertEquals("当前蓝牙已经成功连接，此操作会断开当前连接的蓝牙设备", Link.dialogMessage());
        Link.confirmDialog();

        assertTrue(Link.waitFor(() -> Link.text(home, R.id.tv_bluetooth_state).equals("设备状态：蓝牙设备未连接")));
        // Once disconnected, the row's state text is empty again.
        assertEquals("", rowText(paired, R.id.adapter_bluetooth_tv_zt));
    }

    @Test
    public void usbPluggedWhileBluetoothIsConnectedTakesOverAndDropsBluetooth() throws Exception {
        // The address is stored before home starts, so the icon finds the box to connect.
        new ActiveObject().setVciAddress(Link.MAC);
        box.attachBluetooth(app, Link.MAC, true);
        Main168Activity home = Link.home(host);
        connectByBluetoothIcon(home);

        box.attachUsb(app);

        assertTrue(Link.waitFor(() -> Link.text(home, R.id.tv_bluetooth_state).equals("设备状态：设备已连接")));
        // USB wins over a live Bluetooth link: the state switches to the USB text and a toast
        // reports that Bluetooth was dropped.
        assertEquals("USB有线连接成功，蓝牙连接已自动断开！", ShadowToast.getTextOfLatestToast());
        byte[] query = {(byte) 0xA5, (byte) 0xA5, 0x00, 0x01, (byte) 0xF2, 0x55};
        // The Bluetooth object is still reachable through ConnDevices, and the test requires
        // sendData to return 0 for this frame.
        assertEquals(0, ConnDevices.instance(app).getBluetooth().sendData(query, query.length));
    }

    @Test
    public void bluetoothIconWithNoStoredBoxFailsAndClearsSerial() throws Exception {
        Main168Activity home = Link.home(host);
        // No address is stored in this test, only a serial, so the failed connect can be seen
        // clearing it.
        new ActiveObject().setVciTemp("123456061234");

        Link.click(home, R.id.tv_bluetooth);
        Link.confirmDialog();

        assertTrue(Link.waitFor(() -> "蓝牙连接失败，你可以重新选择其他设备".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", new ActiveObject().getVciTemp());
        assertEquals("设备状态：蓝牙设备未连接", Link.text(home, R.id.tv_bluetooth_state));
    }
}
