/*
 * Pairs a required string name (tag 0) with a required long value (tag 1).
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class NamedValue extends FileEntry {
    public String name = "";
    public long value = 0;

    public FileEntry newInit() {
        return new NamedValue();
    }

    /**
     * Both tags pass true, so input missing either one is rejected by the stream.
     */
    public void readFrom(JceInputStream jceinputstream) {
        name = jceinputstream.readString(0, true);
        value = jceinputstream.read(value, 1, true);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(name, 0);
        jceoutputstream.write(value, 1);
    }
}
