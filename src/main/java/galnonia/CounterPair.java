/*
 * Two-int message with count at tag 0 and sequence at tag 1. Each is written only when non-zero,
 * so the pair (0, 5) encodes just tag 1 and reads back as (0, 5) on a fresh instance.
 */
package galnonia;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CounterPair extends FileEntry {
    public int count = 0;
    public int sequence = 0;

    @Override
    public FileEntry newInit() {
        return new CounterPair();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.count = jceInputStream.read(this.count, 0, false);
        this.sequence = jceInputStream.read(this.sequence, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.count != 0) {
            jceOutputStream.write(this.count, 0);
        }
        if (this.sequence != 0) {
            jceOutputStream.write(this.sequence, 1);
        }
    }
}
