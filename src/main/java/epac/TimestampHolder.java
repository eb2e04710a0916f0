/*
 * Wraps one optional long timestamp at tag 0. writeTo emits it only when it is non-zero, so a zero
 * timestamp produces an encoding with no tags.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class TimestampHolder extends FileEntry {
    public long timestamp = 0;

    @Override
    public FileEntry newInit() {
        return new TimestampHolder();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.timestamp = input.read(this.timestamp, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.timestamp != 0) {
            output.write(this.timestamp, 0);
        }
    }
}
