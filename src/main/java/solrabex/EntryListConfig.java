/*
 * List of ConfigInfo entries at tag 0, read as required and always written, plus optional flags at
 * tag 1, written only when non-zero.
 */
package solrabex;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class EntryListConfig extends FileEntry {
    /**
     * Template holding one ConfigInfo, so read decodes tag 0 as a list of that type.
     */
    static ArrayList<ConfigInfo> defaultEntries = new ArrayList();
    public int flags = 0;
    public ArrayList<ConfigInfo> entries = null;

    static {
        defaultEntries.add(new ConfigInfo());
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.entries = (ArrayList) jceInputStream.read((Object) defaultEntries, 0, true);
        this.flags = jceInputStream.read(this.flags, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.entries, 0);
        if (this.flags != 0) {
            jceOutputStream.write(this.flags, 1);
        }
    }
}
