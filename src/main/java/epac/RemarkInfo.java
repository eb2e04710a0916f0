/*
 * Holds a required id and two optional strings. Null optional strings are not written.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class RemarkInfo extends FileEntry {
    public String id = "";
    public String name = "";
    public String remark = "";

    public FileEntry newInit() {
        return new RemarkInfo();
    }

    /**
     * Only tag 0 is required. Name and remark may be missing from the input.
     */
    public void readFrom(JceInputStream jceinputstream) {
        id = jceinputstream.readString(0, true);
        name = jceinputstream.readString(1, false);
        remark = jceinputstream.readString(2, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(id, 0);
        // Empty strings are still written. Only null suppresses tags 1 and 2.
        if (name != null)
            jceoutputstream.write(name, 1);
        if (remark != null)
            jceoutputstream.write(remark, 2);
    }
}
