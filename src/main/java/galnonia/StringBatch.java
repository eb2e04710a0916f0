/*
 * List of strings under tag 0. A null list is skipped on write, and reading with tag 0 absent
 * keeps names unchanged, which is null for a new instance.
 */
package galnonia;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class StringBatch extends FileEntry {
    /**
     * Template list with one string element, so read decodes tag 0 as a list of strings.
     */
    static ArrayList<String> defaultNames = new ArrayList();
    public ArrayList<String> names = null;

    static {
        defaultNames.add("");
    }

    @Override
    public FileEntry newInit() {
        return new StringBatch();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.names = (ArrayList) jceInputStream.read((Object) defaultNames, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.names != null) {
            jceOutputStream.write(this.names, 0);
        }
    }
}
