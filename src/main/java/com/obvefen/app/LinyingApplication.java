package com.obvefen.app;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;

import com.briravo.utils.SharedPreferencesHelper;
import com.obvefen.app.eventbus.HomeButtonEvent;
import com.obvefen.gui.ConnDevices;
import com.obvefen.new168.activity.Main168Activity;
import com.obvefen.new168.util.FileUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Application of the app: keeps the open screens, the login/VCI store (applicationSP) and the
 * button sound.
 */
public class LinyingApplication extends Application {

    public static LinyingApplication instance;

    /**
     * Login and VCI values, read and written through ActiveObject.
     */
    public SharedPreferencesHelper applicationSP;

    // 打开的页面，按打开顺序
    private final List<Activity> activityList = new LinkedList<>();

    private ToneGenerator toneGenerator;

    public static LinyingApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationSP = new SharedPreferencesHelper(this, "ActiveInfo");
        // The app folders (photo temp files among them) resolve against this.
        FileUtils.initFile(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }
        });
    }

    /**
     * Plays the keypad tone of the given key as the click sound.
     */
    public void playButtonVoice(int key) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME / 2);
        }
        toneGenerator.startTone(ToneGenerator.TONE_DTMF_0 + key, 100);
    }

    // 关闭所有页面
    public void finishActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    /**
     * Back to home: the diagnosis screens are told first (HomeButtonEvent), then the given screen
     * and every other one except Main168Activity is closed.
     */
    public void finishActivityOutOfMain(Activity activity) {
        EventBus.getDefault().post(new HomeButtonEvent());
        activity.finish();
        for (Activity item : new ArrayList<>(activityList)) {
            if (!(item instanceof Main168Activity)) {
                item.finish();
            }
        }
    }

    /**
     * Ends the diagnosis service process; ConnDevices binds a fresh one on its next use.
     */
    public void killService() {
        ConnDevices.instance(this).unbindService(false);
    }
}
