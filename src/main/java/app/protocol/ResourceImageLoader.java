/*
 * Loads the icon of an apk file named by an "apk_icon:" uri, with a file cache in front.
 * loadBitmap returns a valid cache hit, or else builds the icon and saves it to the uri's cache
 * path. The icon comes from the apk's own resources, or from this app's default icon when no
 * resource id is found. It is drawn by hand when loadFromResources gives nothing. The checked
 * reflection exceptions are only declared here and pass to the caller.
 */
package app.protocol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

class ResourceImageLoader extends ImageLoaderBase {
    ResourceImageLoader(LoadRequest request) {
        super(request);
    }

    @Override
    Bitmap loadBitmap(ImageRequest request) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Bitmap bitmap = loadCachedApkIcon(request);
        if (bitmap != null) {
            return bitmap;
        }
        
        bitmap = loadApkIcon(request);
        if (bitmap != null) {
            saveBitmap(request, bitmap);
        }
        return bitmap;
    }
    Bitmap loadApkIcon(ImageRequest request) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
    	Bitmap bmp = null;
        Context context = this.request.context;
        String apkPath = request.uri.toString().replace("apk_icon:", "");
        int icon = ImageUtils.getResourceId(context, apkPath);
        Resources resources = null;
        // An id of 0 means no icon resource was found for the apk. The default icon id is then
        // paired with this app's Resources, because the id and its Resources must come from the
        // same package.
        if (icon == 0) {
        	icon = ImageUtils.getDefaultIconId(context);
        	resources = context.getResources();
        } else {
	        resources = ImageUtils.getResources(context, apkPath);
        }
        bmp = loadFromResources(resources, icon, request);
        if (bmp == null) {
            try {
                Drawable iconDrawable = resources.getDrawable(icon);
                if (iconDrawable != null) {
                    // In the fallback, a requested size stretches the drawable to width by height;
                    // otherwise it is drawn at its intrinsic size. Any exception here is printed
                    // and swallowed, which leaves bmp null if it was thrown before the bitmap was
                    // created.
                    if (request.hasSize()) {
                        iconDrawable.setBounds(0, 0, request.width, request.height);
                        bmp = Bitmap.createBitmap(request.width, request.height, Bitmap.Config.ARGB_8888);
                    } else {
                        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                        bmp = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }
                    Canvas canvas = new Canvas(bmp);
                    iconDrawable.draw(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    Bitmap loadCachedApkIcon(ImageRequest request) {
        Context context = this.request.context;
        String uri = request.uri.toString();
        String apkPath = uri.replace("apk_icon:", "");
        String cachePath = ImageUtils.getCachePath(context, uri);

        File apkFile = new File(apkPath);
        File cacheFile = new File(cachePath);

        // Here the freshness check uses the apk file's own modification time. A missing apk gives
        // 0, which never counts as newer, so the cache file is read.
        long packageTime = apkFile.lastModified();
        long fileTime = cacheFile.lastModified();

        // Example: with apk time 7000, cache time 3000 and now 9000, all tests pass. The stale
        // file is deleted, and the null result makes loadBitmap rebuild the icon. A cache file
        // stamped in the future is kept.
        long now = System.currentTimeMillis();
        // drop the cached icon once the apk is newer than it
        if (packageTime > fileTime && now > packageTime && now > fileTime) {
            cacheFile.delete();
        } else {
            return loadFromFile(cachePath, request);
        }

        return null;
    }

    void saveBitmap(ImageRequest request, Bitmap bitmap) {
        String uri = request.uri.toString();
        String cachePath = ImageUtils.getCachePath(this.request.context, uri);
        ImageUtils.saveBitmap(bitmap, cachePath);
    }
}
