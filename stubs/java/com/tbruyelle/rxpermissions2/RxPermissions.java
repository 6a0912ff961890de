// Stand-in for RxPermissions (not served by Maven Central): only the members this app calls.
package com.tbruyelle.rxpermissions2;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks for runtime permissions through a headless fragment and emits once whether all of them
 * are granted, or the answer for each of them.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                RxPermissionsFragment fragment = getFragment();
                if (fragment.allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    fragment.request(permissions, emitter);
                }
            }
        });
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                RxPermissionsFragment fragment = getFragment();
                if (fragment.allGranted(permissions)) {
                    fragment.emitEach(permissions, emitter);
                } else {
                    fragment.requestEach(permissions, emitter);
                }
            }
        });
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
