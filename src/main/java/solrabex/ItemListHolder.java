/*
 * Holds a list of ExtendedConfig items under tag 0, optional on both sides: it is written only
 * when non-null and left unchanged on read when the tag is absent.
 */
package solrabex;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ItemListHolder extends FileEntry {
    /**
     * One-element template telling read that the elements are ExtendedConfig.
     */
    static ArrayList<ExtendedConfig> defaultItems = new ArrayList();
    public ArrayList<ExtendedConfig> items = null;

    static {
        defaultItems.add(new ExtendedConfig());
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
