package app.protocol;

import android.graphics.Bitmap;

/**
 * Builds the ShareParams of a share.
 */
public interface ShareParamsBuilder {

    ShareParamsBuilder setBitmap(Bitmap bitmap);

    ShareParamsBuilder setTitle(String title);

    ShareParamsBuilder setDescription(String description);

    ShareParamsBuilder setTargetUrl(String url);

    ShareParamsBuilder setUserName(String userName);

    ShareParamsBuilder setMiniProgramPath(String path);

    ShareParams toShareParams();
}
