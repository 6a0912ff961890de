// Stand-in for RxPermissions (not served by Maven Central): only the members this app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import io.reactivex.ObservableEmitter;

/**
 * Headless fragment that sends the permission requests and receives their results.
 */
public class RxPermissionsFragment extends Fragment {

    private final SparseArray<Pending> mPending = new SparseArray<>();
    private int mNextRequestCode = 42;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        int requestCode = mNextRequestCode++ & 0xff;
        mPending.put(requestCode, new Pending(permissions, emitter));
        requestPermissions(permissions, requestCode);
    }

    /**
     * Checks every asked permission again, so one refusal makes the answer false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Pending pending = mPending.get(requestCode);
        if (pending == null) {
            return;
        }
        mPending.remove(requestCode);
        pending.emitter.onNext(allGranted(pending.permissions));
        pending.emitter.onComplete();
    }

    private static final class Pending {
        final String[] permissions;
        final ObservableEmitter<Boolean> emitter;

        Pending(String[] permissions, ObservableEmitter<Boolean> emitter) {
            this.permissions = permissions;
            this.emitter = emitter;
        }
    }
}
