package com.obvefen.screens;

import android.app.Activity;

import com.obvefen.app.R;
import com.github.mikephil.charting.charts.LineChart;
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
 * J19: home 执行器测试 -> brand -> version -> function -> the actuator screen (ZXQ).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class ActuatorScreenTest {

    private static final String BUSY = "请先停止正在进行的测试";

    private Screens screens;
    private Activity zxq;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        screens.module("Actuator");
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
        Screens.pick(zxq.findViewById(R.id.tv_psl_gn1), 1);
        Screens.pick(zxq.findViewById(R.id.tv_psl_gn1_3), 1);
        assertEquals("24V", Screens.text(zxq, R.id.tv_psl_gn1));
        assertEquals("2HZ", Screens.text(zxq, R.id.tv_psl_gn1_3));

        // "3@1@1=1=0=1": function 1 at 0xFFFB, voltage 0xFFF8, duty 0xFFF7, frequency 0xFFF6, start 0xFFFA.
        click(R.id.new_button1_gn1);
        Screens.waitForText(zxq, R.id.text_value_gn1, "开始测试：电子式扫表法");
        assertArrayEquals(new byte[]{1, 0, 1}, Screens.guiBytes(0xFFF6, 3));
        Screens.waitForRow(zxq, R.id.rv_list_one_gn1, "测试状态", "测试中");
        Screens.waitFor(() -> Screens.rows(zxq.findViewById(R.id.rv_list_one_gn1)).get("输出电压").matches("\\d+\\.\\d"));

        // Nothing changes while a test runs.
        click(R.id.tv_gn_5);
        assertEquals(BUSY, ShadowToast.getTextOfLatestToast());
        click(R.id.tv_psl_gn1);
        assertEquals(BUSY, ShadowToast.getTextOfLatestToast());

        click(R.id.new_button2_gn1);
        Screens.waitForText(zxq, R.id.text_value_gn1, "测试已停止");
        Screens.waitForRow(zxq, R.id.rv_list_one_gn1, "测试状态", "停止");

        zxq.findViewById(R.id.back).performClick();
        Screens.waitFor(zxq::isFinishing);
    }

    @Test
    public void motorOutputStepsWithinItsLimitsAndSendsItsValues() {
        Screens.waitForText(zxq, R.id.text_value_gn5, "请选择测试功能和参数后点击开始");
        click(R.id.tv_gn_5);
        Screens.pick(zxq.findViewById(R.id.tv_psl_gn5_1), 3);
        assertEquals("其他电机", Screens.text(zxq, R.id.tv_psl_gn5_1));
        assertEquals("50", Screens.text(zxq, R.id.tv_zkb_gn5_1));
        assertEquals("100", Screens.text(zxq, R.id.tv_zkb_gn5_2));
        click(R.id.but_de_gn5_2);
        assertEquals("已经是最低值", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) {
            click(R.id.but_add_gn5_1);
        }
        assertEquals("80", Screens.text(zxq, R.id.tv_zkb_gn5_1));
        click(R.id.but_add_gn5_1);
        assertEquals("已经是最高值", ShadowToast.getTextOfLatestToast());
        click(R.id.but_add_gn5_2);
        assertEquals("200", Screens.text(zxq, R.id.tv_zkb_gn5_2));

        // "3@1@2=3=0=80=200": kind 0xFFF5, mode 0xFFF4, value 0xFFF2, value 0xFFF0 (high) / 0xFFEF (low).
        click(R.id.new_button1_gn5);
        Screens.waitForText(zxq, R.id.text_value_gn5, "开始测试");
        byte[] gui = Screens.guiBytes(0xFFEF, 7);
        assertArrayEquals(new byte[]{(byte) 200, 0, 80, 0, 3}, new byte[]{gui[0], gui[1], gui[3], gui[5], gui[6]});
        Screens.waitForRow(zxq, R.id.rv_list_one_gn5, "测试状态", "测试中");
        click(R.id.but_add_gn5_1);
        assertEquals(BUSY, ShadowToast.getTextOfLatestToast());

        click(R.id.new_button2_gn5);
        Screens.waitForText(zxq, R.id.text_value_gn5, "测试已停止");
    }

    @Test
    public void sensorTestOpensALiveChartOfItsValues() {
        Screens.waitForText(zxq, R.id.text_value_gn2, "请选择测试功能和参数后点击开始");
        click(R.id.tv_gn_2);
        // "3@1@5": function 2 goes out as code 5 at 0xFFFB, then start at 0xFFFA.
        click(R.id.new_button1_gn2);
        assertEquals("正在准备数据，请稍候...", ShadowToast.getTextOfLatestToast());
        Screens.waitForText(zxq, R.id.text_value_gn2, "开始测试：CT外置");
        // One second later the chart opens over the rows then held (the list of function 1 shares
        // them); each CdsShow adds a point.
        Screens.waitForRow(zxq, R.id.rv_list_one_gn1, "测试状态", "测试中");
        screens.host.idle(Duration.ofMillis(1100));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogLineChart && ShadowDialog.getLatestDialog().isShowing());
        LineChart chart = ShadowDialog.getLatestDialog().findViewById(R.id.chart1);
        Screens.waitFor(() -> chart.getData().getDataSets().size() > 0 && chart.getData().getDataSetByIndex(0).getEntryCount() >= 2);

        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        click(R.id.new_button2_gn2);
        Screens.waitForText(zxq, R.id.text_value_gn2, "测试已停止");
    }

    private void click(int id) {
        zxq.findViewById(id).performClick();
        Screens.idle();
    }
}
