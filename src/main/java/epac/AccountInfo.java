/*
 * Carries an account record under tags 0 to 3, and readFrom and writeTo use the same tag order.
 * Only the note at tag 3 is optional.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class AccountInfo extends FileEntry {
    public long id = 0;
    public String name = "";
    public String source = "";
    public String note = "";

    @Override
    public FileEntry newInit() {
        return new AccountInfo();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.id = input.read(this.id, 0, true);
        this.name = input.readString(1, true);
        this.source = input.readString(2, true);
        this.note = input.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.id, 0);
        output.write(this.name, 1);
        output.write(this.source, 2);
        // A null note is left off the wire instead of being written.
        if (this.note != null) {
            output.write(this.note, 3);
        }
    }
}
