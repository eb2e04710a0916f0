/*
 * Response holding a count and a list of ConchBatch items: total is tag 0 and items tag 1. A total
 * of 0 and a null items list are skipped on write. total is kept separately and is not derived
 * from the size of items in this class.
 */
package galnonia;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ConchResponse extends FileEntry {
    /**
     * One-element template list giving read the item type for tag 1.
     */
    static ArrayList<ConchBatch> defaultItems = new ArrayList();
    public ArrayList<ConchBatch> items = null;
    public int total = 0;

    static {
        defaultItems.add(new ConchBatch());
    }

    @Override
    public FileEntry newInit() {
        return new ConchResponse();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.total = jceInputStream.read(this.total, 0, false);
        this.items = (ArrayList) jceInputStream.read((Object) defaultItems, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.total != 0) {
            jceOutputStream.write(this.total, 0);
        }
        if (this.items != null) {
            jceOutputStream.write(this.items, 1);
        }
    }
}
