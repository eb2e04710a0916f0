/*
 * Loads an installed application's icon as a Bitmap for a request whose uri carries an "app_icon:"
 * prefix, with a file cache in front. loadBitmap tries four sources in order: the cache file, the
 * icon resource named in ApplicationInfo (unless legacy icons are on), PackageManager's icon
 * drawable, and finally this app's default icon. Whatever it finds is written back to the uri's
 * cache path. The fromCache flag records which branch produced the result and is read afterwards
 * through isFromCache.
 */
package app.protocol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

class AppIconLoader extends ImageLoaderBase {
    AppIconLoader(LoadRequest request) {
        super(request);
    }

    /**
     * The text after the prefix is passed to PackageManager as a package name, and an unknown name
     * throws NameNotFoundException out of loadBitmap. A BitmapDrawable's own bitmap is returned as
     * is, while any other drawable is rasterised.
     */
    private Bitmap loadAppIconDrawable(ImageRequest request) throws PackageManager.NameNotFoundException {
        Context context = this.request.context;
        String apkFilePath = request.uri.toString().replace("app_icon:", "");
        PackageManager packageManager = context.getPackageManager();
        Drawable drawable = packageManager.getApplicationIcon(apkFilePath);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return drawableToBitmap(drawable);
    }

    private Bitmap loadAppIconResource(ImageRequest request) throws PackageManager.NameNotFoundException {
        Context context = this.request.context;
        String apkFilePath = request.uri.toString().replace("app_icon:", "");
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(apkFilePath, 0);
        int icon = applicationInfo.icon;
        // An icon id of 0 means ApplicationInfo names no icon resource. Returning null lets
        // loadBitmap fall through to the drawable path.
        if (icon == 0) {
            return null;
        }
        Resources resources = packageManager.getResourcesForApplication(apkFilePath);
        Bitmap bitmap = loadFromResources(resources, icon, request);
        return bitmap;
    }

    /**
     * Each branch of loadBitmap sets this flag, and isFromCache reports it. It only describes the
     * latest loadBitmap call on this instance.
     */
    private boolean fromCache;
    @Override
    Bitmap loadBitmap(ImageRequest request) throws PackageManager.NameNotFoundException {
        // A cache hit returns before the save step, so the cache file is not rewritten.
        Bitmap bmp = loadCachedAppIcon(request);
        if (bmp != null) {
        		fromCache = true;
        		return bmp;
        }
        if (!ImageUtils.useLegacyIcons()) {
            fromCache = true;
            bmp = loadAppIconResource(request);
        }
        if (bmp == null) {
            fromCache = false;
            bmp = loadAppIconDrawable(request);
        }
        if (bmp == null) {
            fromCache = true;
            Context context = this.request.context;
            bmp = loadFromResources(context.getResources(), ImageUtils.getDefaultIconId(context), request);
        }
        // Only a non-null result is saved, and each freshly loaded icon overwrites the cache file
        // at the uri's cache path.
        if (bmp != null) {
            saveBitmap(request, bmp);
        }
        return bmp;
    }

    Bitmap loadCachedAppIcon(ImageRequest request) {
        Context context = this.request.context;
        String uri = request.uri.toString();
        String apkFilePath = uri.replace("app_icon:", "");
        String cachePath = ImageUtils.getCachePath(context, uri);

        File cacheFile = new File(cachePath);
        // File.lastModified gives 0 for a missing file.
        long fileTime = cacheFile.lastModified();
        long packageTime = ImageUtils.getFileModified(context, apkFilePath);

        // Example: with no cache file, fileTime is 0. With packageTime 5000 and now 9000, all
        // three tests pass, so delete is a no-op and null is returned. If either time lies ahead
        // of now, or packageTime is not greater, the cache file is read instead, and loadFromFile
        // decides what an absent file yields.
        long now = System.currentTimeMillis();
        // drop the cached icon once the package is newer than it
        if (packageTime > fileTime && now > packageTime && now > fileTime) {
            cacheFile.delete();
        } else {
            return loadFromFile(cachePath, request);
        }

        return null;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        // The intrinsic width and height must be positive, since Bitmap.createBitmap rejects zero
        // or negative sizes. The drawable is then drawn over the whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    boolean isFromCache() {
        return this.fromCache;
    }

    void saveBitmap(ImageRequest request, Bitmap bitmap) {
        String uri = request.uri.toString();
        String cachePath = ImageUtils.getCachePath(this.request.context, uri);
        ImageUtils.saveBitmap(bitmap, cachePath);
    }
}
