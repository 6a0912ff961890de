/*
 * Drives the feedback screen, reached from home through settings. Photos are picked by answering
 * the picker's request with a prepared result, text is typed and the form is submitted. The local
 * server's recorded feedback is then compared with the text and the photo bytes. Other cases check
 * that an empty form is refused without a request, and that tapping a photo tile opens
 * LookPhotoActivity at that photo's position.
 */
package com.obvefen.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.obvefen.app.R;
import com.obvefen.new168.activity.FeedbackActivity;
import com.obvefen.new168.activity.LookPhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import me.zhouzhuo.zzimagebox.ZzImageBox;
import standin.box.BoxUsbDeviceConnection;
import standin.http.AppApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Feedback with photos, and LookPhotoActivity showing them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxUsbDeviceConnection.class)
public class FeedbackTest {

    private Account account;
    private Activity feedback;
    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        account = new Account();
        // Two taps: the settings entry on home, then the feedback entry on the screen that opened;
        // each click's returned activity feeds the next.
        feedback = account.click(account.click(account.home(), R.id.tv_setting), R.id.ll_yjfk);
        assertTrue(feedback instanceof FeedbackActivity);
        first = Account.photo("dash.png", Color.RED);
        second = Account.photo("fault.png", Color.GREEN);
    }

    @After
    public void tearDown() {
        account.close();
    }

    @Test
    public void feedbackWithTwoPhotosReachesServerAndClosesForm() throws Exception {
        pickPhotos();
        // The type chosen here is asserted below as type "1" on the server.
        account.click(feedback, R.id.ll_gnyc);
        Account.type(feedback, R.id.et_nr, "尿素泵读数异常");

        account.click(feedback, R.id.btn_ok);

        // The submit does not finish the form within the click, so the test polls until it does
        // before reading the toast and the server.
        Account.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<AppApiServer.Feedback> sent = account.server.getFeedback();
        assertEquals(1, sent.size());
        assertEquals(account.box.getSerial(), sent.get(0).vci);
        assertEquals("1", sent.get(0).type);
        assertEquals("尿素泵读数异常", sent.get(0).content);
        assertEquals(2, sent.get(0).images.size());
        // The server keeps the images in pick order and as the exact file bytes, so first must
        // come before second.
        assertArrayEquals(Files.readAllBytes(first.toPath()), sent.get(0).images.get(0));
        assertArrayEquals(Files.readAllBytes(second.toPath()), sent.get(0).images.get(1));
    }

    @Test
    public void feedbackWithoutTextIsRefusedBeforeSending() {
        // No text is typed, so the refusal toast is the only effect and nothing is recorded on the
        // server.
        account.click(feedback, R.id.btn_ok);

        assertEquals("请输入问题或者意见", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(account.server.getFeedback().isEmpty());
    }

    @Test
    public void tappedPhotoOpensInViewerAtItsPlace() throws Exception {
        pickPhotos();

        // tile(1) is the second photo's tile, so the viewer's tip shows its place as 2 of 2.
        Activity viewer = account.click(feedback, tile(1));

        assertTrue(viewer instanceof LookPhotoActivity);
        assertEquals("2/2", Account.text(viewer, R.id.tvTip));
    }

    /** Add tile -> the PictureSelector pick -> the two photos as the picker app's answer. */
    private void pickPhotos() {
        ZzImageBox images = feedback.findViewById(R.id.zz_image_box);
        // With no images yet, tile(0) is the add tile; the tap must start a GET_CONTENT pick that
        // allows multiple items.
        ShadowActivity.IntentForResult pick = Account.clickForResult(feedback, tile(0));
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Both photos travel as ClipData items, first and then second, as a multi-select picker
        // returns them.
        ClipData photos = ClipData.newRawUri("", Uri.fromFile(first));
        photos.addItem(new ClipData.Item(Uri.fromFile(second)));
        Intent answer = new Intent();
        answer.setClipData(photos);

        Account.answer(feedback, pick, answer);

        assertEquals(2, images.getAllImages().size());
    }

    /** The view of the image box's tile at this place (after the images comes the add tile). */
    private View tile(int index) {
        ZzImageBox images = feedback.findViewById(R.id.zz_image_box);
        // Tiles sit in rows of four: index / 4 picks the row and index % 4 the cell, and each
        // cell's first child is the tapped view; index 5 is row 1, cell 1.
        ViewGroup row = (ViewGroup) images.getChildAt(index / 4);
        return ((ViewGroup) row.getChildAt(index % 4)).getChildAt(0);
    }
}
