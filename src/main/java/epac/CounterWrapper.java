/*
 * Wraps a single int count at tag 0. readFrom flags it required, and writeTo writes it even when
 * it is 0.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CounterWrapper extends FileEntry {
    public int count = 0;

    @Override
    public FileEntry newInit() {
        return new CounterWrapper();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.count = input.read(this.count, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.count, 0);
    }
}
