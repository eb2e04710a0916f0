/*
 * Pairs a required int code at tag 0 with an optional label and size at tags 1 and 2. The code is
 * always written, the label only when it is not null, and the size only when it is not zero.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class RecordRef extends FileEntry {
    public int code = 0;
    public String label = "";
    public int size = 0;

    @Override
    public FileEntry newInit() {
        return new RecordRef();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.code = input.read(this.code, 0, true);
        this.label = input.readString(1, false);
        this.size = input.read(this.size, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.code, 0);
        if (this.label != null) {
            output.write(this.label, 1);
        }
        if (this.size != 0) {
            output.write(this.size, 2);
        }
    }
}
