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
        ask(new Pending(permissions, emitter, null));
    }

    void requestEach(String[] permissions, ObservableEmitter<Permission> emitter) {
        ask(new Pending(permissions, null, emitter));
    }

    void emitEach(String[] permissions, ObservableEmitter<Permission> emitter) {
        for (String permission : permissions) {
            emitter.onNext(new Permission(permission, allGranted(new String[]{permission})));
        }
        emitter.onComplete();
    }

    private void ask(Pending pending) {
        int requestCode = mNextRequestCode++ & 0xff;
        mPending.put(requestCode, pending);
        requestPermissions(pending.permissions, requestCode);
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
        if (pending.each != null) {
            emitEach(pending.permissions, pending.each);
            return;
        }
        pending.emitter.onNext(allGranted(pending.permissions));
        pending.emitter.onComplete();
    }

    private static final class Pending {
        final String[] permissions;
        final ObservableEmitter<Boolean> emitter;
        final ObservableEmitter<Permission> each;

        Pending(String[] permissions, ObservableEmitter<Boolean> emitter, ObservableEmitter<Permission> each) {
            this.permissions = permissions;
            this.emitter = emitter;
            this.each = each;
        }
    }
}
