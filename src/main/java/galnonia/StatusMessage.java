/*
 * Single-int status message: code is tag 0 and is written only when non-zero, so a code of 0 is
 * sent as an empty body and reads back as 0 on a fresh instance.
 */
package galnonia;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class StatusMessage extends FileEntry {
    public int code = 0;

    @Override
    public FileEntry newInit() {
        return new StatusMessage();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.code = jceInputStream.read(this.code, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.code != 0) {
            jceOutputStream.write(this.code, 0);
        }
    }
}
