/*
 * Missing permissions are reported denied without asking the user; TedPermission first shows the
 * system request for them.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TedPermission 2.x (gun0912, not served by any registry): the request builder. check() reports
 * at once which of the asked permissions the app already holds; it shows no dialog, so the messages and button
 * texts are taken and not shown.
 */
public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(CharSequence message) {
            return this;
        }

        public Builder setDeniedMessage(int messageRes) {
            return this;
        }

        public Builder setRationaleMessage(CharSequence message) {
            return this;
        }

        public Builder setRationaleMessage(int messageRes) {
            return this;
        }

        public Builder setGotoSettingButtonText(CharSequence text) {
            return this;
        }

        public Builder setGotoSettingButtonText(int textRes) {
            return this;
        }

        public Builder setDeniedCloseButtonText(CharSequence text) {
            return this;
        }

        public Builder setDeniedCloseButtonText(int textRes) {
            return this;
        }

        public void check() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            // No listener just returns; TedPermission throws IllegalArgumentException when the
            // listener or the permissions are not set.
            if (listener == null) {
                return;
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }
}
