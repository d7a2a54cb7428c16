// Stand-in for XXPermissions' Permission: permission names.
package com.hjq.permissions;

public final class Permission {
    public static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";
    public static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";
}
