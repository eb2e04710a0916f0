/*
 * Checked exception that carries an integer code along with its detail message.
 */
package app.protocol;

public class DownloadException extends Exception {

    private final int code;

    public DownloadException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }
}
