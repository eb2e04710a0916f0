package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Status of a request proxied to an HTTP api: code and message.
 */
public final class ProxyResponse extends FileEntry {
    public int code = 0;
    public String message = "";

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(code, 0);
        out.write(message == null ? "" : message, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        code = in.read(code, 0, false);
        message = in.readString(1, false);
    }
}
