/*
 * Pairs a string label at tag 0 with a long count at tag 1. Both are read with the flag true, and
 * both are written on every call with no default or null checks.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CounterEntry extends FileEntry {

    public String label = "";

    public long count = 0L;

    public CounterEntry() {
    }

    @Override
    public FileEntry newInit() {
        return new CounterEntry();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.label = jceinputstream.readString(0, true);
        this.count = jceinputstream.read(this.count, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.label, 0);
        jceoutputstream.write(this.count, 1);
    }
}
