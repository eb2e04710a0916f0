package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Four int fields at tags 0 to 3, all optional on read.
 */
public final class ResponseHeader extends FileEntry {
    public int mode = 0;
    public int interval = 0;
    public int version = 0;
    public int retries = 0;

    @Override
    public FileEntry newInit() {
        return new ResponseHeader();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.mode != 0) {
            jceOutputStream.write(this.mode, 0);
        }
        // interval is always written. The others are omitted at 0 and read back as 0 on a fresh
        // instance.
        jceOutputStream.write(this.interval, 1);
        if (this.version != 0) {
            jceOutputStream.write(this.version, 2);
        }
        if (this.retries != 0) {
            jceOutputStream.write(this.retries, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.mode = jceInputStream.read(this.mode, 0, false);
        this.interval = jceInputStream.read(this.interval, 1, false);
        this.version = jceInputStream.read(this.version, 2, false);
        this.retries = jceInputStream.read(this.retries, 3, false);
    }
}
