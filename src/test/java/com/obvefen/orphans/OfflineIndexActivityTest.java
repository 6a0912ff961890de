/*
 * Tests OfflineIndexActivity's first-run check. With an empty eps168 tree, the screen unpacks its
 * bundled data into the storage folders and then hands over to Main168Activity. When a diagnosis
 * folder already exists, it goes home at once without unpacking. Storage is cleared before each
 * test, so the first case starts from nothing.
 */
package com.obvefen.orphans;

import android.app.Activity;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.activity.OfflineIndexActivity;
import com.obvefen.host.AppHost;
import com.obvefen.new168.activity.Main168Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflineIndexActivityTest {

    @Before
    public void setUp() {
        Orphans.clearStorage();
    }

    @Test
    public void unpacksBundledDataIntoStorageThenGoesHome() {
        AppHost host = Orphans.host();
        host.start(Orphans.intent(OfflineIndexActivity.class));
        // Unpacking runs off the main thread, so the handoff is polled rather than expected right
        // after start.
        Orphans.waitFor("the handoff home once unpacked", () -> host.follow() instanceof Main168Activity);

        assertTrue(new File(LinyingConfig.JCdiagnosisPath, "EGR").isDirectory());
        assertTrue(new File(LinyingConfig.repairPath).isDirectory());
        assertTrue(new File(LinyingConfig.STORAGE, "eps168/Diagnosis/Reflash").isDirectory());
    }

    @Test
    public void goesHomeAtOnceWhenTheDataIsThere() {
        // Only the folder is created; nothing inside it is needed to skip unpacking.
        Orphans.mkdirs(LinyingConfig.diagnosisPath);

        Activity front = Orphans.host().start(Orphans.intent(OfflineIndexActivity.class));

        assertTrue(front instanceof Main168Activity);
        // JCdiagnosisPath being absent shows that nothing was unpacked in this case.
        assertFalse(new File(LinyingConfig.JCdiagnosisPath).exists());
    }
}
