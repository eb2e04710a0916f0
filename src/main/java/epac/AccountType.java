/*
 * Carries an account string and an integer type between the JCE streams. Tag 0 is required. Tag 1
 * is optional and stays 0 when the stream omits it.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class AccountType extends FileEntry {
    public String account = "";
    public int type = 0;

    public FileEntry newInit() {
        return new AccountType();
    }

    public void readFrom(JceInputStream jceinputstream) {
        account = jceinputstream.readString(0, true);
        type = jceinputstream.read(type, 1, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(account, 0);
        // A type of 0 is left off the wire. On a fresh instance, read receives that same 0 as its
        // fallback, so the value survives a round trip.
        if (type != 0)
            jceoutputstream.write(type, 1);
    }
}
