/*
 * Stand-in for the Halley downloader SDK's factory init (the maker's SDK, not served).
 */
package app.protocol;

public class DownloaderInitializer {
    public static void init(DownloadConfig config) {
        DownloadConfigurator.config = config != null ? config : DownloadConfig.DEFAULT;
    }
}
