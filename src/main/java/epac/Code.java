/*
 * Wraps a single int level at tag 0. writeTo leaves the tag out entirely when level is 0, so a
 * default instance writes nothing.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Code extends FileEntry {

    public int level = 0;

    public Code() {
    }

    @Override
    public FileEntry newInit() {
        return new Code();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        // Read with the flag false, matching the conditional write below.
        this.level = jceinputstream.read(this.level, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        if (this.level != 0) {
            jceoutputstream.write(this.level, 0);
        }
    }
}
