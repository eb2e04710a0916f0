/*
 * Wraps a code, a list of ListEntry records and a total under tags 0 to 2, all optional on read.
 * writeTo drops a zero code, a null list and a zero total.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ListResponse extends FileEntry {
    // Sample element that tells the reader what the list holds.
    static ArrayList<ListEntry> defaultItems = new ArrayList<>();
    public int code = 0;
    public ArrayList<ListEntry> items = null;
    public int total = 0;

    static {
        defaultItems.add(new ListEntry());
    }

    @Override
    public FileEntry newInit() {
        return new ListResponse();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.code = input.read(this.code, 0, false);
        // The ListEntry sample in defaultItems tells read how to decode each element; the cast is
        // unchecked.
        this.items = (ArrayList<ListEntry>) input.read((Object) defaultItems, 1, false);
        this.total = input.read(this.total, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.code != 0) {
            output.write(this.code, 0);
        }
        if (this.items != null) {
            output.write(this.items, 1);
        }
        if (this.total != 0) {
            output.write(this.total, 2);
        }
    }
}
