/*
 * Holds a required kind, then an optional timestamp, AuthInfo2 list and note, under tags 0 to 3.
 * writeTo always writes the kind. It leaves out a zero timestamp, a null list and a null note,
 * which are the same fields readFrom treats as optional.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ItemBatch extends FileEntry {
    // Sample element that tells the reader what the list holds.
    static ArrayList<AuthInfo2> defaultItems = new ArrayList<>();
    public int kind = 0;
    public long timestamp = 0;
    public ArrayList<AuthInfo2> items = null;
    public String note = "";

    static {
        defaultItems.add(new AuthInfo2());
    }

    @Override
    public FileEntry newInit() {
        return new ItemBatch();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.kind = input.read(this.kind, 0, true);
        this.timestamp = input.read(this.timestamp, 1, false);
        // The list here is read with the required flag off, so a message without tag 2 is
        // accepted.
        this.items = (ArrayList<AuthInfo2>) input.read((Object) defaultItems, 2, false);
        this.note = input.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.kind, 0);
        if (this.timestamp != 0) {
            output.write(this.timestamp, 1);
        }
        if (this.items != null) {
            output.write(this.items, 2);
        }
        if (this.note != null) {
            output.write(this.note, 3);
        }
    }
}
