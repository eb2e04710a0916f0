/*
 * Server address record with host, path, port and timeout at tags 0 to 3. Every field is read with
 * the required flag and written unconditionally, so each encoding carries all four tags, even for
 * a port of 0.
 */
package solrabex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ServerEndpoint extends FileEntry {
    public String host = "";
    public String path = "";
    public int port = 0;
    public int timeout = 0;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.host = jceInputStream.readString(0, true);
        this.path = jceInputStream.readString(1, true);
        this.port = jceInputStream.read(this.port, 2, true);
        this.timeout = jceInputStream.read(this.timeout, 3, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.host, 0);
        jceOutputStream.write(this.path, 1);
        jceOutputStream.write(this.port, 2);
        jceOutputStream.write(this.timeout, 3);
    }
}
