/*
 * Stand-in for the Halley downloader SDK's init failure (the maker's SDK, not served).
 */
package app.protocol;

public class InitException extends Exception {
    public InitException(String message) {
        super(message);
    }
}
