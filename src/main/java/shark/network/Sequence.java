/*
 * Wraps a single long at tag 0, left out of the stream when it is 0 and read back as optional.
 */
package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Sequence extends FileEntry {
    public long sequence = 0;

    @Override
    public FileEntry newInit() {
        return new Sequence();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A value of 0 writes nothing, so an empty struct is what appears on the stream.
        if (this.sequence != 0) {
            jceOutputStream.write(this.sequence, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sequence = jceInputStream.read(this.sequence, 0, false);
    }
}
