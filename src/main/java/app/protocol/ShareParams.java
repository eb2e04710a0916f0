package app.protocol;

import android.graphics.Bitmap;

/**
 * What is shared: text, link, picture and the mini-program fields.
 */
public interface ShareParams {

    String getTitle();

    String getDescription();

    String getTargetUrl();

    String getAppName();

    Bitmap getBitmap();

    String getImageUrl();

    String getImagePath();

    String getRedirectUrl();

    String getScope();

    String getUserName();

    String getMiniProgramPath();

    String getTransaction();

    boolean isMiniProgram();
}
