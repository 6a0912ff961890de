/*
 * Checks what the upgrade tile and the menu's rows open, depending on whether a serial is stored
 * and a box is connected.
 */
package com.obvefen.updates;

import android.app.Activity;

import com.obvefen.app.R;
import com.obvefen.app.activity.UpdateMenu;
import com.obvefen.app.activity.UpdateModuleActivity;
import com.obvefen.app.weight.DialogDeviceStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upgrade menu reached from home.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateMenuTest {

    private Updates app;

    @Before
    public void setUp() throws Exception {
        app = new Updates();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void upgradeTileOpensMenuWithVersionAndModuleRow() {
        // Stores the box serial in the settings, so the tile opens the menu without a box
        // attached.
        app.homeWithSerial();

        Activity menu = app.click(R.id.tv_upgrade);
        assertTrue(menu instanceof UpdateMenu);
        assertEquals("V1.0.37", Updates.text(menu, R.id.tv_app_version));

        Activity modules = app.click(R.id.ll_module_update);
        assertTrue(modules instanceof UpdateModuleActivity);
        assertEquals("在线升级", Updates.text(modules, R.id.title_text));
    }

    @Test
    public void upgradeTileWithoutSerialSaysSerialUnreadable() {
        // Starts home with no stored serial.
        app.home();

        Activity front = app.click(R.id.tv_upgrade);

        assertEquals("设备号读取失败，请检查设备状态", Updates.dialogMessage());
        // The tile opens only a dialog, so the front activity is still home.
        assertTrue(front == app.home);
    }

    @Test
    public void firmwareRowWithoutBoxAsksToConnect() {
        app.homeWithSerial();
        Activity menu = app.click(R.id.tv_upgrade);

        Updates.tap(menu.findViewById(R.id.ll_diagnosis_update));

        assertTrue(Updates.dialog() instanceof DialogDeviceStatus);
        // No activity is started until a device is connected.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
