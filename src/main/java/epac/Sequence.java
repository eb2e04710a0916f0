/*
 * Wraps a single int index at tag 0. It is read with the flag true and written on every call with
 * no check for 0.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Sequence extends FileEntry {

    public int index = 0;

    public Sequence() {
    }

    @Override
    public FileEntry newInit() {
        return new Sequence();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.index = jceinputstream.read(this.index, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.index, 0);
    }
}
