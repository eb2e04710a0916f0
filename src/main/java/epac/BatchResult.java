/*
 * Combines a required int code with optional timestamp, message, record list and flags. A static
 * one-element prototype list is used when decoding the list.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class BatchResult extends FileEntry {
    /**
     * Shared by all instances and filled once in the static block. It is only handed to read as
     * the list shape.
     */
    static ArrayList<AuthInfo2> defaultRecords;
    public int code = 0;
    public long timestamp = 0L;
    public String message = "";
    public ArrayList<AuthInfo2> records = null;
    public int flags = 0;

    static {
        defaultRecords = new ArrayList<>();
        // The list holds one empty AuthInfo2, so read can see the element type; a list with no
        // elements would not show it.
        AuthInfo2 record = new AuthInfo2();
        defaultRecords.add(record);
    }

    public FileEntry newInit() {
        return new BatchResult();
    }

    public void readFrom(JceInputStream jceinputstream) {
        code = jceinputstream.read(code, 0, true);
        timestamp = jceinputstream.read(timestamp, 1, false);
        message = jceinputstream.readString(2, false);
        // Unchecked cast of whatever read returns for tag 3. It relies on the stream producing a
        // list of AuthInfo2.
        records = (ArrayList<AuthInfo2>) jceinputstream.read((Object) defaultRecords, 3, false);
        flags = jceinputstream.read(flags, 4, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(code, 0);
        // Zero timestamps and zero flags are omitted, matching their defaults. Null message and
        // null records are omitted too.
        if (timestamp != 0L)
            jceoutputstream.write(timestamp, 1);
        if (message != null)
            jceoutputstream.write(message, 2);
        if (records != null)
            jceoutputstream.write(records, 3);
        if (flags != 0)
            jceoutputstream.write(flags, 4);
    }
}
