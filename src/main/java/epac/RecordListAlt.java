/*
 * Has the same tag layout as RecordList: a required result code, an optional timestamp and an
 * optional AuthInfo2 list. It is decoded with its own static one-element prototype list.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class RecordListAlt extends FileEntry {
    static ArrayList<AuthInfo2> defaultRecords;
    public int resultCode = 0;
    public long timestamp = 0L;
    public ArrayList<AuthInfo2> records = null;

    static {
        defaultRecords = new ArrayList<>();
        // A single empty AuthInfo2 lets the stream see the element type.
        AuthInfo2 record = new AuthInfo2();
        defaultRecords.add(record);
    }

    public FileEntry newInit() {
        return new RecordListAlt();
    }

    public void readFrom(JceInputStream jceinputstream) {
        resultCode = jceinputstream.read(resultCode, 0, true);
        timestamp = jceinputstream.read(timestamp, 1, false);
        // Unchecked cast of the decoded list at tag 2.
        records = (ArrayList<AuthInfo2>) jceinputstream.read((Object) defaultRecords, 2, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(resultCode, 0);
        // Zero timestamps and null lists are skipped. An empty non-null list is still written.
        if (timestamp != 0L)
            jceoutputstream.write(timestamp, 1);
        if (records != null)
            jceoutputstream.write(records, 2);
    }
}
