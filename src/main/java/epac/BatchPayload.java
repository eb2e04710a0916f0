package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Tags 0 to 3 are required, including the list. count is optional.
 */
public final class BatchPayload extends FileEntry {
    // Sample element that tells the reader what the list holds.
    static ArrayList<AuthInfo2> defaultItems = new ArrayList<>();
    public int kind = 0;
    public long timestamp = 0;
    public String name = "";
    public ArrayList<AuthInfo2> items = null;
    public int count = 0;

    static {
        // The sample element makes items decode as AuthInfo2.
        defaultItems.add(new AuthInfo2());
    }

    @Override
    public FileEntry newInit() {
        return new BatchPayload();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.kind = input.a(this.kind, 0, true);
        this.timestamp = input.a(this.timestamp, 1, true);
        this.name = input.a(2, true);
        this.items = (ArrayList<AuthInfo2>) input.a((Object) defaultItems, 3, true);
        this.count = input.a(this.count, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.a(this.kind, 0);
        // timestamp is always written here, even when zero, because tag 1 is required.
        output.a(this.timestamp, 1);
        output.a(this.name, 2);
        output.a(this.items, 3);
        // A zero count is skipped.
        if (this.count != 0) {
            output.a(this.count, 4);
        }
    }
}
