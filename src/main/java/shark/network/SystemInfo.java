package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Tag numbering does not follow the declaration order: maxLength is tag 0 and sessionId is tag 1.
 */
public final class SystemInfo extends FileEntry {
    public String sessionId = "";
    public int maxLength = 20;
    public int offset = 0;
    public String label = "";
    public int timeout = 0;
    public int pageSize = 0;
    public int pageIndex = 0;
    public String hint = "";

    @Override
    public FileEntry newInit() {
        return new SystemInfo();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // maxLength is written only when it differs from 20. A fresh reader keeps 20 when the tag
        // is missing, so 20 round-trips as 20.
        if (20 != this.maxLength) {
            jceOutputStream.write(this.maxLength, 0);
        }
        if (this.sessionId != null) {
            jceOutputStream.write(this.sessionId, 1);
        }
        if (this.offset != 0) {
            jceOutputStream.write(this.offset, 2);
        }
        if (this.label != null) {
            jceOutputStream.write(this.label, 3);
        }
        // timeout is always written, even when 0.
        jceOutputStream.write(this.timeout, 4);
        if (this.pageSize != 0) {
            jceOutputStream.write(this.pageSize, 5);
        }
        if (this.pageIndex != 0) {
            jceOutputStream.write(this.pageIndex, 6);
        }
        if (this.hint != null) {
            jceOutputStream.write(this.hint, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.maxLength = jceInputStream.read(this.maxLength, 0, false);
        this.sessionId = jceInputStream.readString(1, false);
        this.offset = jceInputStream.read(this.offset, 2, false);
        this.label = jceInputStream.readString(3, false);
        this.timeout = jceInputStream.read(this.timeout, 4, false);
        this.pageSize = jceInputStream.read(this.pageSize, 5, false);
        this.pageIndex = jceInputStream.read(this.pageIndex, 6, false);
        this.hint = jceInputStream.readString(7, false);
    }
}
