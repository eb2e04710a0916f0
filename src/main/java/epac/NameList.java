/*
 * Holds a required name, string list, long count and id, plus an optional note. A static
 * one-element list serves as the prototype for decoding tag 1.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class NameList extends FileEntry {
    static ArrayList<String> defaultNames;
    public String name = "";
    public ArrayList<String> names = null;
    public long count = 0;
    public String id = "";
    public String note = "";

    static {
        // An empty-string element lets the stream infer that tag 1 holds Strings. It is shared by
        // all instances.
        defaultNames = new ArrayList<>();
        defaultNames.add("");
    }

    public FileEntry newInit() {
        return new NameList();
    }

    public void readFrom(JceInputStream jceinputstream) {
        name = jceinputstream.readString(0, true);
        // Unchecked cast of the required list tag. It assumes the stream returns a list of
        // Strings.
        names = (ArrayList<String>) jceinputstream.read((Object) defaultNames, 1, true);
        count = jceinputstream.read(count, 2, true);
        id = jceinputstream.readString(3, true);
        note = jceinputstream.readString(4, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(name, 0);
        jceoutputstream.write(names, 1);
        jceoutputstream.write(count, 2);
        jceoutputstream.write(id, 3);
        // Only note is optional. A null note skips tag 4, while every other tag is always written.
        if (note != null)
            jceoutputstream.write(note, 4);
    }
}
