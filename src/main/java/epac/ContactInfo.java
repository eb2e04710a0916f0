/*
 * Holds three required string tags, 0 through 2. They are read and written in the same order.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ContactInfo extends FileEntry {
    public String id = "";
    public String name = "";
    public String secret = "";

    public FileEntry newInit() {
        return new ContactInfo();
    }

    /**
     * All three tags pass true to readString, so each must be present in the input.
     */
    public void readFrom(JceInputStream jceinputstream) {
        id = jceinputstream.readString(0, true);
        name = jceinputstream.readString(1, true);
        secret = jceinputstream.readString(2, true);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(id, 0);
        jceoutputstream.write(name, 1);
        jceoutputstream.write(secret, 2);
    }
}
