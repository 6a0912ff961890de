/*
 * Walks the post-processing diagnosis path with the SCRDiagnosis module unpacked. The first test
 * goes down and back up the module tree, reaches a leaf that opens the older data screen, reads
 * fault codes, runs an action test that must reach the box, and backs out until the screen closes.
 * The second test saves a report for a leaf first and checks that tapping the leaf offers it in a
 * dialog and opens it as a PDF.
 */
package com.obvefen.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obvefen.app.R;
import com.obvefen.app.activity.ModuleItemsActivity;
import com.obvefen.app.activity.PdfShowActivity;
import com.obvefen.app.activity.base.OldDataesShowActivity;
import com.obvefen.app.weight.SelectInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home 后处理 -> 诊断 -> brand -> version -> the module tree (ModuleItemsActivity) -> a leaf
 * -> the older data screen (OldDataesShowActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class PostProcessingTreeTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        screens.module("SCRDiagnosis");
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void treeLeadsDownToADiagnosisOnTheOlderScreen() {
        // ll_hcl_zd picks 诊断 in the tile's popup; the screen returned is the module tree for the
        // Demo brand's V1.00.
        Activity tree = screens.openPostProcessing(R.id.ll_hcl_zd);
        assertTrue(tree instanceof ModuleItemsActivity);
        Screens.waitFor(() -> Screens.find(list(tree), "DPF系统") != null);
        // At the root the title asks for a type; one level down it shows the chosen item's name.
        assertEquals("请选择具体类型", Screens.text(tree, R.id.title_text));

        // Down one level and back up.
        screens.click(tree, Screens.find(list(tree), "SCR系统"));
        Screens.waitFor(() -> Screens.find(list(tree), "天纳克") != null);
        assertEquals("SCR系统", Screens.text(tree, R.id.title_text));
        // The SCR level shows only its own rows: DPF再生 is absent.
        assertNull(Screens.find(list(tree), "DPF再生"));
        // back in the tree climbs one level instead of closing the screen.
        screens.click(tree, tree.findViewById(R.id.back));
        Screens.waitFor(() -> Screens.find(list(tree), "DPF系统") != null);

        screens.click(tree, Screens.find(list(tree), "SCR系统"));
        Screens.waitFor(() -> Screens.find(list(tree), "博世2.2") != null);
        // The leaf starts its screen from a worker thread, so waitForScreen polls for the intent
        // rather than reading it right after the tap.
        Activity old = screens.waitForScreen(tree, Screens.find(list(tree), "博世2.2"));
        assertTrue(old instanceof OldDataesShowActivity);
        assertEquals("博世2.2", Screens.text(old, R.id.title_text));

        // The task's menu; fault codes, back to it.
        Screens.waitFor(() -> Screens.find(root(old), "读故障码") != null);
        // The menu text may not take clicks itself, so clickable climbs to the ancestor that does.
        Screens.clickable(Screens.find(root(old), "读故障码")).performClick();
        Screens.waitFor(() -> Screens.find(root(old), "P20EE") != null);
        Screens.pressUntil(old.findViewById(R.id.back), () -> Screens.find(root(old), "动作测试") != null);

        // Action test: the old screen's first button is id 0, start.
        Screens.clickable(Screens.find(root(old), "动作测试")).performClick();
        Screens.waitFor(() -> old.findViewById(R.id.button1).isShown());
        assertEquals("启动", Screens.text(old, R.id.button1));
        // Clearing the frames ensures that the match below comes from this start.
        screens.box.clearFrames();
        old.findViewById(R.id.button1).performClick();
        Screens.waitForText(old, R.id.text_value, "尿素泵电机已启动");
        Screens.waitFor(() -> Screens.find(root(old), "运行") != null);
        // The start is confirmed at the box too: a seven-byte frame with 5 at index 5.
        Screens.waitFor(() -> screens.box.getFrames().stream().anyMatch(f -> f.length == 7 && f[4] == (byte) 0xE0 && f[5] == 5));
        old.findViewById(R.id.button2).performClick();
        Screens.waitForText(old, R.id.text_value, "尿素泵电机已停止");

        // Back from the action test, then from the menu: the task ends and closes the screen.
        Screens.pressUntil(old.findViewById(R.id.back), () -> Screens.find(root(old), "读故障码") != null);
        Screens.pressUntil(old.findViewById(R.id.back), old::isFinishing);
    }

    @Test
    public void leafWithSavedReportsOffersThemFirst() throws Exception {
        // report writes a minimal PDF at ecuReportPath/00000402/01.pdf and returns that file; the
        // 天纳克 leaf is expected to find it under this command.
        File report = screens.report("0x00000402", "01.pdf");
        Activity tree = screens.openPostProcessing(R.id.ll_hcl_zd);
        Screens.waitFor(() -> Screens.find(list(tree), "SCR系统") != null);
        screens.click(tree, Screens.find(list(tree), "SCR系统"));
        Screens.waitFor(() -> Screens.find(list(tree), "天纳克") != null);

        // With a report saved, the tap shows a SelectInfo dialog instead of starting a screen.
        Screens.clickable(Screens.find(list(tree), "天纳克")).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectInfo && ShadowDialog.getLatestDialog().isShowing());
        Dialog select = ShadowDialog.getLatestDialog();
        assertTrue(select.findViewById(R.id.one).isEnabled());
        assertFalse(select.findViewById(R.id.two).isEnabled());
        // Nothing is started until an option is chosen.
        assertNull(shadowOf(tree).getNextStartedActivity());

        select.findViewById(R.id.one).performClick();
        Intent pdf = shadowOf(tree).getNextStartedActivity();
        assertEquals(PdfShowActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF screen gets the report's full path in its "name" extra.
        assertEquals(report.getPath(), pdf.getStringExtra("name"));
        // Cancelling closes the dialog so it does not outlive the test.
        select.findViewById(R.id.prompt_cal).performClick();
    }

    /** The tree's rows (the title shows item names too). */
    private static android.view.View list(Activity tree) {
        return tree.findViewById(R.id.rv_list);
    }

    /**
     * The activity's whole window, for finds that must reach beyond the tree's list.
     */
    private static android.view.View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
