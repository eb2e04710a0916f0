package app.protocol;

/**
 * Result of one request sent through AppConfig2: its sequence number, command, transport result,
 * the server's data result and the decoded response struct.
 */
public interface ReportCallback {
    void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, FileEntry response);
}
