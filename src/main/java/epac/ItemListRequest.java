/*
 * Sends an int code and a list of AuthInfo2 records under tags 0 and 1. Both are flagged required
 * on read and written on every call.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ItemListRequest extends FileEntry {
    // Sample element that tells the reader what the list holds.
    static ArrayList<AuthInfo2> defaultItems = new ArrayList<>();
    public int code = 0;
    public ArrayList<AuthInfo2> items = null;

    static {
        defaultItems.add(new AuthInfo2());
    }

    @Override
    public FileEntry newInit() {
        return new ItemListRequest();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.code = input.read(this.code, 0, true);
        this.items = (ArrayList<AuthInfo2>) input.read((Object) defaultItems, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.code, 0);
        // items starts as null, and tag 1 is written without a null check, so the list has to be
        // filled by readFrom or the caller beforehand.
        output.write(this.items, 1);
    }
}
