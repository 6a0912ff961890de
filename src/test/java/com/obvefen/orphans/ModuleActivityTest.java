/*
 * Exercises the Reflash path from SupportActivity. Confirming a DialogReflash opens
 * ModuleActivity, whose grid lists the brand folders found under the eps168 Reflash tree. The grid
 * flags a brand when the local AppApiServer reports a newer version of it. Storage is wiped and
 * the server started before each test, and the server is stopped after it; reflashBrand builds the
 * on-disk brand layout that the grid reads.
 */
package com.obvefen.orphans;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.ModuleActivity;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.weight.DialogDeviceStatus;
import com.obvefen.app.weight.DialogReflash;
import com.obvefen.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.http.AppApiServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModuleActivityTest {

    /**
     * JUnit creates a new test instance for each test, so every test gets its own server and
     * modules added in one test stay out of the others.
     */
    private final AppApiServer server = new AppApiServer();

    @Before
    public void setUp() throws IOException {
        Orphans.clearStorage();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A Reflash brand folder with its logo and one version folder. */
    static File reflashBrand(String brand, String version) throws IOException {
        // The layout built is brand/version/ plus brand/brand.png inside the Reflash folder, for
        // example BrandA/V1.00 and BrandA/BrandA.png.
        File folder = Orphans.mkdirs(LinyingConfig.STORAGE + "eps168/Diagnosis/Reflash/" + brand);
        Orphans.mkdirs(new File(folder, version).getPath());
        try (FileOutputStream out = new FileOutputStream(new File(folder, brand + ".png"))) {
            // A real 4×4 PNG is written, not an empty file, so the logo decodes as an image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return folder;
    }

    @Test
    public void reflashShowsTheLocalBrandsMarkedWhenTheServerHasNewer() throws IOException {
        reflashBrand("BrandA", "V1.00");
        // The server holds V2.00 against the local V1.00, the case in which the update flag is
        // expected.
        server.addModule("Reflash", "BrandA", "V2.00");
        AppHost host = Orphans.host();
        Activity support = host.start(Orphans.intent(SupportActivity.class));
        DialogReflash dialog = new DialogReflash(support);
        dialog.show();

        Orphans.click(dialog.findViewById(R.id.prompt_ok));
        Activity modules = host.follow();

        assertTrue(modules instanceof ModuleActivity);
        RecyclerView grid = modules.findViewById(R.id.rv_list);
        // The grid fills after background work, so the test runs the main looper until exactly one
        // row exists and its update flag is visible.
        Orphans.waitFor("the brand marked for update", () -> grid.getChildCount() == 1
                && grid.getChildAt(0).findViewById(R.id.updateflag).getVisibility() == View.VISIBLE);

        // No box connected: the brand's versions are not opened, the device dialog says why.
        Orphans.click(grid.getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogDeviceStatus);
        assertNull(shadowOf(modules).getNextStartedActivity());
    }

    @Test
    public void reflashCancelStaysPut() {
        Activity support = Orphans.host().start(Orphans.intent(SupportActivity.class));
        DialogReflash dialog = new DialogReflash(support);
        dialog.show();

        // prompt_cal is the cancel button: the dialog closes and no screen is started.
        Orphans.click(dialog.findViewById(R.id.prompt_cal));

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(support).getNextStartedActivity());
    }
}
