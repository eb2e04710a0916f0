/*
 * Single-int message: count travels under tag 0 and is omitted on write when 0. Reading with no
 * tag 0 keeps the current value, so 0 round-trips as an absent tag.
 */
package galnonia;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CountMessage extends FileEntry {
    public int count = 0;

    @Override
    public FileEntry newInit() {
        return new CountMessage();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.count = jceInputStream.read(this.count, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.count != 0) {
            jceOutputStream.write(this.count, 0);
        }
    }
}
