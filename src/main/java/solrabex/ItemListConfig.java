/*
 * List of ConfigEntry items under tag 0. A null list is skipped on write, and an absent tag on
 * read leaves items unchanged.
 */
package solrabex;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ItemListConfig extends FileEntry {
    /**
     * Template list holding one ConfigEntry, so read decodes elements of that type.
     */
    static ArrayList<ConfigEntry> defaultItems = new ArrayList();
    public ArrayList<ConfigEntry> items = null;

    static {
        defaultItems.add(new ConfigEntry());
    }

    @Override
    public FileEntry newInit() {
        return new ItemListConfig();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.items = (ArrayList) jceInputStream.read((Object) defaultItems, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.items != null) {
            jceOutputStream.write(this.items, 0);
        }
    }
}
