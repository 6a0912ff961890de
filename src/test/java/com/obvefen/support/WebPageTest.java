/*
 * Checks the in-app web page activity: the help tile and the about row load their pages, the page
 * title replaces the screen title only in one case, and downloads from a page are saved to the
 * download folder or reported as failed. An AppApiServer started in setUp and stopped in tearDown
 * serves the bytes given to setApk, and the BASE_PATH tree is cleared before and after, so a file
 * saved by one test cannot satisfy another. Downloads are triggered by calling the WebView's
 * registered download listener directly, and the tests wait for the toast because the result
 * arrives later from another thread.
 */
package com.obvefen.support;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.MyWebViewActivity;
import com.obvefen.new168.activity.SetCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.http.AppApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help page and about page on MyWebViewActivity, and the page downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private AppHost host;
    /**
     * Serves the download bytes; a new one is started for each test and stopped in tearDown.
     */
    private AppApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppApiServer();
        server.start();
        host = new AppHost();
        SupportScreens.deleteTree(new File(LinyingConfig.BASE_PATH));
    }

    @After
    public void tearDown() {
        server.stop();
        SupportScreens.deleteTree(new File(LinyingConfig.BASE_PATH));
    }

    /**
     * The WebView has no id lookup here; it is the first child of the first child of the container
     * layout, so a change in that nesting breaks this method.
     */
    private static WebView webView(Activity activity) {
        ViewGroup parent = activity.findViewById(R.id.mldz_chufanginfo_weblayout);
        return (WebView) ((ViewGroup) parent.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void theHelpTileOpensTheHelpPage() {
        SupportScreens.home(host);
        Activity page = SupportScreens.click(host, R.id.tv_help);
        assertTrue(page instanceof MyWebViewActivity);
        WebView web = webView(page);
        assertEquals("http://help.example/self.php", shadowOf(web).getLastLoadedUrl());

        // The page's title replaces the screen's only when it has Chinese in it.
        TextView title = page.findViewById(R.id.title_text);
        // Calls the registered chrome client as the page would on a title change; a title with no
        // Chinese in it leaves the default title in place.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Help");
        assertEquals("EPS168", title.getText().toString());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "使用帮助");
        assertEquals("使用帮助", title.getText().toString());
    }

    @Test
    public void theAboutRowOpensTheAboutPage() {
        SupportScreens.home(host);
        // The about row sits on the settings screen, so that screen is opened first.
        assertTrue(SupportScreens.click(host, R.id.tv_setting) instanceof SetCenterActivity);
        Activity page = SupportScreens.click(host, R.id.ll_gm);
        assertTrue(page instanceof MyWebViewActivity);
        assertEquals("http://www.vendor.example/addrss.html", shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void aPageDownloadIsSavedInTheDownloadFolder() throws Exception {
        // The bytes the server returns for the download; the saved file is compared with them byte
        // by byte.
        byte[] apk = {'P', 'K', 3, 4, 9};
        server.setApk(apk);
        SupportScreens.home(host);
        Activity page = SupportScreens.click(host, R.id.tv_help);
        // The saved name is the last path segment of the download address.
        File saved = new File(LinyingConfig.DOWNLOADFOLDER, "eps168_V1.0.37.apk");

        shadowOf(webView(page)).getDownloadListener().onDownloadStart(
                "https://app.vendor.example/Uploads/apk/eps168_V1.0.37.apk", "", "", "application/octet-stream", apk.length);
        // Both the completion toast and the dialog are awaited, since each appears only after the
        // download has run in the background.
        SupportScreens.waitFor(() -> "文件eps168_V1.0.37.apk下载完成".equals(ShadowToast.getTextOfLatestToast())
                && ShadowDialog.getLatestDialog() != null);
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the download folder on a second line.
        assertEquals("文件已下载到：\n" + LinyingConfig.DOWNLOADFOLDER,
                ((TextView) dialog.findViewById(R.id.util_dialog_message)).getText().toString());
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        SupportScreens.home(host);
        Activity page = SupportScreens.click(host, R.id.tv_help);

        shadowOf(webView(page)).getDownloadListener().onDownloadStart(
                "http://help.example/bz/manual.pdf", "", "", "application/pdf", 0);
        SupportScreens.waitFor(() -> "文件manual.pdf下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
