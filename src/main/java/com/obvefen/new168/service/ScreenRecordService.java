/*
 * Turns a screen-capture grant into an mp4 recording: onStartCommand reads the grant and the
 * screen size from the intent, goes foreground, obtains the MediaProjection and calls startRecord,
 * which prepares a MediaRecorder and points a mirroring virtual display at its input surface. The
 * recorder, virtual display and projection are kept in fields so that onDestroy can stop and
 * release them in turn. One main-looper handler delivers both the projection's stop callback and
 * the time-limit runnable. A failed grant, a failed prepare, a projection stopped by the system
 * and the time limit all end in stopSelf, and so in onDestroy.
 */
package com.obvefen.new168.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.eventbus.UpdateScreenEvent;
import com.obvefen.new168.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 录屏服务
 * Records the screen into LinyingConfig.recPath as mp4 with the projection the user granted
 * (extras resultCode and resultData) and the screen size passed in. Stopping the service ends the
 * recording; after 5 minutes it stops itself and posts UpdateScreenEvent.
 */
public class ScreenRecordService extends Service {

    /**
     * The same id names the notification channel and the builder's channel, so on Android O and
     * later the notification lands in the channel created just before.
     */
    private static final String CHANNEL_ID = "ScreenRecordService";
    /**
     * startForeground needs a non-zero id; the same id is reused on every start.
     */
    private static final int NOTIFICATION_ID = 1100;
    // 最长录制时间5分钟
    private static final long MAX_RECORD_TIME = 5 * 60 * 1000L;

    /**
     * Filled from the intent on each start; a missing extra leaves 0, which then goes to both
     * setVideoSize and createVirtualDisplay.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenDensity;

    /**
     * Set in onStartCommand and startRecord, and cleared to null in onDestroy once released.
     */
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    /**
     * Both the projection callback and timeLimit run on the main thread, the same thread as
     * onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * stopSelf only asks for the stop, so onDestroy runs after this method returns and the event
     * has been posted.
     */
    private final Runnable timeLimit = new Runnable() {
        @Override
        public void run() {
            LogUtil.i("录屏到达5分钟，自动停止");
            stopSelf();
            EventBus.getDefault().post(new UpdateScreenEvent());
        }
    };

    /**
     * Started only, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int resultCode = intent.getIntExtra("resultCode", Activity.RESULT_CANCELED);
        Intent resultData = intent.getParcelableExtra("resultData");
        mScreenWidth = intent.getIntExtra("mScreenWidth", 0);
        mScreenHeight = intent.getIntExtra("mScreenHeight", 0);
        mScreenDensity = intent.getIntExtra("mScreenDensity", 0);

        // A projection may only be taken by a foreground service.
        startForeground(NOTIFICATION_ID, createNotification());

        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
        // getMediaProjection gives null when the grant's result is not RESULT_OK; onDestroy then
        // has no projection or recorder to release.
        if (mediaProjection == null) {
            LogUtil.e("录屏授权无效");
            stopSelf();
            return START_NOT_STICKY;
        }
        // Ending the projection from the system ends this recording too.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopSelf();
            }
        }, handler);

        try {
            startRecord();
        } catch (IOException e) {
            e.printStackTrace();
            stopSelf();
            return START_NOT_STICKY;
        }
        // The limit is posted only after recording has begun, so the five minutes count from the
        // start of the recording. START_NOT_STICKY keeps the system from recreating the service
        // after a kill.
        handler.postDelayed(timeLimit, MAX_RECORD_TIME);
        return START_NOT_STICKY;
    }

    /**
     * MediaRecorder's order is required: sources before the output format, the format before file,
     * size and encoders, then prepare. getSurface is only valid after prepare, so the virtual
     * display is made between prepare and start.
     */
    private void startRecord() throws IOException {
        File dir = new File(LinyingConfig.recPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = "REC_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".mp4";

        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(new File(dir, fileName).getAbsolutePath());
        mediaRecorder.setVideoSize(mScreenWidth, mScreenHeight);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 5 * 1024 * 1024 = 5,242,880 bits per second, about 5 Mbit/s.
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.prepare();

        // The display has the recorder's own video size, so each frame fills the video.
        // AUTO_MIRROR mirrors the default display onto the recorder's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecordService", mScreenWidth, mScreenHeight, mScreenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        LogUtil.i("开始录屏：" + fileName);
    }

    /**
     * Notification channels exist only from Android O on; calling this again with the same id does
     * not add a second channel.
     */
    private Notification createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "录屏", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.recording)
                .setContentTitle("正在录屏")
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed first so a pending limit cannot fire after teardown and post UpdateScreenEvent.
        handler.removeCallbacks(timeLimit);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was recorded yet.
                e.printStackTrace();
            }
            // reset and release run even when stop threw, so the recorder is always freed.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        // The field is cleared before stop(), so a later pass through onDestroy finds nothing to
        // stop again.
        if (mediaProjection != null) {
            MediaProjection projection = mediaProjection;
            mediaProjection = null;
            projection.stop();
        }
        // true also removes the recording notification.
        stopForeground(true);
        LogUtil.i("录屏结束");
    }
}
