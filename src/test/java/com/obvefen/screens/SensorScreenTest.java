/*
 * Drives the NOx sensor measuring screen through one full cycle under Robolectric on a landscape
 * tablet-sized configuration: pick an engine type, start, watch the status and concentration rows,
 * try to switch type while measuring, stop, switch type, then leave. setUp opens the screen
 * through the Screens helper and tearDown closes it, so the test starts on a freshly opened
 * screen. The frames recorded by the helper's box are cleared just before start, so the frame
 * check only sees traffic caused by this measurement.
 */
package com.obvefen.screens;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.obvefen.app.R;
import com.obvefen.app.activity.DYDataesShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Home 汽车传感器 -> brand -> version -> function -> the NOx sensor screen (DY).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class SensorScreenTest {

    /**
     * Owns the navigation to the screen and the recorded box frames; it is closed in tearDown.
     */
    private Screens screens;
    private Activity dy;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        screens.module("Sensor");
        // Opens the function tile and then the entry with this label; the returned activity is
        // type-checked in the test.
        dy = screens.open(R.id.ll_function_3, "NOx传感器测试");
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void measuresWithTheChosenEngineTypeUntilStopped() {
        assertTrue(dy instanceof DYDataesShowActivity);
        // Waiting for the prompt and the visible start button keeps the clicks below from running
        // ahead of the screen's own start-up.
        Screens.waitForText(dy, R.id.text_value, "请选择车型后点击开始测量");
        Screens.waitFor(() -> dy.findViewById(R.id.new_button1).isShown());
        RecyclerView types = dy.findViewById(R.id.vehicle_type);
        // Position 2 in the type list is the type that the start message and the row below name as
        // 锡柴.
        Screens.item(types, 2).performClick();

        // Clearing here means getFrames below holds only frames sent from the start click onwards.
        screens.box.clearFrames();
        dy.findViewById(R.id.new_button1).performClick();
        // "4@1@无=无=2": type 2 at 0xFFFA, start at 0xFFFB.
        Screens.waitForText(dy, R.id.text_value, "开始测量，车型：锡柴，传感器加热中");
        Screens.waitForRow(dy, R.id.rv_list_one, "车型", "锡柴");
        // While measuring, the start button is disabled and the stop button enabled.
        Screens.waitFor(() -> !dy.findViewById(R.id.new_button1).isEnabled() && dy.findViewById(R.id.new_button2).isEnabled());
        // The sensor heats for 3 s, then the box's NOx channel (E0 06) is read.
        Screens.waitForRow(dy, R.id.rv_list_one, "测量状态", "测量中");
        // rows maps each row label to its value; the value must be digits only, so an empty or
        // placeholder reading fails.
        String nox = Screens.rows(dy.findViewById(R.id.rv_list_one)).get("NOx浓度");
        assertTrue(nox, nox.matches("\\d+"));
        // Only the frame length and the bytes at indexes 4 and 5 are checked; the other bytes may
        // hold anything.
        assertTrue(screens.box.getFrames().stream().anyMatch(f -> f.length == 7 && f[4] == (byte) 0xE0 && f[5] == 6));

        // The type is locked while measuring.
        Screens.item(types, 4).performClick();
        // The latest toast is read straight after the click, so the refusal must be shown
        // synchronously.
        assertEquals("测量中禁止切换类型，请先停止测量！", ShadowToast.getTextOfLatestToast());

        dy.findViewById(R.id.new_button2).performClick();
        Screens.waitForText(dy, R.id.text_value, "测量已停止");
        Screens.waitForRow(dy, R.id.rv_list_one, "测量状态", "未测量");
        Screens.item(types, 4).performClick();
        // Once stopped, the same click is accepted and the adapter's chosen index becomes 4.
        assertEquals(4, ((com.obvefen.new168.adapter.DYTypeAdapter) types.getAdapter()).getChooseItem());

        // Back leaves the page; the task ends and closes the screen.
        dy.findViewById(R.id.back).performClick();
        Screens.waitFor(dy::isFinishing);
        // The views stay readable after finishing, so the start button's text can still be
        // checked.
        assertFalse(((Button) dy.findViewById(R.id.new_button1)).getText().toString().isEmpty());
    }
}
