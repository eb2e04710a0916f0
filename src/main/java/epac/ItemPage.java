/*
 * Holds a required kind, then an optional timestamp, AuthInfo2 list, note and extra string, under
 * tags 0 to 4. Each optional field is skipped on write when it is null or zero. A page that has
 * only a kind, with null strings and list, therefore encodes just tag 0.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ItemPage extends FileEntry {
    // Sample element that tells the reader what the list holds.
    static ArrayList<AuthInfo2> defaultItems = new ArrayList<>();
    public int kind = 0;
    public long timestamp = 0;
    public ArrayList<AuthInfo2> items = null;
    public String note = "";
    public String extra = "";

    static {
        defaultItems.add(new AuthInfo2());
    }

    @Override
    public FileEntry newInit() {
        return new ItemPage();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.kind = input.read(this.kind, 0, true);
        this.timestamp = input.read(this.timestamp, 1, false);
        // The AuthInfo2 sample in defaultItems sets the element type; the cast to
        // ArrayList<AuthInfo2> is unchecked.
        this.items = (ArrayList<AuthInfo2>) input.read((Object) defaultItems, 2, false);
        this.note = input.readString(3, false);
        this.extra = input.readString(4, false);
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
        // Empty strings are still written; only null is skipped.
        if (this.extra != null) {
            output.write(this.extra, 4);
        }
    }
}
