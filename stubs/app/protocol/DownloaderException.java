/*
 * Stand-in for the Halley downloader SDK's task rejection (the maker's SDK, not served).
 */
package app.protocol;

public class DownloaderException extends Exception {
    public DownloaderException(String message) {
        super(message);
    }
}
