/*
 * Holds a long offset and an int limit at tags 0 and 1, both optional. readFrom reads them with
 * the flag false, and writeTo skips each one at 0, so a default instance writes no tags at all.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Position extends FileEntry {

    public long offset = 0L;

    public int limit = 0;

    public Position() {
    }

    @Override
    public FileEntry newInit() {
        return new Position();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.offset = jceinputstream.read(this.offset, 0, false);
        this.limit = jceinputstream.read(this.limit, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        if (this.offset != 0L) {
            jceoutputstream.write(this.offset, 0);
        }
        if (this.limit != 0) {
            jceoutputstream.write(this.limit, 1);
        }
    }
}
