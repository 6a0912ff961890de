package com.obvefen.orphans;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvefen.app.R;
import com.obvefen.app.activity.ModuleItemsActivity;
import com.obvefen.app.activity.UpdateModuleItemActivity;
import com.obvefen.app.weight.DialogDelFile;
import com.obvefen.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import standin.http.AppApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateModuleItemActivityTest {

    private final AppApiServer server = new AppApiServer();
    private AppHost host;
    private File brand;
    private Activity versions;
    private RecyclerView local;

    @Before
    public void setUp() throws IOException {
        Orphans.clearStorage();
        server.start();
        // reflashBrand returns the BrandA folder holding V1.00; V1.10 is added as a bare folder so
        // the list starts with two rows.
        brand = ModuleActivityTest.reflashBrand("BrandA", "V1.00");
        Orphans.mkdirs(new File(brand, "V1.10").getPath());
        host = Orphans.host();
        versions = host.start(Orphans.intent(UpdateModuleItemActivity.class).putExtra("path", brand.getPath()));
        local = versions.findViewById(R.id.tab_recyclerView);
        // Waiting here lets every test assume that both rows are laid out, with V1.00 first.
        Orphans.waitFor("the local versions", () -> local.getChildCount() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheLocalVersionsAndDeletesOneOnLongPress() {
        assertTrue(Orphans.shows(local.getChildAt(0), "V1.00"));
        assertTrue(Orphans.shows(local.getChildAt(1), "V1.10"));

        local.getChildAt(0).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DialogDelFile);
        assertEquals(versions.getString(R.string.act_update_module_item_del_file_tips), Orphans.text(ask.findViewById(R.id.input_title)));
        // Confirming removes the folder at once, while the list catches up later; hence the file
        // check first and the wait after it.
        Orphans.click(ask.findViewById(R.id.prompt_ok));

        assertFalse(new File(brand, "V1.00").exists());
        Orphans.waitFor("the list without V1.00", () -> local.getChildCount() == 1 && Orphans.shows(local, "V1.10"));
    }

    @Test
    public void versionDownloadedFromTheServerIsListedHereAndRuns() {
        server.addModule("Reflash", "BrandA", "V1.00");
        server.addModule("Reflash", "BrandA", "V2.00");

        Orphans.click(versions.findViewById(R.id.update));

        assertEquals(View.VISIBLE, versions.findViewById(R.id.remote_layout).getVisibility());
        RecyclerView remote = versions.findViewById(R.id.recyclerView);
        // The server offers V1.00 and V2.00, yet a single row is awaited, and it shows V2.00.
        Orphans.waitFor("the server versions", () -> remote.getChildCount() == 1);
        assertTrue(Orphans.shows(remote, "V2.00"));

        Orphans.click(remote.getChildAt(0).findViewById(R.id.checkbox_item));
        Orphans.click(versions.findViewById(R.id.download_bt));
        // The downloaded version becomes the third local row, after V1.00 and V1.10.
        Orphans.waitFor("V2.00 among the local versions", () -> local.getChildCount() == 3 && Orphans.shows(local.getChildAt(2), "V2.00"));
        // menu.txt inside the new folder shows that the download was unpacked, not only saved.
        assertTrue(new File(brand, "V2.00/menu.txt").isFile());

        // Its functions, as the diag library runs it.
        local.getChildAt(2).performClick();
        Activity functions = host.follow();
        assertTrue(functions instanceof ModuleItemsActivity);
        Orphans.waitFor("the version's functions", () -> Orphans.shows(functions.findViewById(R.id.rv_list), "ECU刷写"));
    }
}
