/*
 * Wraps a single int hash at tag 0, written on every call and read as required, so the stream must
 * carry tag 0.
 */
package Protocol.MBase;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class HashRequest extends FileEntry {
    public int hash = 0;

    public HashRequest() {
    }

    @Override
    public FileEntry newInit() {
        return new HashRequest();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.hash, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.hash = jceInputStream.read(this.hash, 0, true);
    }
}
