/*
 * Packs a kind, a timestamp, a name and a list of AuthInfo2 records, plus an optional count, under
 * tags 0 to 4. readFrom and writeTo share the tag numbers. Every field except count is flagged
 * required, so count alone may be missing from a message.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class BatchPayload extends FileEntry {
    // Sample element that tells the reader what the list holds.
    static ArrayList<AuthInfo2> defaultItems = new ArrayList<>();
    public int kind = 0;
    public long timestamp = 0;
    public String name = "";
    public ArrayList<AuthInfo2> items = null;
    public int count = 0;

    static {
        defaultItems.add(new AuthInfo2());
    }

    @Override
    public FileEntry newInit() {
        return new BatchPayload();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.kind = input.read(this.kind, 0, true);
        this.timestamp = input.read(this.timestamp, 1, true);
        this.name = input.readString(2, true);
        // The cast is unchecked: the element type comes only from the AuthInfo2 sample in
        // defaultItems.
        this.items = (ArrayList<AuthInfo2>) input.read((Object) defaultItems, 3, true);
        this.count = input.read(this.count, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.kind, 0);
        output.write(this.timestamp, 1);
        output.write(this.name, 2);
        output.write(this.items, 3);
        // A count of 0 is not written, which matches the field's initial value.
        if (this.count != 0) {
            output.write(this.count, 4);
        }
    }
}
