/*
 * Holds a count, a label and a short code under tags 0 to 2, all required and all written
 * unconditionally. AuthRequest and ProfileRequest read it as their profile at tag 0.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class TypedValue extends FileEntry {
    public int count = 0;
    public String label = "";
    public short code = 0;

    @Override
    public FileEntry newInit() {
        return new TypedValue();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.count = input.read(this.count, 0, true);
        this.label = input.readString(1, true);
        this.code = input.read(this.code, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.count, 0);
        output.write(this.label, 1);
        output.write(this.code, 2);
    }
}
