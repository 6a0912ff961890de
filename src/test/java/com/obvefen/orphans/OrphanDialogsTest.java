/*
 * Shows several dialogs over a SupportActivity and checks what their buttons do. Some open system
 * settings pages by explicit component intents, some report the tapped button's id to a listener,
 * and a Bluetooth list stores the tapped box and passes its device back. Paired is the
 * DiscoveryCallback handed to that list; it records only onDevicePaired into the test's list, and
 * its other callbacks do nothing.
 */
package com.obvefen.orphans;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.obvefen.app.R;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.weight.DialogActive;
import com.obvefen.app.weight.DialogCopyRight;
import com.obvefen.app.weight.DialogOpenSettingPage;
import com.obvefen.app.weight.DialogXiuCeWuYouInfo;
import com.obvefen.bluetooth.DialogBluetooth;
import com.obvefen.bluetooth.DiscoveryCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.box.VciBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs that no screen of the present code shows, each shown over a screen as its callers would. */
@RunWith(RobolectricTestRunner.class)
public class OrphanDialogsTest {

    private Activity screen;

    @Before
    public void setUp() {
        // A new host is made for each test, so every dialog sits over a freshly started screen.
        screen = Orphans.host().start(Orphans.intent(SupportActivity.class));
    }

    @Test
    public void openSettingPageOpensTheSystemBluetoothSettings() {
        DialogOpenSettingPage dialog = new DialogOpenSettingPage(screen, "请打开蓝牙");
        dialog.show();
        assertEquals("请打开蓝牙", Orphans.text(dialog.findViewById(R.id.input_title)));

        Orphans.click(dialog.findViewById(R.id.prompt_ok));

        Intent settings = shadowOf(screen).getNextStartedActivity();
        // The intent names the settings app's component explicitly, so both its package and its
        // class are checked.
        assertEquals("com.android.settings", settings.getComponent().getPackageName());
        assertEquals("com.android.settings.bluetooth.BluetoothSettings", settings.getComponent().getClassName());
        // The confirm tap also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void activeTypeOneOpensTheSystemDateSettings() {
        // Type 1 is the variant whose confirm targets the date and time settings.
        DialogActive dialog = new DialogActive(screen, "系统时间有误", 1);
        dialog.show();

        Orphans.click(dialog.findViewById(R.id.prompt_ok));

        assertEquals("com.android.settings.DateTimeSettings", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copyRightLinksTheManualAndReportsTheButton() {
        List<Integer> pressed = new ArrayList<>();
        DialogCopyRight dialog = new DialogCopyRight(screen, pressed::add);
        dialog.show();

        TextView text = dialog.findViewById(R.id.input_title);
        // The title text is a Spanned carrying URLSpans, and the first span holds the manual's
        // address.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("http://docs.example/bz/shouming.html", links[0].getURL());
        Orphans.click(dialog.findViewById(R.id.prompt_ok));

        // The listener receives the id of the tapped button, here prompt_ok.
        assertEquals(R.id.prompt_ok, (int) pressed.get(0));
    }

    @Test
    public void xiuCeWuYouCancelClosesAndSubmitReports() {
        List<Integer> pressed = new ArrayList<>();
        DialogXiuCeWuYouInfo dialog = new DialogXiuCeWuYouInfo(screen, pressed::add);
        dialog.show();

        Orphans.click(dialog.findViewById(R.id.prompt_cal));
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without calling the listener.
        assertTrue(pressed.isEmpty());
        // The same dialog instance is shown again to test the submit button.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // drawn before the tap
        Orphans.click(dialog.findViewById(R.id.prompt_sub));

        assertEquals(R.id.prompt_sub, (int) pressed.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bluetoothListsThePairedBoxAndStoresItsAddressWhenTapped() {
        VciBox box = new VciBox();
        // The VciBox provides a Bluetooth device at this address, which the dialog's paired list
        // should show.
        BluetoothDevice device = box.attachBluetooth(screen, "00:11:22:33:44:55", true);
        List<BluetoothDevice> paired = new ArrayList<>();
        DialogBluetooth dialog = new DialogBluetooth(screen, new Paired(paired));
        dialog.show();

        RecyclerView list = dialog.findViewById(R.id.dia_bluetooth_rv_paired);
        // The paired list fills asynchronously, so the test waits for exactly one row.
        Orphans.waitFor("the paired box", () -> list.getChildCount() == 1);
        // The row is recognised by the box's serial, not by its address.
        assertTrue(Orphans.shows(list, box.getSerial()));
        Orphans.click(list.getChildAt(0));

        // A new ActiveObject reads the address back, so the tap stored it in shared storage rather
        // than in one object.
        assertEquals("00:11:22:33:44:55", new ActiveObject().getVciAddress());
        // The same device object comes back through onDevicePaired.
        assertEquals(device, paired.get(0));
        assertFalse(dialog.isShowing());
        box.detachBluetooth();
    }

    private static class Paired implements DiscoveryCallback {
        private final List<BluetoothDevice> paired;

        Paired(List<BluetoothDevice> paired) {
            this.paired = paired;
        }

        @Override
        public void onDevicePaired(BluetoothDevice device) {
            // The only callback that records anything; the list it fills is the one the test
            // asserts on.
            paired.add(device);
        }

        @Override
        public void onDeviceFound(BluetoothDevice device) {
        }

        @Override
        public void onDeviceUnpaired(BluetoothDevice device) {
        }

        @Override
        public void onDiscoveryStarted() {
        }

        @Override
        public void onDiscoveryFinished() {
        }

        @Override
        public void onError(String error) {
        }
    }
}
