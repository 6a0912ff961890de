/*
 * Robolectric tests, with the USB box connection shadowed, for the diagnosis flow. The flow goes
 * from the vehicle screen's brand, version and function lists to the data screen, then to the save
 * and open report dialogs and the file chooser. setUp registers one brand and version with three
 * menu entries, and tearDown closes the Diag fixture. Each test drives the screens through Diag's
 * helpers and checks the rows shown against what the box was told to hold: fault codes, ECU
 * versions, or the frames it received. fileDialog, choose, saveAs and read are shared by the
 * report test.
 */
package com.obvefen.diag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.DataesShowActivity;
import com.obvefen.app.activity.FileChooseActivity;
import com.obvefen.app.weight.SelectInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import standin.box.BoxUsbDeviceConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Choose brand, version and function; the SCR data screen driven by the diag library
 * stand-in (fault codes and versions read from the box); the open and save file dialogs and
 * their chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxUsbDeviceConnection.class, qualifiers = "w1080dp-h1920dp")
public class DiagnosisTest {

    /**
     * Fresh fixture for each test, so the box state a test sets never carries over to the next
     * one.
     */
    private Diag diag;

    @Before
    public void setUp() throws Exception {
        diag = new Diag();
        // The three entries after the version appear in this order in the type_model list (see the
        // first test). The third field of an entry becomes the function number shown as 001A or
        // 001B in reports and version rows.
        Diag.addVersion(Diag.BRAND, "威孚", Diag.VERSION, "0,后处理系统", "1,SCR诊断,0x1A", "1,尿素喷射,0x1B");
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the fixture is released before the next test builds its
        // own.
        diag.close();
    }

    @Test
    public void functionOfAVersionOpensTheDataScreenWithTheLibrarysMenu() {
        diag.server.addModule("SCR", Diag.BRAND, "V1.003");
        Activity vehicle = diag.versionOpened();

        // Only the single registered brand is listed, and its row shows the tab_im marker.
        assertEquals(Arrays.asList("威孚"), Diag.texts(vehicle, R.id.vehicle_type, R.id.photo_name));
        assertEquals(View.VISIBLE, Diag.row(vehicle, R.id.vehicle_type, 0).findViewById(R.id.tab_im).getVisibility());
        assertEquals(Arrays.asList(Diag.VERSION), Diag.texts(vehicle, R.id.tab_recyclerView, R.id.tab_text));
        assertEquals(Arrays.asList("后处理系统", "SCR诊断", "尿素喷射"), Diag.texts(vehicle, R.id.type_model, R.id.photo_name));

        // Index 1 of the type_model list is the second entry, so the data screen opens titled with
        // that entry's name.
        Activity data = diag.function(vehicle, 1);

        assertTrue(data instanceof DataesShowActivity);
        assertEquals("SCR诊断", Diag.text(data.getWindow().getDecorView(), R.id.title_text));
        // A freshly opened data screen lists the library's top menu, which later tests use as the
        // signal that the menu is back.
        assertEquals(Diag.MENU, Diag.dataRows(data));
    }

    @Test
    public void dataStreamShowsTheBoxValuesChanging() {
        final Activity data = diag.function(diag.versionOpened(), 1);
        Diag.tapRow(data, 2);
        Diag.waitForRow(data, "发动机转速");
        // Rows 0 and 5 are picked and then confirmed with cdsSelect_bt. The two picked items are
        // the engine speed and urea pump pressure rows checked below.
        Diag.tapRow(data, 0);
        Diag.tapRow(data, 5);

        diag.click(data, R.id.cdsSelect_bt);

        final Set<String> speeds = new HashSet<>();
        Diag.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> rows = Diag.dataRows(data);
                // Each data row reads name|value|unit, with the pipes escaped in the pattern. Both
                // rows must be present in that order before a sample counts.
                if (rows.size() == 2 && rows.get(0).matches("发动机转速\\|\\d+\\|rpm") && rows.get(1).matches("尿素泵压力\\|\\d+\\|kPa")) {
                    speeds.add(rows.get(0));
                }
                // Distinct engine speed rows are collected across polls. Three different values
                // prove the numbers change while the screen is open, not just that they appear
                // once.
                return speeds.size() >= 3;
            }
        });
        boolean asked = false;
        for (byte[] frame : diag.box.getFrames()) {
            // The length check runs first, so the short-circuit keeps frame[5] in range. The test
            // needs at least one frame sent to the box with byte 4 equal to 0xE0 and byte 5 equal
            // to 0.
            asked |= frame.length > 5 && (frame[4] & 0xFF) == 0xE0 && frame[5] == 0;
        }
        assertTrue(asked);
    }

    @Test
    public void faultCodesAreTheBoxsAndAreClearedThere() {
        // Set before the function opens, so the library reads these two codes from the box.
        diag.box.setFaultCodes("P20B9", "U1234");
        Activity data = diag.function(diag.versionOpened(), 1);
        Diag.openFromMenu(data, 0, "P20B9");
        // Each fault row holds the code, its description and an empty unit. A code without a
        // description is shown as 未知故障, as U1234 is here.
        assertEquals(Arrays.asList("P20B9|尿素加热器控制电路故障|", "U1234|未知故障|"), Diag.dataRows(data));
        diag.click(data, R.id.back);
        Diag.waitForRow(data, "读故障码");
        Diag.tapRow(data, 4);
        // Clearing asks for confirmation first, and nothing is cleared until util_dialog_confirm
        // is tapped.
        assertEquals("确定要清除故障码吗？", Diag.waitForMessage("确定"));

        Diag.tapDialog(R.id.util_dialog_confirm);

        assertEquals("故障码已清除", Diag.waitForMessage("故障码已清除"));
        // The clear reaches the box itself, whose code list is then empty.
        assertEquals(Arrays.asList(), diag.box.getFaultCodes());
        Diag.tapDialog(R.id.util_dialog_confirm);
        // Reading again after the clear shows the 无故障码 row.
        Diag.openFromMenu(data, 0, "无故障码");
    }

    @Test
    public void reportsSavedThroughTheFileDialogOpenWithTheirOwnText() throws Exception {
        final Activity data = diag.function(diag.versionOpened(), 1);
        // Reports are kept under this path below STORAGE. Deleting it first leaves only the
        // subfolder made here, so the chooser lists are predictable.
        File reports = new File(LinyingConfig.STORAGE, "eps168/Diagnosis/Report");
        Diag.deleteTree(reports);
        File folder = new File(reports, "2026");
        folder.mkdirs();
        View save = fileDialog(data, 6, R.id.select_output_path);
        assertEquals(reports.getPath(), Diag.text(save, R.id.output_path_folder));

        // The first into a folder chosen in FileChooseActivity.
        save.findViewById(R.id.select_output_path).performClick();
        choose(data, "2026");
        // Choosing a folder in FileChooseActivity writes its path back into the save dialog.
        assertEquals(folder.getPath(), Diag.text(save, R.id.output_path_folder));
        File first = saveAs(save, folder, "r1.txt");
        // The second where the dialog starts, after the box's fault codes changed.
        diag.box.setFaultCodes("P203F");
        // A new dialog starts at the reports folder again, not at the folder chosen last time.
        File second = saveAs(fileDialog(data, 6, R.id.select_output_path), reports, "r2.txt");
        String text = read(first);
        // Without setFaultCodes, the box reports P20EE. The report header holds the version, the
        // function number 001A from the 0x1A entry, and the codes below it.
        assertTrue(text, text.startsWith("诊断报告\n程序版本: " + Diag.VERSION + "\n功能号: 001A\n故障码:\nP20EE "));
        // The second report lists only P203F, so a report reflects the box's codes at the moment
        // it is saved.
        assertTrue(read(second).endsWith("故障码:\nP203F 尿素液位过低\n"));

        for (File report : Arrays.asList(first, second)) {
            View open = fileDialog(data, 7, R.id.select_input_path);
            open.findViewById(R.id.select_input_path).performClick();
            // The relative path gives the names to tap in turn: the subfolder, then r1.txt for the
            // first report, and only r2.txt for the second.
            choose(data, reports.toPath().relativize(report.toPath()).toString().split("/"));
            assertEquals(report.getPath(), Diag.text(open, R.id.input_path));
            open.findViewById(R.id.prompt_sub).performClick();
            assertEquals(read(report), Diag.waitForMessage("诊断报告"));
            Diag.tapDialog(R.id.util_dialog_confirm);
        }
        // Cancelling the open dialog returns to the menu. Reading codes then still shows P203F, so
        // opening and saving reports left the box unchanged.
        fileDialog(data, 7, R.id.select_input_path).findViewById(R.id.prompt_cal).performClick();
        Diag.openFromMenu(data, 0, "P203F");
    }

    /** Taps a menu line until the file dialog it posts shows (see Diag.openFromMenu); returns it. */
    private static View fileDialog(final Activity data, final int line, final int button) {
        Diag.waitFor(new Callable<Boolean>() {
            // Starts at 0, so the first poll taps the menu line at once.
            long next;

            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The dialog counts only when it is showing and holds the expected button, so an
                // older dialog left over from an earlier step is ignored.
                if (dialog != null && dialog.isShowing() && dialog.findViewById(button) != null) {
                    return true;
                }
                // The line is tapped again every 500 ms while the menu is still shown. No tap
                // happens while another screen or list is in front.
                if (System.currentTimeMillis() >= next && Diag.dataRows(data).equals(Diag.MENU)) {
                    Diag.tapRow(data, line);
                    next = System.currentTimeMillis() + 500;
                }
                return false;
            }
        });
        // Returns the decor view, so callers can find the dialog's own controls by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Follows into the chooser the dialog asked for, taps the entries by name, then goes back with the result. */
    private void choose(Activity data, String... way) {
        // The dialog's button must have started FileChooseActivity, which the next line asserts.
        final Activity chooser = diag.host.follow();
        assertTrue(chooser instanceof FileChooseActivity);
        final ListView files = chooser.findViewById(R.id.fcFileList);
        // Holds the adapter seen by the previous step; a one-element array lets the anonymous
        // Callable update it.
        final ListAdapter[] shown = {null};
        for (final String name : way) {
            // Each step waits for the list the last one asked for (it is posted to the main thread).
            final int[] at = {-1};
            Diag.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    ListAdapter adapter = files.getAdapter();
                    // A poll keeps looking only once the adapter is a new object, so the names of
                    // the previous listing are never matched. Item 0 is skipped, and the scan
                    // stops at the first name that matches.
                    for (int i = 1; adapter != shown[0] && i < adapter.getCount() && at[0] < 0; i++) {
                        if (name.equals(((File) adapter.getItem(i)).getName())) {
                            at[0] = i;
                        }
                    }
                    return at[0] >= 0;
                }
            });
            shown[0] = files.getAdapter();
            // Clicking with a null view at the found position enters a folder, or picks a file.
            files.performItemClick(null, at[0], at[0]);
            diag.host.follow();
        }
        // Picking a file may already finish the chooser; Done is pressed only when it is still
        // open.
        if (!chooser.isFinishing()) {
            chooser.findViewById(R.id.buttonFcDone).performClick();
        }
        // The result must come back to the very data screen that opened the dialog.
        assertSame(data, diag.host.follow());
    }

    /**
     * Types the name into the save dialog, submits, and waits for the saved message with the full
     * path. The message is dismissed before the expected file is returned.
     */
    private static File saveAs(View save, File folder, String name) {
        ((EditText) save.findViewById(R.id.output_path)).setText(name);
        save.findViewById(R.id.prompt_sub).performClick();
        File report = new File(folder, name);
        assertEquals("报告已保存：" + report.getPath(), Diag.waitForMessage("报告已保存"));
        Diag.tapDialog(R.id.util_dialog_confirm);
        return report;
    }

    private static String read(File file) throws IOException {
        // Decoded as UTF-8 because reports contain Chinese text.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void endOfTheTaskClosesTheScreenAndTheNextFunctionRunsOnTheSameLibrary() {
        Activity vehicle = diag.versionOpened();
        final Activity first = diag.function(vehicle, 1);

        diag.click(first, R.id.back);

        // Back on the data screen ends the task and finishes the activity. The next function is
        // started only once that has happened.
        Diag.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.isFinishing();
            }
        });
        // Set between the two functions; the second screen must show these new values.
        diag.box.setEcuVersions("V3.0.2", "H2.1", "DCU-200");
        Activity second = diag.function(vehicle, 2);
        assertEquals("尿素喷射", Diag.text(second.getWindow().getDecorView(), R.id.title_text));
        Diag.tapRow(second, 1);
        Diag.waitForRow(second, "ECU软件版本");
        // Three rows come from the box, then the program version and the function number 001B from
        // the second function's 0x1B entry.
        assertEquals(Arrays.asList("ECU软件版本|V3.0.2|", "ECU硬件版本|H2.1|", "ECU零件号|DCU-200|",
                "诊断程序版本|" + Diag.VERSION + "|", "功能号|001B|"), Diag.dataRows(second));
    }

    @Test
    public void savedReportsOfTheFunctionAreOfferedBeforeTheDataScreen() throws Exception {
        // The folder is named after the first function's code. Holding one file is enough for the
        // saved reports option to be offered.
        File folder = new File(LinyingConfig.ecuReportPath, "1A");
        folder.mkdirs();
        // A four-byte PDF signature stands in as the report's content.
        Files.write(new File(folder, "01.pdf").toPath(), new byte[]{'%', 'P', 'D', 'F'});
        try {
            Activity vehicle = diag.versionOpened();
            // Clicking the function row shows a SelectInfo dialog instead of the data screen.
            diag.click(vehicle, Diag.row(vehicle, R.id.type_model, 1));
            Diag.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof SelectInfo;
                }
            });
            View select = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(select.findViewById(R.id.one).isEnabled());
            // With a saved report present, option one is enabled and option two is not.
            assertFalse(select.findViewById(R.id.two).isEnabled());

            // Confirming the choice carries on to the data screen with its usual menu.
            Activity data = diag.click(vehicle, select.findViewById(R.id.prompt_sub));

            assertTrue(data instanceof DataesShowActivity);
            Diag.waitForRow(data, "读故障码");
        } finally {
            // Removed even when the test fails, so other tests open the data screen directly.
            Diag.deleteTree(folder);
        }
    }

    @Test
    public void emptyDiagnosisTreeSaysReadEmptyAndCloses() {
        // Removing the whole diagnosis data tree leaves the vehicle screen nothing to read.
        Diag.deleteTree(new File(LinyingConfig.STORAGE, "eps168/Diagnosis"));
        Activity vehicle = diag.click(diag.home(), R.id.ll_function_1);

        assertEquals("数据读取为空，请检查数据是否下载成功。", Diag.waitForMessage("数据读取为空"));
        Diag.tapDialog(R.id.util_dialog_confirm);
        // Confirming the empty data message closes the vehicle screen.
        assertTrue(vehicle.isFinishing());
    }
}
