package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Both tags are required. The list is always written and read.
 */
public final class ItemListRequest extends FileEntry {
    // Sample element that tells the reader what the list holds.
    static ArrayList<AuthInfo2> defaultItems = new ArrayList<>();
    public int code = 0;
    public ArrayList<AuthInfo2> items = null;

    static {
        // The sample element makes items decode as AuthInfo2.
        defaultItems.add(new AuthInfo2());
    }

    @Override
    public FileEntry newInit() {
        return new ItemListRequest();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.code = input.a(this.code, 0, true);
        // The cast to a list of AuthInfo2 is unchecked and relies on the sample element's type.
        this.items = (ArrayList<AuthInfo2>) input.a((Object) defaultItems, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.a(this.code, 0);
        output.a(this.items, 1);
    }
}
