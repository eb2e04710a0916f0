/*
 * One request of monitor records under command 560, holding the record list at tag 0, which is
 * written only when non-null.
 */
package monitor;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ReportBatch extends FileEntry {
    public ArrayList<ReportRecord> items = null;

    public ReportBatch() {
    }

    @Override
    public FileEntry newInit() {
        return new ReportBatch();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.items = (ArrayList<ReportRecord>) _is.read((Object) defaultItems, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.items != null) {
            _os.write(this.items, 0);
        }
    }

    /**
     * One-element list with an empty ReportRecord, passed to read as the default for tag 0.
     */
    static ArrayList<ReportRecord> defaultItems;

    static {
        defaultItems = new ArrayList();
        ReportRecord item = new ReportRecord();
        defaultItems.add(item);
    }
}
