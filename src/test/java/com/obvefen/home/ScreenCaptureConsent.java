package com.obvefen.home;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The system's part of a screen capture under Robolectric, which has no MediaProjection service:
 * the result data of the consent dialog carries a projection token, as Android's dialog returns
 * it, and the token records what the app does with it.
 */
final class ScreenCaptureConsent extends Binder implements IMediaProjection {

    private static final String EXTRA_MEDIA_PROJECTION = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION";

    boolean started;
    boolean stopped;

    ScreenCaptureConsent() {
        attachInterface(this, IMediaProjection.Stub.DESCRIPTOR);
    }

    /** The data of the consent dialog's RESULT_OK. */
    Intent resultData() {
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_MEDIA_PROJECTION, this);
        return new Intent().putExtras(extras);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
        started = true;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public boolean canProjectAudio() {
        return false;
    }

    @Override
    public boolean canProjectVideo() {
        return true;
    }

    @Override
    public boolean canProjectSecureVideo() {
        return false;
    }

    @Override
    public int applyVirtualDisplayFlags(int flags) {
        return flags;
    }

    @Override
    public void registerCallback(IMediaProjectionCallback callback) {
    }

    @Override
    public void unregisterCallback(IMediaProjectionCallback callback) {
    }

    @Override
    public ActivityOptions.LaunchCookie getLaunchCookie() {
        return null;
    }

    @Override
    public int getTaskId() {
        return -1;
    }

    @Override
    public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) {
    }

    @Override
    public void setTaskId(int taskId) {
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void notifyVirtualDisplayCreated(int displayId) {
    }
}
