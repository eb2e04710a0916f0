/*
 * Pairs an int code with a list of ProfileExtras records under tags 0 and 1. Both are flagged
 * required on read and both are always written.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class GroupList extends FileEntry {
    // Sample element that tells the reader what the list holds.
    static ArrayList<ProfileExtras> defaultItems = new ArrayList<>();
    public int code = 0;
    public ArrayList<ProfileExtras> items = null;

    static {
        defaultItems.add(new ProfileExtras());
    }

    @Override
    public FileEntry newInit() {
        return new GroupList();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.code = input.read(this.code, 0, true);
        // The ProfileExtras sample in defaultItems decides how list entries are decoded, and the
        // unchecked cast relies on it.
        this.items = (ArrayList<ProfileExtras>) input.read((Object) defaultItems, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.code, 0);
        output.write(this.items, 1);
    }
}
