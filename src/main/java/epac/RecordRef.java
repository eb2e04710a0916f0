package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * code is required. label and size are skipped when null or zero.
 */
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
        this.code = input.a(this.code, 0, true);
        this.label = input.a(1, false);
        // An absent tag 2 leaves size at 0.
        this.size = input.a(this.size, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.a(this.code, 0);
        if (this.label != null) {
            output.a(this.label, 1);
        }
        // A zero size is not written, since the reader's default is also 0.
        if (this.size != 0) {
            output.a(this.size, 2);
        }
    }
}
