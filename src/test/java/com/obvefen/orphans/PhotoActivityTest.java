/*
 * Checks PhotoActivity against a PHOTOPATH folder holding one PNG and one text file. The grid
 * lists only the image, and a tap opens it with an ACTION_VIEW intent for images. A long press
 * brings up DialogDelFile, and confirming it deletes the file and closes the dialog.
 */
package com.obvefen.orphans;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.PhotoActivity;
import com.obvefen.app.weight.DialogDelFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Before
    public void setUp() {
        Orphans.clearStorage();
    }

    @Test
    public void showsScreenshotsOpensOneAndDeletesOneOnLongPress() throws IOException {
        // Both files are empty, so only their names differ; a grid of one child shows that the
        // .txt file is left out.
        File shot = new File(Orphans.mkdirs(LinyingConfig.PHOTOPATH), "shot.png");
        shot.createNewFile();
        new File(LinyingConfig.PHOTOPATH, "notes.txt").createNewFile();

        Activity photos = Orphans.host().start(Orphans.intent(PhotoActivity.class));
        RecyclerView grid = photos.findViewById(R.id.rv_list);
        // The listing fills asynchronously, so the test waits for exactly one child.
        Orphans.waitFor("the photo grid", () -> grid.getChildCount() == 1);

        Orphans.click(grid.getChildAt(0));
        Intent view = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // Only the end of the URI is checked, so its scheme and prefix do not matter.
        assertTrue(view.getData().toString().endsWith("/shot.png"));

        // No looper idle is run here; the delete dialog is already the latest one right after the
        // long press.
        grid.getChildAt(0).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DialogDelFile);
        // The dialog's title is the screen's own delete prompt resource.
        assertEquals(photos.getString(R.string.act_photo_del_tips), Orphans.text(ask.findViewById(R.id.input_title)));
        Orphans.click(ask.findViewById(R.id.prompt_ok));

        assertFalse(shot.exists());
        assertFalse(ask.isShowing());
    }
}
