/*
 * Holds a title, count and summary under tags 0 to 2, each optional. writeTo skips a null title or
 * summary and a zero count, so an entry with null strings and a zero count writes nothing.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class NamedEntry extends FileEntry {
    public String title = "";
    public int count = 0;
    public String summary = "";

    @Override
    public FileEntry newInit() {
        return new NamedEntry();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.title = input.readString(0, false);
        this.count = input.read(this.count, 1, false);
        this.summary = input.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.title != null) {
            output.write(this.title, 0);
        }
        // A count of 0 is treated as absent.
        if (this.count != 0) {
            output.write(this.count, 1);
        }
        if (this.summary != null) {
            output.write(this.summary, 2);
        }
    }
}
