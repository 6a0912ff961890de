package com.obvefen.screens;

import android.app.Activity;

import com.obvefen.app.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.obvefen.app.activity.ZXQDataesShowActivity;
import com.obvefen.app.weight.DialogLineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Home 执行器测试 -> brand -> version -> function -> the actuator screen (ZXQ).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class ActuatorScreenTest {

    /**
     * This toast appears when a tab or setting is touched while a test runs; both the valve test
     * and the motor test expect it.
     */
    private static final String BUSY = "请先停止正在进行的测试";

    private Screens screens;
    private Activity zxq;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        screens.module("Actuator");
        // open taps the tile, the Demo brand's V1.00 and the 执行器测试 row, and returns the screen
        // that row starts.
        zxq = screens.open(R.id.ll_function_4, "执行器测试");
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void valveDriveRunsWithItsVoltageDutyAndFrequencyUntilStopped() {
        assertTrue(zxq instanceof ZXQDataesShowActivity);
        Screens.waitForText(zxq, R.id.voltage_notice, "请选择输出类型和输出电压");
        Screens.waitForText(zxq, R.id.text_value_gn1, "请选择测试功能和参数后点击开始");
        // Index 1 on each picker selects 24V for voltage and 2HZ for frequency, as the next two
        // lines check.
        Screens.pick(zxq.findViewById(R.id.tv_psl_gn1), 1);
        Screens.pick(zxq.findViewById(R.id.tv_psl_gn1_3), 1);
        assertEquals("24V", Screens.text(zxq, R.id.tv_psl_gn1));
        assertEquals("2HZ", Screens.text(zxq, R.id.tv_psl_gn1_3));

        // "3@1@1=1=0=1": function 1 at 0xFFFB, voltage 0xFFF8, duty 0xFFF7, frequency 0xFFF6, start 0xFFFA.
        click(R.id.new_button1_gn1);
        Screens.waitForText(zxq, R.id.text_value_gn1, "开始测试：电磁阀驱动");
        // The three bytes from 0xFFF6 read frequency, duty and voltage in that order (1, 0, 1),
        // which are the command's last three fields reversed.
        assertArrayEquals(new byte[]{1, 0, 1}, Screens.guiBytes(0xFFF6, 3));
        Screens.waitForRow(zxq, R.id.rv_list_one_gn1, "测试状态", "测试中");
        assertEquals("电磁阀驱动", Screens.rows(zxq.findViewById(R.id.rv_list_one_gn1)).get("测试功能"));
        assertEquals("24V/50%/2HZ", Screens.rows(zxq.findViewById(R.id.rv_list_one_gn1)).get("参数"));
        // The output voltage comes from the box's reading, so only its form is checked: digits, a
        // point and one digit.
        Screens.waitFor(() -> Screens.rows(zxq.findViewById(R.id.rv_list_one_gn1)).get("输出电压").matches("\\d+\\.\\d"));

        // Nothing changes while a test runs.
        click(R.id.tv_gn_5);
        assertEquals(BUSY, ShadowToast.getTextOfLatestToast());
        click(R.id.tv_psl_gn1);
        assertEquals(BUSY, ShadowToast.getTextOfLatestToast());

        click(R.id.new_button2_gn1);
        Screens.waitForText(zxq, R.id.text_value_gn1, "测试已停止");
        Screens.waitForRow(zxq, R.id.rv_list_one_gn1, "测试状态", "停止");

        // A back written while CdsShow runs is overwritten by its answer: pressed until taken.
        Screens.pressUntil(zxq.findViewById(R.id.back), zxq::isFinishing);
    }

    @Test
    public void motorOutputStepsWithinItsLimitsAndSendsItsValues() {
        // Function 5's prompt is already in place before its tab is chosen.
        Screens.waitForText(zxq, R.id.text_value_gn5, "请选择测试功能和参数后点击开始");
        click(R.id.tv_gn_5);
        Screens.pick(zxq.findViewById(R.id.tv_psl_gn5_1), 3);
        assertEquals("其他电机", Screens.text(zxq, R.id.tv_psl_gn5_1));
        // For 其他电机 the two values start at 50 and 100.
        assertEquals("50", Screens.text(zxq, R.id.tv_zkb_gn5_1));
        assertEquals("100", Screens.text(zxq, R.id.tv_zkb_gn5_2));
        // 100 is already the second value's floor, so lowering it only toasts.
        click(R.id.but_de_gn5_2);
        assertEquals("已经是最低值", ShadowToast.getTextOfLatestToast());
        // Six presses of 5 take 50 to 80, the first value's ceiling, so the seventh press only
        // toasts.
        for (int i = 0; i < 6; i++) {
            click(R.id.but_add_gn5_1);
        }
        assertEquals("80", Screens.text(zxq, R.id.tv_zkb_gn5_1));
        click(R.id.but_add_gn5_1);
        assertEquals("已经是最高值", ShadowToast.getTextOfLatestToast());
        // The second value steps by 100: one press takes 100 to 200.
        click(R.id.but_add_gn5_2);
        assertEquals("200", Screens.text(zxq, R.id.tv_zkb_gn5_2));

        // "3@1@2=3=0=80=200": kind 0xFFF5, mode 0xFFF4, value 0xFFF2, value 0xFFF0 (high) / 0xFFEF (low).
        click(R.id.new_button1_gn5);
        Screens.waitForText(zxq, R.id.text_value_gn5, "开始测试");
        // Seven bytes from 0xFFEF cover 0xFFEF to 0xFFF5; indexes 0, 1, 3, 5 and 6 are 200's low
        // and high halves, 80, mode 0 and kind 3, and the other two bytes are not checked.
        byte[] gui = Screens.guiBytes(0xFFEF, 7);
        assertArrayEquals(new byte[]{(byte) 200, 0, 80, 0, 3}, new byte[]{gui[0], gui[1], gui[3], gui[5], gui[6]});
        Screens.waitForRow(zxq, R.id.rv_list_one_gn5, "参数", "其他电机/12V/80/200");
        assertEquals("PWM输出", Screens.rows(zxq.findViewById(R.id.rv_list_one_gn5)).get("测试功能"));
        // Once running, the limits cannot be stepped: the add button only gives the busy toast.
        click(R.id.but_add_gn5_1);
        assertEquals(BUSY, ShadowToast.getTextOfLatestToast());

        click(R.id.new_button2_gn5);
        Screens.waitForText(zxq, R.id.text_value_gn5, "测试已停止");
    }

    @Test
    public void sensorTestsChartTheirSensorsValueFromTheBox() {
        // Tab, start, stop, prompt; the function; the box channel of its sensor, raw readings, shown values.
        Object[][] tests = {
                {R.id.tv_gn_2, R.id.new_button1_gn2, R.id.new_button2_gn2, R.id.text_value_gn2, "液位", 3, 40, 55, "40", "55"},
                {R.id.tv_gn_3, R.id.new_button1_gn3, R.id.new_button2_gn3, R.id.text_value_gn3, "压力", 5, 800, 950, "800", "950"},
                {R.id.tv_gn_4, R.id.new_button1_gn4, R.id.new_button2_gn4, R.id.text_value_gn4, "温度", 4, 70, 85, "30", "45"},
        };
        // All three sensors run one after another on the same screen, so each pass must stop its
        // test and close its chart before the next tab is taken.
        for (Object[] test : tests) {
            String sensor = test[4] + "传感器";
            int channel = (Integer) test[5];
            // The channel is set before start, so the first reading is already the raw value in
            // column 6.
            screens.box.setChannelValue(channel, (Integer) test[6]);
            click((Integer) test[0]);
            Screens.waitForText(zxq, (Integer) test[3], "请选择测试功能和参数后点击开始");
            // "3@1@5" / "3@1@4" / "3@1@3": the function's code at 0xFFFB, then start at 0xFFFA.
            click((Integer) test[1]);
            assertEquals("正在准备数据，请稍候...", ShadowToast.getTextOfLatestToast());
            Screens.waitForText(zxq, (Integer) test[3], "开始测试：" + sensor + "测试");
            // One second later the chart opens over the rows then held (the list of function 1
            // shares them), all but 电压; each CdsShow adds a point.
            Screens.waitForRow(zxq, R.id.rv_list_one_gn1, sensor, (String) test[8]);
            // Advances time past the one-second delay after which the chart dialog opens.
            screens.host.idle(Duration.ofMillis(1100));
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogLineChart && ShadowDialog.getLatestDialog().isShowing());
            LineChart chart = ShadowDialog.getLatestDialog().findViewById(R.id.chart1);
            // The last point must equal the shown value, not the raw one, so the chart plots the
            // converted reading.
            Screens.waitFor(() -> chart.getData().getDataSets().size() == 1 && lastPoint(chart) == Float.parseFloat((String) test[8]));
            assertTrue(chart.getData().getDataSetByIndex(0).getLabel().startsWith(sensor + "("));

            // A new raw value mid-test must add a point with its converted value, which shows that
            // the chart follows the box.
            screens.box.setChannelValue(channel, (Integer) test[7]);
            Screens.waitFor(() -> lastPoint(chart) == Float.parseFloat((String) test[9]));

            // Closing the chart matters for the next pass: otherwise this still-showing dialog
            // would satisfy that pass's wait for a DialogLineChart.
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
            click((Integer) test[2]);
            Screens.waitForText(zxq, (Integer) test[3], "测试已停止");
            Screens.waitForRow(zxq, R.id.rv_list_one_gn1, "测试状态", "停止");
        }
    }

    /**
     * The Y of the newest entry in the first dataset, meaning the value the chart plotted last.
     */
    private static float lastPoint(LineChart chart) {
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        return set.getEntryForIndex(set.getEntryCount() - 1).getY();
    }

    /**
     * Idling the main looper after each click makes the toasts and text set by posted work visible
     * to the next assertion.
     */
    private void click(int id) {
        zxq.findViewById(id).performClick();
        Screens.idle();
    }
}
