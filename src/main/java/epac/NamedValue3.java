/*
 * Carries an optional title, count and summary at tags 0, 1 and 2, in the same layout as
 * NamedEntry. Empty strings are written, since only null is skipped, while a count of 0 is left
 * out.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class NamedValue3 extends FileEntry {
    public String title = "";
    public int count = 0;
    public String summary = "";

    @Override
    public FileEntry newInit() {
        return new NamedValue3();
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
        // 0 is the start value of count, so a fresh instance omits tag 1.
        if (this.count != 0) {
            output.write(this.count, 1);
        }
        if (this.summary != null) {
            output.write(this.summary, 2);
        }
    }
}
