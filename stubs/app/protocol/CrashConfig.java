/*
 * Stand-in for the crash SDK's settings object (the maker's crash collection SDK is not
 * available): the setters CrashReporter calls.
 */
package app.protocol;

public class CrashConfig {
    boolean enabled;
    boolean eupFlag;
    int maxUploadTimes;
    int maxRetry;
    int timeout;
    int maxCount;
    String mode;
    boolean tombEnabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEupFlag(boolean eupFlag) {
        this.eupFlag = eupFlag;
    }

    public void setMaxUploadTimes(int maxUploadTimes) {
        this.maxUploadTimes = maxUploadTimes;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setTombEnabled(boolean tombEnabled) {
        this.tombEnabled = tombEnabled;
    }
}
