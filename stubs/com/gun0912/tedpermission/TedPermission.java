package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Stand-in for the TedPermission library, which no registry serves: asks for the permissions that
 * are not granted yet through the platform's runtime request, tells the listener the answer, and
 * shows the denied message when any is refused.
 */
public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private CharSequence deniedMessage;
    private String[] permissions;

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Unlike the library, which opens its own transparent activity and so works from any Context,
     * this stub needs the context to be a FragmentActivity and asks through a headless fragment.
     * Its denied dialog also has only an OK button, without the library's button to the app
     * settings.
     */
    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        // A headless fragment receives the answer, so the calling activity needs no callback.
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "TedPermission").commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    private void answer(ArrayList<String> refused) {
        if (refused.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            new AlertDialog.Builder(context).setMessage(deniedMessage)
                    .setPositiveButton(android.R.string.ok, null).show();
            listener.onPermissionDenied(refused);
        }
    }

    public static class RequestFragment extends Fragment {
        TedPermission request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ArrayList<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    refused.add(permissions[i]);
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            request.answer(refused);
        }
    }
}
