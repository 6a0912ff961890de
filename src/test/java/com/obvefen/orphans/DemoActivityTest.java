/*
 * Drives DemoActivity's record button through the screen-capture consent round trip. Each test
 * taps the button, takes the activity started for a result, and answers it with RESULT_OK or
 * RESULT_CANCELED through receiveResult. It then checks the button label, the latest toast and
 * whether a ScreenRecordService start was queued. recordService finds that start in the
 * application's queue of started services.
 */
package com.obvefen.orphans;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.obvefen.app.R;
import com.obvefen.new168.activity.DemoActivity;
import com.obvefen.new168.service.ScreenRecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    /** The ScreenRecordService start among the services started so far (DiagService starts too), or null. */
    private static Intent recordService() {
        // Each getNextStartedService call takes one entry off the queue, so the loop skips other
        // services and a later call in the same test sees only newer starts.
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (ScreenRecordService.class.getName().equals(service.getComponent().getClassName())) {
                return service;
            }
        }
        return null;
    }

    @Test
    public void recordAsksForConsentThenStartsTheRecordingService() {
        Activity demo = Orphans.host().start(Orphans.intent(DemoActivity.class));
        Button record = demo.findViewById(R.id.buttonRecord);

        Orphans.click(record);
        ShadowActivity.IntentForResult consent = shadowOf(demo).getNextStartedActivityForResult();
        // Request code 1000 marks the consent request; the same intent is replayed through
        // receiveResult below.
        assertEquals(1000, consent.requestCode);
        assertEquals("停止录屏", record.getText().toString());
        // Handing the result back is what leads to the service start and the toast checked next.
        shadowOf(demo).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());

        Intent service = recordService();
        // The consent result code reaches the service as the resultCode extra. The default of 0
        // makes a missing extra fail against RESULT_OK, which is -1.
        assertEquals(Activity.RESULT_OK, service.getIntExtra("resultCode", 0));
        assertEquals("录屏开始", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedConsentStartsNothing() {
        Activity demo = Orphans.host().start(Orphans.intent(DemoActivity.class));

        Button record = demo.findViewById(R.id.buttonRecord);

        Orphans.click(record);
        // A cancelled consent carries no data intent, hence null.
        shadowOf(demo).receiveResult(shadowOf(demo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // Null here means no start of ScreenRecordService was queued, only other services if any.
        assertNull(recordService());
        assertEquals("录屏失败", ShadowToast.getTextOfLatestToast());
        assertEquals("开始录屏", record.getText().toString());
    }
}
