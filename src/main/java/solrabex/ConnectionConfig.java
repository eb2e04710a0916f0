/*
 * Connection settings: mode (tag 0) and enabled (tag 1) are read as required and always written,
 * while interval (2) and limit (3) are optional and skipped at 0. enabled starts as true, the only
 * field here whose initial value is not zero or false.
 */
package solrabex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ConnectionConfig extends FileEntry {
    public boolean enabled = true;
    public int interval = 0;
    public int limit = 0;
    public int mode = 0;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.mode = jceInputStream.read(this.mode, 0, true);
        this.enabled = jceInputStream.read(this.enabled, 1, true);
        this.interval = jceInputStream.read(this.interval, 2, false);
        this.limit = jceInputStream.read(this.limit, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.mode, 0);
        jceOutputStream.write(this.enabled, 1);
        if (this.interval != 0) {
            jceOutputStream.write(this.interval, 2);
        }
        if (this.limit != 0) {
            jceOutputStream.write(this.limit, 3);
        }
    }
}
