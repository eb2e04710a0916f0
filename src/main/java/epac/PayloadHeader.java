package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Tags 0 to 4 are required. label and level are optional.
 */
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
        // The one-byte sample only marks tag 4 as a byte array for the reader.
        defaultData[0] = 0;
    }

    @Override
    public FileEntry newInit() {
        return new PayloadHeader();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.id = input.a(this.id, 0, true);
        this.name = input.a(1, true);
        this.source = input.a(2, true);
        this.type = input.a(this.type, 3, true);
        this.data = input.a(defaultData, 4, true);
        this.label = input.a(5, false);
        // level defaults to 1 when tag 6 is absent.
        this.level = input.a(this.level, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.a(this.id, 0);
        output.a(this.name, 1);
        output.a(this.source, 2);
        output.a(this.type, 3);
        output.a(this.data, 4);
        if (this.label != null) {
            output.a(this.label, 5);
        }
        // Only levels other than 1 are written, which keeps the default consistent with readFrom.
        if (1 != this.level) {
            output.a(this.level, 6);
        }
    }
}
