/*
 * Drives the support screen's four entries and checks where each one leads: the repair-document
 * list and the PDF it opens, the screenshot gallery or a toast when its folder is absent, and a
 * web page. Every test starts from emptied storage and a freshly started SupportActivity, so a
 * folder exists only if that test makes it.
 */
package com.obvefen.orphans;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.PdfShowActivity;
import com.obvefen.app.activity.PhotoActivity;
import com.obvefen.app.activity.ServiceDocumentsActivity;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.MyWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    /**
     * Starts and follows the app's screens; each test reads the screen a click opened through it.
     */
    private AppHost host;
    private Activity support;

    @Before
    public void setUp() {
        // Clearing first matters to screenshotsWithoutFolderOnlyTellSo, which relies on PHOTOPATH
        // not existing.
        Orphans.clearStorage();
        host = Orphans.host();
        support = host.start(Orphans.intent(SupportActivity.class));
    }

    @Test
    public void repairDocumentsListTheirPdfsAndOpenOne() throws IOException {
        // An empty file is enough, since the list is checked only for the file's name.
        new File(Orphans.mkdirs(LinyingConfig.repairPath), "guide.pdf").createNewFile();

        Orphans.click(support.findViewById(R.id.repairdata));
        Activity documents = host.follow();

        assertTrue(documents instanceof ServiceDocumentsActivity);
        RecyclerView list = documents.findViewById(R.id.rv_list);
        // The list fills after the click returns, so the row count is polled rather than read
        // once.
        Orphans.waitFor("the pdf list", () -> list.getChildCount() == 1);
        assertTrue(Orphans.shows(list, "guide.pdf"));
        Orphans.click(list.getChildAt(0));
        Intent opened = shadowOf(documents).getNextStartedActivity();
        assertEquals(PdfShowActivity.class.getName(), opened.getComponent().getClassName());
        // The extra holds the full path: repairPath and the file name joined by a slash.
        assertEquals(LinyingConfig.repairPath + "/guide.pdf", opened.getStringExtra("name"));
    }

    @Test
    public void screenshotsOpenTheGalleryWhenTheFolderExists() {
        Orphans.mkdirs(LinyingConfig.PHOTOPATH);

        Orphans.click(support.findViewById(R.id.captureview));
        // peek leaves the intent queued so that host.follow() can still take it;
        // getNextStartedActivity would consume it here.
        Orphans.waitFor("the gallery start", () -> shadowOf(support).peekNextStartedActivity() != null);

        assertTrue(host.follow() instanceof PhotoActivity);
    }

    @Test
    public void screenshotsWithoutFolderOnlyTellSo() {
        Orphans.click(support.findViewById(R.id.captureview));
        Orphans.waitFor("the toast", () -> ShadowToast.getLatestToast() != null);

        assertEquals(support.getString(R.string.act_support_did_not_found_phones), ShadowToast.getTextOfLatestToast());
        // Without the folder the toast is all that happens, and nothing may be started.
        assertNull(shadowOf(support).getNextStartedActivity());
    }

    @Test
    public void xiuCheWuYouOpensItsPage() {
        Orphans.click(support.findViewById(R.id.act_support_xiucewuyou));

        Intent opened = shadowOf(support).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The target page travels in the "url" extra.
        assertEquals("https://support.example/index.php/Index/xcwyRedirection", opened.getStringExtra("url"));
    }
}
