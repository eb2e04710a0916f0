/*
 * Carries an id, name, source, type and byte array under required tags 0 to 4, then an optional
 * label and level at tags 5 and 6. The required fields are always written. The label is skipped
 * when it is null, and the level when it equals its start value of 1.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class PayloadHeader extends FileEntry {
    // Sample value that tells the reader the field holds a byte array.
    static byte[] defaultData = new byte[1];
    public long id = 0;
    public String name = "";
    public String source = "";
    public int type = 0;
    public byte[] data = null;
    public String label = "";
    public int level = 1;

    static {
        defaultData[0] = 0;
    }

    @Override
    public FileEntry newInit() {
        return new PayloadHeader();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.id = input.read(this.id, 0, true);
        this.name = input.readString(1, true);
        this.source = input.readString(2, true);
        this.type = input.read(this.type, 3, true);
        // The shared one-byte sample tells read that tag 4 holds bytes; data itself starts as
        // null.
        this.data = input.read(defaultData, 4, true);
        this.label = input.readString(5, false);
        this.level = input.read(this.level, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.id, 0);
        output.write(this.name, 1);
        output.write(this.source, 2);
        output.write(this.type, 3);
        output.write(this.data, 4);
        if (this.label != null) {
            output.write(this.label, 5);
        }
        // A level of 0 is written, because only 1 counts as the default here.
        if (1 != this.level) {
            output.write(this.level, 6);
        }
    }
}
