/*
 * Wraps one int total under tag 0. It is read with the flag true and written on every call,
 * including when the value is 0.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Count extends FileEntry {

    public int total = 0;

    public Count() {
    }

    @Override
    public FileEntry newInit() {
        return new Count();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.total = jceinputstream.read(this.total, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.total, 0);
    }
}
