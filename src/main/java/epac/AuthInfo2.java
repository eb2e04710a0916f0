/*
 * Holds a required version and account plus three optional strings. Both directions switch their
 * stream to UTF-8 before handling any field.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class AuthInfo2 extends FileEntry {
    public int version = 0;
    public String account = "";
    public String password = "";
    public String token = "";
    public String extra = "";

    public FileEntry newInit() {
        return new AuthInfo2();
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The writer sets the same charset, so strings decode with the encoding they were written
        // in. Reading with another charset could garble non-ASCII account text.
        jceinputstream.setEncoding("UTF-8");
        version = jceinputstream.read(version, 0, true);
        account = jceinputstream.readString(1, true);
        password = jceinputstream.readString(2, false);
        token = jceinputstream.readString(3, false);
        extra = jceinputstream.readString(4, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.setEncoding("UTF-8");
        jceoutputstream.write(version, 0);
        jceoutputstream.write(account, 1);
        // Only null suppresses an optional tag. An empty string, which is the field default, is
        // still written.
        if (password != null)
            jceoutputstream.write(password, 2);
        if (token != null)
            jceoutputstream.write(token, 3);
        if (extra != null)
            jceoutputstream.write(extra, 4);
    }
}
