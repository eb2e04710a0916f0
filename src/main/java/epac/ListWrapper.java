/*
 * Wraps a required list of ShortLabel records at tag 0 and an optional short flags value at tag 1.
 * Flags is written only when it is non-zero.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ListWrapper extends FileEntry {
    // Sample element that tells the reader what the list holds.
    static ArrayList<ShortLabel> defaultItems = new ArrayList<>();
    public ArrayList<ShortLabel> items = null;
    public short flags = 0;

    static {
        // The sample element makes items decode as ShortLabel.
        defaultItems.add(new ShortLabel());
    }

    @Override
    public FileEntry newInit() {
        return new ListWrapper();
    }

    @Override
    public void readFrom(JceInputStream input) {
        // items starts as null, and tag 0 is written without a null check, so a caller fills the
        // list before calling writeTo.
        this.items = (ArrayList<ShortLabel>) input.read((Object) defaultItems, 0, true);
        this.flags = input.read(this.flags, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.items, 0);
        if (this.flags != 0) {
            output.write(this.flags, 1);
        }
    }
}
