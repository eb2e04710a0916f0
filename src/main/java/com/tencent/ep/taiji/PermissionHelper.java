/*
 * Decides whether to ask for runtime permissions by combining the package manager's grant state
 * with request times stored in a private preferences file. Every stored key is a fixed prefix plus
 * "_" and each permission name. Requesting {A, B} writes prefix + "_A_B", while the
 * single-permission checks read prefix + "_A". The request and record methods write the current
 * time, and shouldRequestPermission reads it back through isRequestExpired and hasRequestRecord to
 * hold back repeated prompts.
 */
package com.tencent.ep.taiji;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionHelper {
    /**
     * Three storage and phone-state permissions; no method of this class reads the array.
     */
    public final static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Any non-zero stored time counts as a past request, however old. A missing key reads as 0 and
     * gives false.
     */
    public boolean hasRequestRecord(Context context, String requestKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("X734o97mwLpa", 0);
        long lRequest = sharedPreferences.getLong(
                "X7KE3Y4o97mwEpa" + requestKey, 0L);
        if (0L != lRequest) {
            return true;
        }
        return false;
    }

    // true while the last request is less than 48 hours old
    public boolean isRequestExpired(Context context, String requestKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("X734o97mwLpa", 0);
        long lastTime = sharedPreferences.getLong(
                "X7KE3Y4o97mwEpa" + requestKey, 0L);
        // With no record, lastTime is 0, so the difference is the whole epoch time and the result
        // is false. For a request stored one hour ago, 3600000 < 172800000 gives true.
        return 172800000L > System.currentTimeMillis() - lastTime;
    }

    /**
     * The result is just the negation of hasAllPermissions; the key built in the loop has no
     * effect on it.
     */
    public boolean needsPermissions(Activity activity, String[] permission) {
        StringBuilder cacheKeyBuilder = new StringBuilder();
        for(String str : permission){
            cacheKeyBuilder.append("_").append(str);
        }
        boolean bCache = hasAllPermissions(activity, permission);
        if(bCache){
            return false;
        }
        return true;
    }

    /**
     * Example: for a permission that is not granted and was asked 50 hours ago, the window check
     * passes, a record is found, and the rationale check decides the result. A permission never
     * asked returns true.
     */
    public boolean shouldRequestPermission(Activity activity, String permission) {
        if (hasPermission(activity, permission)) {
            return false;
        }
        // Runs before the record check, so a request inside the window blocks prompting whatever
        // the rationale would say.
        if (isRequestExpired(activity, "_" + permission)) {
            return false;
        }
        if (hasRequestRecord(activity, "_" + permission)) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return true;
    }

    @TargetApi(23)
    public void requestPermissions(Activity activity, String[] permission, int requestCode) {
        // The time is stored right after the system dialog is requested, not when the user
        // answers, so a dismissed dialog still starts the window.
        ActivityCompat.requestPermissions(activity, permission, requestCode);
        SharedPreferences p = activity.getSharedPreferences("X734o97mwLpa", 0);
        SharedPreferences.Editor editor = p.edit();
        StringBuilder cacheKeyBuilder = new StringBuilder();
        for(String str : permission){
            cacheKeyBuilder.append("_").append(str);
        }
        String cacheKey = cacheKeyBuilder.toString();
        editor.putLong(
                "X7KE3Y4o97mwEpa" + cacheKey,
                System.currentTimeMillis());
        // commit writes synchronously, so a check made straight afterwards sees the new time.
        editor.commit();
    }

    /**
     * Writes the same joined key and time as requestPermissions but shows no dialog.
     */
    public void recordRequestTime(Activity activity, String[] permission) {
        SharedPreferences p = activity.getSharedPreferences("X734o97mwLpa", 0);
        SharedPreferences.Editor editor = p.edit();
        StringBuilder cacheKeyBuilder = new StringBuilder();
        for(String str : permission){
            cacheKeyBuilder.append("_").append(str);
        }
        String cacheKey = cacheKeyBuilder.toString();
        editor.putLong(
                "X7KE3Y4o97mwEpa" + cacheKey,
                System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Writes the single-permission key that shouldRequestPermission reads, without showing a
     * dialog.
     */
    public void recordSingleRequestTime(Activity activity, String permission) {
        SharedPreferences p = activity.getSharedPreferences("X734o97mwLpa", 0);
        SharedPreferences.Editor editor = p.edit();
        editor.putLong(
                "X7KE3Y4o97mwEpa" + "_" + permission,
                System.currentTimeMillis());
        editor.commit();
    }

    @TargetApi(23)
    public void requestSinglePermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        SharedPreferences p = activity.getSharedPreferences("X734o97mwLpa", 0);
        SharedPreferences.Editor editor = p.edit();
        editor.putLong(
                "X7KE3Y4o97mwEpa" + "_" + permission,
                System.currentTimeMillis());
        editor.commit();
    }

    @TargetApi(23)
    public boolean hasAllPermissions(Activity activity, String[] permission) {
        PackageManager packageManager = activity.getPackageManager();
        String name = activity.getPackageName();
        // Returns false at the first permission that is not granted. An empty array skips the loop
        // and yields true.
        for (String checkPermission : permission) {
            int s = packageManager.checkPermission(checkPermission, name);
            if (s != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks against the app's own package name, so the answer concerns this app, not the calling
     * activity.
     */
    public boolean hasPermission(Activity activity, String permission) {
        PackageManager packageManager = activity.getPackageManager();
        String name = activity.getPackageName();
        int s = packageManager.checkPermission(permission, name);
        if (s == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
