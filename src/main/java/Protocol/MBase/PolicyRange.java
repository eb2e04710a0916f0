/*
 * Holds three ints, start, stop and limit, at tags 0 to 2. Each is skipped on write when 0 and
 * read as optional with its current value as default. A default range therefore writes no tags and
 * reads back as three zeros; SCSharkConf lists these at tag 3.
 */
package Protocol.MBase;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class PolicyRange extends FileEntry {
    public int start = 0;
    public int stop = 0;
    public int limit = 0;

    public PolicyRange() {
    }

    @Override
    public FileEntry newInit() {
        return new PolicyRange();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.start != 0) {
            jceOutputStream.write(this.start, 0);
        }

        if (this.stop != 0) {
            jceOutputStream.write(this.stop, 1);
        }

        if (this.limit != 0) {
            jceOutputStream.write(this.limit, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.start = jceInputStream.read(this.start, 0, false);
        this.stop = jceInputStream.read(this.stop, 1, false);
        this.limit = jceInputStream.read(this.limit, 2, false);
    }
}
