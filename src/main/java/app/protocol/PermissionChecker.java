/*
 * Returns true only if this app holds every listed permission; 0 is
 * PackageManager.PERMISSION_GRANTED. The loop stops at the first permission that is not granted.
 * An empty array returns true.
 */
package app.protocol;

import android.content.pm.PackageManager;

public class PermissionChecker {
    public static boolean hasAllPermissions(final String[] permissions) {
        boolean granted = true;
        PackageManager packageManager = ServiceLocator.getContext().getPackageManager();
        String packageName = ServiceLocator.getContext().getPackageName();

        for (int i = 0, length = permissions.length; i < length; i++) {
            String permission = permissions[i];
            granted &= packageManager.checkPermission(permission, packageName) == 0;
            if (!granted) {
                break;
            }
        }
        return granted;
    }
}
