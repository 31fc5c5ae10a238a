/* Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which no registry serves: only the members this app calls. */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Simple permission check. request() emits, once subscribed, whether all the permissions are
 * granted right now. When some are missing it also asks the host to request them, so a later
 * request() can succeed after the user grants them; the emitted value does not wait for that
 * answer.
 */
public class RxPermissions {

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            boolean granted = isGrantedAll(permissions);
            if (!granted) {
                askHost(permissions);
            }
            return granted;
        });
    }

    public boolean isGranted(String permission) {
        Context context = fragment.getActivity();
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isGrantedAll(String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private void askHost(String[] permissions) {
        if (fragment.isAdded()) {
            fragment.requestPermissions(permissions, 42);
        }
    }
}
