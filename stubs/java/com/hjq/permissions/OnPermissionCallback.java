package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions): not served by any
 * registry; only the members this app calls. See XXPermissions for when each is called.
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the granted permissions
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the denied permissions
     * @param never       true when Android will no longer ask for at least one of them (denied
     *                    and no rationale to show, i.e. "don't ask again")
     */
    void onDenied(List<String> permissions, boolean never);
}
