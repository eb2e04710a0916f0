/*
 * Stand-in for the Halley downloader SDK's configuration (the maker's SDK, not served): how many
 * tasks and connections run at once.
 */
package app.protocol;

public class DownloadConfig {
    public static final DownloadConfig DEFAULT = new DownloadConfig((byte) 2, (byte) 2);

    public final byte maxTasks;
    public final byte maxConnections;

    public DownloadConfig(byte maxTasks, byte maxConnections) {
        this.maxTasks = maxTasks;
        this.maxConnections = maxConnections;
    }
}
