package app.protocol;

/**
 * Silent (background) mode: downloads resume and reports go out without the user only while the
 * device is on Wi-Fi.
 */
public class SilentMode {

    public static boolean isSilent() {
        return NetworkUtils.isWifi();
    }
}
