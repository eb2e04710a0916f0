package app.protocol;

/**
 * The app's channel to its backend (implemented by SharkServiceProxy): requests with a JCE
 * request and response struct, pushes answered through a ResultCallback, and the device's ids.
 * send and startWithCallback are the call forms some callers use for sendRequest.
 */
public interface AppConfig2 {
    void sendRequest(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback callback, long timeout);

    void sendRequestDefault(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback callback);

    void sendRequestWithCallback(int cmd, FileEntry req, int flags, ResultCallback callback);

    String getGuid();

    String getDeviceId();

    /** The vid ticket: none is fetched (shark.network.VidManager), so empty. */
    default String getVid() {
        return "";
    }

    /** The device's name on the backend: its device id. */
    default String getName() {
        return getDeviceId();
    }

    /** The downloader's cloud scheduler URLs (DownloadServiceBinder.init). */
    String getCloudUrls();

    default void send(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback callback) {
        sendRequestDefault(cmd, req, rsp, flags, callback);
    }

    default void send(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback callback, long timeout) {
        sendRequest(cmd, req, rsp, flags, callback, timeout);
    }

    /** Registers callback for the pushes of cmd, decoded into rsp. */
    default void start(int cmd, FileEntry rsp, int flags, ResultCallback callback) {
        sendRequestWithCallback(cmd, rsp, flags, callback);
    }

    default void sendRequest(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback callback) {
        sendRequestDefault(cmd, req, rsp, flags, callback);
    }

    default void sendShark(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback callback) {
        sendRequestDefault(cmd, req, rsp, flags, callback);
    }

    default void startWithCallback(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback callback) {
        sendRequestDefault(cmd, req, rsp, flags, callback);
    }

    default void request(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback callback, long timeout) {
        sendRequest(cmd, req, rsp, flags, callback, timeout);
    }
}
