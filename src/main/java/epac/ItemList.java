/*
 * Holds five required tags: a name, a string list, a nested NamedValue2 struct, a long time and a
 * nonce. A static sample list and a static NamedValue2 instance act as prototypes when decoding
 * the list and the struct.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ItemList extends FileEntry {
    static ArrayList<String> defaultNames;
    static NamedValue2 defaultItem;
    public String name = "";
    public ArrayList<String> names = null;
    public NamedValue2 item = null;
    public long time = 0;
    public String nonce = "";

    static {
        // The one empty-string element lets read infer the list's element type.
        defaultNames = new ArrayList<>();
        defaultNames.add("");
        // A default NamedValue2 passed to read for tag 2 as the struct prototype.
        defaultItem = new NamedValue2();
    }

    public FileEntry newInit() {
        return new ItemList();
    }

    public void readFrom(JceInputStream jceinputstream) {
        name = jceinputstream.readString(0, true);
        names = (ArrayList<String>) jceinputstream.read((Object) defaultNames, 1, true);
        // Tag 2 is decoded as a nested struct and cast back to NamedValue2. The call is required,
        // like every tag here.
        item = (NamedValue2) jceinputstream.read(defaultItem, 2, true);
        time = jceinputstream.read(time, 3, true);
        nonce = jceinputstream.readString(4, true);
    }

    /**
     * Every tag is written unconditionally. This mirrors readFrom marking all five as required.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(name, 0);
        jceoutputstream.write(names, 1);
        jceoutputstream.write(item, 2);
        jceoutputstream.write(time, 3);
        jceoutputstream.write(nonce, 4);
    }
}
