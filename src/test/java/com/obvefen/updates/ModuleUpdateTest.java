/*
 * Covers the online-update screen, reached from home through the upgrade menu with only the stored
 * serial, no box attached. setUp adds one brand to the server's SCR type and waits until both rows
 * show. Tests select rows, press download and wait for each row's progress text. They then check
 * the files unpacked under the Diagnosis, technical-support and brush-data paths, or that nothing
 * was queued when nothing was selected.
 */
package com.obvefen.updates;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.tonyodev.fetch.Fetch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The online-update screen: module lists, Fetch downloads, unpacking into the Diagnosis tree.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleUpdateTest {

    /**
     * Ends with a separator, so appending a relative path such as "Demo/V1.00/name.txt" gives a
     * full file path.
     */
    private static final String SCR = LinyingConfig.JCdiagnosisPath + "SCR" + File.separator;

    private Updates app;
    private Activity screen;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        app = new Updates();
        app.server.addModule("SCR", "21Bosch", "博世", "V2.001");
        app.homeWithSerial();
        app.click(R.id.tv_upgrade);
        // The module screen opens on its first tab, the SCR type.
        screen = app.click(R.id.ll_module_update);
        rows = screen.findViewById(R.id.recyclerView);
        // Two rows: the server's own Demo brand plus the Bosch brand added above.
        Updates.waitFor("module rows", () -> rows.getChildCount() == 2);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void twoSelectedBrandsAreDownloadedUnpackedAndThenNeedNoUpdate() throws Exception {
        // The server's own brand of the type, then the one added.
        assertEquals("演示", Updates.text(rows.getChildAt(0), R.id.titleTextView));
        assertEquals("V1.00", Updates.text(rows.getChildAt(0), R.id.versions_tv));
        assertEquals("博世", Updates.text(rows.getChildAt(1), R.id.titleTextView));

        // Both checkboxes are ticked before download, so both packages are fetched in one run.
        Updates.tap(rows.getChildAt(0).findViewById(R.id.checkbox_item));
        Updates.tap(rows.getChildAt(1).findViewById(R.id.checkbox_item));
        Updates.tap(screen.findViewById(R.id.download_bt));
        // Downloads and unpacking run off the main thread, so the wait keeps idling the looper
        // until both rows report success.
        Updates.waitFor("both unpacked", () -> "更新成功".equals(Updates.text(rows.getChildAt(0), R.id.progress_text))
                && "更新成功".equals(Updates.text(rows.getChildAt(1), R.id.progress_text)));

        // name.txt is read as GBK; its second line holds the brand's display name.
        List<String> name = Files.readAllLines(new File(SCR + "Demo/V1.00/name.txt").toPath(), Charset.forName("GBK"));
        assertEquals("演示", name.get(1));
        assertTrue(new File(SCR + "Demo/V1.00/menu.txt").isFile());
        assertTrue(new File(SCR + "Demo/V1.00/diag/armeabi-v7a/libdiag-lib.so").isFile());
        assertTrue(new File(SCR + "21Bosch/V2.001/name.txt").isFile());
        // Each brand folder also gets a non-empty car.zd next to its version folders.
        assertTrue(new File(SCR + "Demo/car.zd").length() > 0);
        assertTrue(new File(SCR + "21Bosch/car.zd").length() > 0);

        // The tab read again compares the server versions with the unpacked folders.
        Updates.tap(((RecyclerView) screen.findViewById(R.id.tab_recyclerView)).getChildAt(0));
        Updates.waitFor("rows without update", () -> rows.getChildCount() == 2
                && "已是最新版本".equals(Updates.text(rows.getChildAt(0), R.id.progress_text))
                && "已是最新版本".equals(Updates.text(rows.getChildAt(1), R.id.progress_text)));
        // A row with nothing to update cannot be selected again.
        assertFalse(rows.getChildAt(0).findViewById(R.id.checkbox_item).isEnabled());
    }

    @Test
    public void downloadWithNothingSelectedShowsTip() {
        // Tapping download with no row ticked must not start anything.
        Updates.tap(screen.findViewById(R.id.download_bt));

        assertEquals("请选择要下载的项目", ShadowToast.getTextOfLatestToast());
        // The download button is a CheckBox, and it stays unchecked when there is nothing to
        // fetch.
        assertFalse(((CheckBox) screen.findViewById(R.id.download_bt)).isChecked());
        // An empty list from Fetch shows nothing was queued; release frees the instance this test
        // obtained.
        Fetch fetch = Fetch.getInstance(screen);
        assertTrue(fetch.get().isEmpty());
        fetch.release();
        assertFalse(new File(SCR + "Demo").exists());
    }

    @Test
    public void technicalAndBrushDataPackagesLandWhereTheirScreensReadThem() throws Exception {
        RecyclerView tabs = screen.findViewById(R.id.tab_recyclerView);
        // Tab 6 is the technical-support type, which lists a single package.
        assertEquals("EPS158", Updates.text(tabs.getChildAt(6), R.id.apputils_tab_name));
        Updates.tap(tabs.getChildAt(6));
        Updates.waitFor("technical row", () -> rows.getChildCount() == 1
                && "技术支持".equals(Updates.text(rows.getChildAt(0), R.id.titleTextView)));

        Updates.tap(rows.getChildAt(0).findViewById(R.id.checkbox_item));
        Updates.tap(screen.findViewById(R.id.download_bt));
        Updates.waitFor("unpacked", () -> "更新成功".equals(Updates.text(rows.getChildAt(0), R.id.progress_text)));

        // A PDF in each folder the technical-support tabs list.
        for (String folder : new String[]{LinyingConfig.circuitPath, LinyingConfig.repairPath, LinyingConfig.testReportPath}) {
            byte[] pdf = Files.readAllBytes(new File(folder, "Support-V1.00.pdf").toPath());
            // Only the PDF header is compared, not the full contents.
            assertTrue(new String(pdf, "US-ASCII").startsWith("%PDF-1.4"));
        }
        String support = LinyingConfig.BASE_PATH + "168an/Technical/Support/";
        assertEquals("version=1.0", new String(Files.readAllBytes(new File(support + "Support.txt").toPath()), "UTF-8"));

        // BrushData: the package's Data folder is copied to Diagnosis/Data.
        tabs.scrollToPosition(7);
        Updates.waitFor("brush data tab", () -> tabs.findViewHolderForAdapterPosition(7) != null);
        Updates.tap(tabs.findViewHolderForAdapterPosition(7).itemView);
        Updates.waitFor("brush data row", () -> rows.getChildCount() == 1
                && "演示".equals(Updates.text(rows.getChildAt(0), R.id.titleTextView)));
        Updates.tap(rows.getChildAt(0).findViewById(R.id.checkbox_item));
        Updates.tap(screen.findViewById(R.id.download_bt));
        Updates.waitFor("copied", () -> "更新成功".equals(Updates.text(rows.getChildAt(0), R.id.progress_text)));
        // Only the package's Data folder is copied, so its file lands directly under
        // BrushDataPath's Data folder.
        assertTrue(new File(LinyingConfig.BrushDataPath, "Data/Demo.txt").isFile());
    }
}
