/*
 * Drives the EGR valve screen on a landscape tablet layout. The valve model is picked and the duty
 * stepped in the settings tab, then output starts and stops in the first tab while the rows, the
 * stored settings and the frames sent to the box are checked. Each test opens the screen through
 * Screens, and tearDown closes it.
 */
package com.obvefen.screens;

import android.app.Activity;

import com.obvefen.app.R;
import com.obvefen.app.activity.EGRDataesShowActivity;
import com.obvefen.new168.db.SharePreHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Home EGR测试 -> brand -> version -> function -> the EGR valve screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class EgrScreenTest {

    private Screens screens;
    private Activity egr;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        screens.module("EGR");
        egr = screens.open(R.id.ll_function_5, "EGR阀测试");
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void drivesTheChosenValveWithTheDutySetUntilStopped() {
        assertTrue(egr instanceof EGRDataesShowActivity);
        Screens.waitForText(egr, R.id.voltage_notice, "请选择输出类型和输出电压");
        Screens.waitFor(() -> egr.findViewById(R.id.new_button1).isShown());

        // Settings tab: valve model from the picker, duty +5 twice; the voltage follows the model.
        click(R.id.tv_gn_2);
        // Picker index 5 stores EGRTYPE 5 in the settings share; the row later reads 型号6, the same
        // index counted from one.
        Screens.pick(egr.findViewById(R.id.tv_psl), 5);
        assertEquals("隆盛科技锡柴24V(1207100-B21-0000XT)", Screens.text(egr, R.id.tv_psl));
        assertEquals(5, SharePreHelper.getSettingShare().getInt("EGRTYPE", 0));
        click(R.id.tv_pssj);
        assertEquals("暂时不支持修改，请使用正确的型号！", ShadowToast.getTextOfLatestToast());
        // From a duty of 0, two presses of 5 give 10.
        click(R.id.but_add);
        click(R.id.but_add);
        assertEquals("10", Screens.text(egr, R.id.tv_zkb));

        // Start: "5@99@EGRTYPE=5", "5@99@EGRDY=0", "5@99@EGRZKB=10", then "1@1@无=无=0".
        click(R.id.tv_gn_1);
        // Clearing here keeps only the frames that the start sends, so the match below cannot come
        // from earlier traffic.
        screens.box.clearFrames();
        click(R.id.new_button1);
        Screens.waitForText(egr, R.id.text_value, "开始输出");
        Screens.waitForRow(egr, R.id.rv_list_one, "EGR阀型号", "型号6");
        Screens.waitForRow(egr, R.id.rv_list_one, "输出电压", "12");
        Screens.waitForRow(egr, R.id.rv_list_one, "占空比", "10");
        Screens.waitFor(() -> Screens.rows(egr.findViewById(R.id.rv_list_one)).get("阀位置反馈").matches("\\d+\\.\\d"));
        // A seven-byte frame carrying 10 at index 5 shows that the duty reached the box.
        assertTrue(screens.box.getFrames().stream().anyMatch(f -> f.length == 7 && f[4] == (byte) 0xE0 && f[5] == 10));

        // The duty follows while the valve is driven.
        click(R.id.tv_gn_2);
        // 10 + 5 = 15 while running, so unlike the actuator screen this screen lets the duty
        // change during output.
        click(R.id.but_add);
        Screens.waitForRow(egr, R.id.rv_list_one, "占空比", "15");

        click(R.id.tv_gn_1);
        click(R.id.new_button2);
        Screens.waitForText(egr, R.id.text_value, "停止输出");
        Screens.waitForRow(egr, R.id.rv_list_one, "输出状态", "停止");

        egr.findViewById(R.id.back).performClick();
        Screens.waitFor(egr::isFinishing);
    }

    @Test
    public void dutyStaysBetweenZeroAndHundred() {
        click(R.id.tv_gn_2);
        // The duty starts at 0, so lowering it only toasts and leaves it at 0.
        click(R.id.but_de);
        assertEquals("已经是最低值", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Screens.text(egr, R.id.tv_zkb));
        // Twenty steps of 5 reach exactly 100, the ceiling.
        for (int i = 0; i < 20; i++) {
            click(R.id.but_add);
        }
        assertEquals("100", Screens.text(egr, R.id.tv_zkb));
        click(R.id.but_add);
        assertEquals("已经是最高值", ShadowToast.getTextOfLatestToast());
        assertEquals("100", Screens.text(egr, R.id.tv_zkb));
        // The capped value is stored under EGRZKB as well as shown.
        assertEquals(100, SharePreHelper.getSettingShare().getInt("EGRZKB", 0));
    }

    private void click(int id) {
        egr.findViewById(id).performClick();
        Screens.idle();
    }
}
