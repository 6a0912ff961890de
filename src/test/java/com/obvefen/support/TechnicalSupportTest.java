/*
 * Checks the technical support screen opened from the home tile: the repair PDF list and its
 * viewer, the download link of an empty folder, the screenshot grid with long-press delete and
 * full-screen view, and recordings handed to a video player. Each test writes its files with
 * SupportScreens.file into folders under LinyingConfig.BASE_PATH, and setUp and tearDown delete
 * that whole tree, so files from one test never show up in another. The lists are filled by worker
 * threads reading the folders, so each test waits with SupportScreens.waitFor before reading rows.
 * Navigation goes through AppHost: a click followed by host.follow() yields the activity that was
 * started.
 */
package com.obvefen.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.PdfShowActivity;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.LookPhotoActivity;
import com.obvefen.new168.activity.TechnicalSupportActivity;
import com.obvefen.new168.fragment.Support1Fragment;
import com.obvefen.new168.fragment.Support4Fragment;
import com.obvefen.new168.fragment.Support5Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Technical support documents, screenshots and recordings, from the home tile.
 */
@RunWith(RobolectricTestRunner.class)
public class TechnicalSupportTest {

    /**
     * Starts and tracks the activities; a new one is made for each test.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
        // Deleting before the test as well as after clears leftovers from a run that stopped
        // before tearDown.
        SupportScreens.deleteTree(new File(LinyingConfig.BASE_PATH));
    }

    @After
    public void tearDown() {
        SupportScreens.deleteTree(new File(LinyingConfig.BASE_PATH));
    }

    /**
     * Starts home, taps the support tile and checks the started type; the returned activity is
     * where tabList looks up the tab fragments.
     */
    private Activity openSupport() {
        SupportScreens.home(host);
        Activity support = SupportScreens.click(host, R.id.tv_technology_support);
        assertTrue(support instanceof TechnicalSupportActivity);
        return support;
    }

    @Test
    public void repairPdfsAreListedAndATapOpensThePdf() throws Exception {
        // Two files end in pdf with different letter case and one is text, so the expected two
        // rows show the text file filtered out and the extension matched regardless of case.
        SupportScreens.file(LinyingConfig.repairPath, "a.pdf");
        SupportScreens.file(LinyingConfig.repairPath, "b.PDF");
        SupportScreens.file(LinyingConfig.repairPath, "notes.txt");
        Activity support = openSupport();
        RecyclerView list = SupportScreens.tabList(support, Support1Fragment.class, LinyingConfig.repairPath);
        // Both counts are awaited because the adapter can report 2 items before the RecyclerView
        // has laid out the child rows that rowTexts reads.
        SupportScreens.waitFor(() -> list.getAdapter().getItemCount() == 2
                && SupportScreens.rowTexts(list, R.id.tv_item_name).size() == 2);

        List<String> names = SupportScreens.rowTexts(list, R.id.tv_item_name);
        // Sorted because the order in which the folder is listed is not fixed by the test.
        Collections.sort(names);
        assertEquals(Arrays.asList("a.pdf", "b.PDF"), names);

        // The name is read from row 0 because which file lands first is not known.
        TextView first = SupportScreens.row(list, 0).findViewById(R.id.tv_item_name);
        String name = first.getText().toString();
        SupportScreens.row(list, 0).performClick();
        Activity pdf = host.follow();
        assertTrue(pdf instanceof PdfShowActivity);
        // The extra holds the full path, built as the folder, a slash and the file name.
        assertEquals(LinyingConfig.repairPath + "/" + name, pdf.getIntent().getStringExtra("name"));
        WebView web = pdf.findViewById(R.id.webview_pdf);
        // The bundled pdf.js viewer page gets the file path as its query, for example the repair
        // folder plus /a.pdf when a.pdf is in row 0.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + new File(LinyingConfig.repairPath, name).getPath(),
                shadowOf(web).getLastLoadedUrl());
        // Opening the asset proves the viewer page named in the loaded address exists; open throws
        // IOException if it does not.
        pdf.getAssets().open("pdfjs/web/viewer.html").close();
    }

    @Test
    public void anEmptyFolderOffersTheDownloadLink() throws Exception {
        Activity support = openSupport();
        // setUp left the circuit folder absent, so its tab shows the single hint row instead of
        // files.
        RecyclerView list = SupportScreens.tabList(support, Support1Fragment.class, LinyingConfig.circuitPath);
        SupportScreens.waitFor(() -> SupportScreens.rowTexts(list, R.id.text_freeze).size() == 1);
        TextView empty = SupportScreens.row(list, 0).findViewById(R.id.text_freeze);
        assertEquals("无本地资料，点此前往下载>>", empty.getText().toString());

        Spanned text = (Spanned) empty.getText();
        // Only the trailing part of the hint carries the ClickableSpan, as the next check
        // confirms.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("前往下载>>", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(empty);
        // Tapping the link finishes the support screen.
        assertTrue(support.isFinishing());
    }

    @Test
    public void aScreenshotIsShownAndALongPressDeletesItAfterTheConfirm() throws Exception {
        File shot = SupportScreens.file(LinyingConfig.PHOTOPATH, "shot1.png");
        Activity support = openSupport();
        // The tab is found by its label text anywhere under the decor view; the click both
        // switches tab and shows the hint toast.
        SupportScreens.viewWithText(support.getWindow().getDecorView(), "我的截图").performClick();
        assertEquals("长按图片可以删除", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = SupportScreens.tabList(support, Support4Fragment.class, "我的截图");
        SupportScreens.waitFor(() -> SupportScreens.rowTexts(grid, R.id.photo_name).size() == 1);
        assertEquals(Collections.singletonList("shot1.png"), SupportScreens.rowTexts(grid, R.id.photo_name));

        SupportScreens.row(grid, 0).performLongClick();
        // The latest dialog is the confirm raised by the long press.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(support.getString(R.string.act_photo_del_tips),
                ((TextView) confirm.findViewById(R.id.util_dialog_message)).getText().toString());
        // The file must still exist here, since deletion happens only on confirm.
        assertTrue(shot.exists());
        confirm.findViewById(R.id.util_dialog_confirm).performClick();
        assertFalse(shot.exists());
        // After the deletion the grid refreshes to its empty-state row.
        SupportScreens.waitFor(() -> SupportScreens.rowTexts(grid, R.id.text_freeze)
                .equals(Collections.singletonList("您还没有保存过截图")));
    }

    @Test
    public void aTappedScreenshotOpensFullScreen() throws Exception {
        SupportScreens.file(LinyingConfig.PHOTOPATH, "shot1.png");
        Activity support = openSupport();
        RecyclerView grid = SupportScreens.tabList(support, Support4Fragment.class, "我的截图");
        SupportScreens.waitFor(() -> SupportScreens.rowTexts(grid, R.id.photo_name).size() == 1);
        SupportScreens.row(grid, 0).performClick();
        Activity look = host.follow();
        assertTrue(look instanceof LookPhotoActivity);
        // The tip shows position and count, here the only photo of one.
        assertEquals("1/1", ((TextView) look.findViewById(R.id.tvTip)).getText().toString());
    }

    @Test
    public void aTappedRecordingIsPlayedThroughTheFileProvider() throws Exception {
        SupportScreens.file(LinyingConfig.recPath, "rec1.mp4");
        Activity support = openSupport();
        RecyclerView grid = SupportScreens.tabList(support, Support5Fragment.class, "我的录屏");
        SupportScreens.waitFor(() -> SupportScreens.rowTexts(grid, R.id.photo_name).size() == 1);
        SupportScreens.row(grid, 0).performClick();
        // Playback goes to an outside activity, so the intent is taken from the started-activity
        // queue instead of host.follow().
        Intent play = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("content://com.eps168.app.fileProvider/recording_screen/rec1.mp4", play.getData().toString());
        // The data is a content URI under the provider's recording path rather than a file path,
        // and the read grant lets the player open it.
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
