/*
 * Holds a required result code, an optional timestamp and an optional list of AuthInfo2 records. A
 * static prototype list holding one AuthInfo2 guides decoding of the list.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class RecordList extends FileEntry {
    /**
     * Filled once in the static block and shared. It is used only as the element-type sample
     * passed to read.
     */
    static ArrayList<AuthInfo2> defaultRecords;
    public int resultCode = 0;
    public long timestamp = 0L;
    public ArrayList<AuthInfo2> records = null;

    static {
        defaultRecords = new ArrayList<>();
        AuthInfo2 loginAuthInfo = new AuthInfo2();
        defaultRecords.add(loginAuthInfo);
    }

    public FileEntry newInit() {
        return new RecordList();
    }

    public void readFrom(JceInputStream jceinputstream) {
        resultCode = jceinputstream.read(resultCode, 0, true);
        timestamp = jceinputstream.read(timestamp, 1, false);
        // Unchecked cast of tag 2. When the tag is absent, what comes back depends on how read
        // treats the prototype.
        records = (ArrayList<AuthInfo2>) jceinputstream.read((Object) defaultRecords, 2, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(resultCode, 0);
        // A zero timestamp and a null list are left out, matching the defaults a fresh reader
        // starts with.
        if (timestamp != 0L)
            jceoutputstream.write(timestamp, 1);
        if (records != null)
            jceoutputstream.write(records, 2);
    }
}
