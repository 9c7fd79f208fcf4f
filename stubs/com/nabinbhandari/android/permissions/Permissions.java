// Stand-in for nabinbhandari Permissions: if every permission is granted, onGranted runs; otherwise
// the missing ones are requested, and the user's answer runs onGranted, or onDenied with those still
// refused. The rationale and dialog titles are only accepted.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class Permissions {

    private static final int REQUEST_CODE = 6739;

    private Permissions() {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!denied.contains(permission)
                    && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (context instanceof FragmentActivity) {
            // The answer comes to a fragment of the activity, as the library's own screen gets it.
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = denied;
            fragment.handler = handler;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
            return;
        }
        // Outside a FragmentActivity this stub does not wait for the user's answer. It asks only
        // when the context is an Activity, then calls onDenied at once with every missing
        // permission. The library instead opens its own screen to ask and reports the answer when
        // it comes.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), REQUEST_CODE);
        }
        handler.onDenied(context, denied);
    }

    public static class RequestFragment extends Fragment {
        private ArrayList<String> permissions;
        private PermissionHandler handler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (handler == null) {
                return;
            }
            if (denied.isEmpty()) {
                handler.onGranted();
            } else {
                handler.onDenied(requireContext(), denied);
            }
        }
    }

    public static class Options {
        public Options setRationaleDialogTitle(String title) {
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            return this;
        }
    }
}
