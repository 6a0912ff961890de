/*
 * Drives the home screen's record toggle under Robolectric through four cases: a start and stop, a
 * refused consent, the time limit and a denied microphone permission. Each test starts home and
 * taps tv_screen_rec. For consent, the test answers the activity the app started for a result,
 * using a ScreenCaptureConsent's data. startRecording then builds ScreenRecordService itself from
 * the start intent the app issued, because Robolectric only records startService. The assertions
 * read toasts, the static LinyingConfig.isRecord flag, the stopped-service queue and the display
 * list. tearDown resets that flag and the other statics, so none of them leak into the next test.
 */
package com.obvefen.home;

import com.obvefen.host.AppHost;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.new168.activity.Main168Activity;
import com.obvefen.new168.service.ScreenRecordService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's recording toggle asks Android for the capture consent, then starts and stops
 * ScreenRecordService.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordTest {

    /**
     * The shadow of this application collects every started and stopped service intent for the
     * whole test, including ones from other components.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Main168Activity home;

    @After
    public void tearDown() {
        // freshProcess sets LinyingConfig.isRecord back to false, so a test that ends while
        // recording cannot leave the flag set for the next one.
        AppHost.freshProcess();
    }

    /** Taps the toggle, answers the consent request as the user would, and runs the service. */
    private ServiceController<ScreenRecordService> startRecording(ScreenCaptureConsent projection) {
        Home.click(home, R.id.tv_screen_rec);
        // The consent must be the next activity started for a result; checking its request code
        // makes the test fail if the tap asked for something else first.
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1100, consent.requestCode);
        // RESULT_OK with the consent's data stands for the user accepting; receiveResult delivers
        // it to the activity's result handler.
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, projection.resultData());
        // Posted work from the result handler must run before the started services are read.
        ShadowLooper.idleMainLooper();

        // Robolectric does not create the service on startService, so it is built here from the
        // app's own intent and sent one start command with flags 0 and start id 1.
        Intent start = recordService(shadowOf(app).getAllStartedServices());
        return Robolectric.buildService(ScreenRecordService.class, start).create().startCommand(0, 1);
    }

    /** The ScreenRecordService intent among those given (ConnDevices' binding of DiagService shows there too). */
    private static Intent recordService(List<Intent> intents) {
        for (Intent intent : intents) {
            if (ScreenRecordService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Null means no intent in the list targets ScreenRecordService;
        // refusedConsentStartsNoRecording relies on this to prove nothing started.
        return null;
    }

    private boolean recordServiceStopped() {
        List<Intent> stopped = new ArrayList<Intent>();
        Intent next;
        // Each getNextStoppedService call consumes an entry, so this drains the queue and a later
        // call sees only stops made after it.
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            stopped.add(next);
        }
        return recordService(stopped) != null;
    }

    /** The virtual display that mirrors the screen into the recorder. */
    private boolean recordingDisplayShows() {
        // A display with this exact name is taken as the recorder's virtual display; it being
        // listed shows that capture is running.
        for (Display display : ((DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            if ("ScreenRecordService".equals(display.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void toggleStartsThenStopsTheRecordingService() {
        home = Home.start();
        ScreenCaptureConsent projection = new ScreenCaptureConsent();

        ServiceController<ScreenRecordService> service = startRecording(projection);
        assertEquals("录屏开始", ShadowToast.getTextOfLatestToast());
        assertTrue(LinyingConfig.isRecord);
        assertTrue(projection.started);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isLastForegroundNotificationAttached());
        assertTrue(recordingDisplayShows());

        // A second tap on the same toggle stops the recording instead of asking for consent again.
        Home.click(home, R.id.tv_screen_rec);
        assertEquals("录屏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(LinyingConfig.isRecord);
        assertTrue(recordServiceStopped());
        // stopService only records the stop under Robolectric; destroy() runs onDestroy, and the
        // projection and display checks below depend on it.
        service.destroy();
        assertTrue(projection.stopped);
        assertFalse(recordingDisplayShows());
    }

    @Test
    public void refusedConsentStartsNoRecording() {
        home = Home.start();

        Home.click(home, R.id.tv_screen_rec);
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        // RESULT_CANCELED with no data stands for the user refusing the consent.
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        assertEquals("录屏失败", ShadowToast.getTextOfLatestToast());
        assertFalse(LinyingConfig.isRecord);
        assertNull(recordService(shadowOf(app).getAllStartedServices()));
    }

    @Test
    public void recordingStopsItselfAfterFiveMinutes() {
        home = Home.start();
        ScreenCaptureConsent projection = new ScreenCaptureConsent();
        ServiceController<ScreenRecordService> service = startRecording(projection);

        // The looper clock moves four minutes with the service still running, then one more; so
        // the limit lies after four minutes and no later than five.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(ShadowToast.showedToast("录制到达最大限度5分钟，已自动停止录制！"));
        assertFalse(LinyingConfig.isRecord);
        assertTrue(recordServiceStopped());
    }

    @Test
    public void toggleWithoutMicrophonePermissionRefuses() {
        home = Home.start();
        // The permission is denied after home has started, so only the tap sees it.
        shadowOf(app).denyPermissions("android.permission.RECORD_AUDIO");

        Home.click(home, R.id.tv_screen_rec);

        assertEquals("录屏启动失败，权限被拒绝，请手动赋予权限", ShadowToast.getTextOfLatestToast());
        // Android's permission dialog is asked for instead of the capture consent.
        assertEquals(1001, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }
}
