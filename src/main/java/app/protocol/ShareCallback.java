package app.protocol;

/**
 * Result of a share: the request code of the platform call, then the platform's answer or an error
 * code and message.
 */
public interface ShareCallback {

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int errorCode, String errorMsg);
}
