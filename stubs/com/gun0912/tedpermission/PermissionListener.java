package com.gun0912.tedpermission;

import java.util.List;

/**
 * Stand-in for TedPermission 2.x (gun0912, not served by any registry): the result callback of a
 * permission request.
 */
public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
