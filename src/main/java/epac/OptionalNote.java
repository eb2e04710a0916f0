/*
 * Holds a kind, label and size under tags 0 to 2, all optional on read. writeTo leaves out a zero
 * kind, a null label and a zero size, so a fresh instance encodes only its empty label at tag 1.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class OptionalNote extends FileEntry {
    public int kind = 0;
    public String label = "";
    public int size = 0;

    @Override
    public FileEntry newInit() {
        return new OptionalNote();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.kind = input.read(this.kind, 0, false);
        this.label = input.readString(1, false);
        this.size = input.read(this.size, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.kind != 0) {
            output.write(this.kind, 0);
        }
        if (this.label != null) {
            output.write(this.label, 1);
        }
        if (this.size != 0) {
            output.write(this.size, 2);
        }
    }
}
