package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Wraps a single int under tag 0, which is always written and read as required.
 */
public final class CounterWrapper extends FileEntry {
    public int count = 0;

    @Override
    public FileEntry newInit() {
        return new CounterWrapper();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.count = input.a(this.count, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.a(this.count, 0);
    }
}
