/*
 * Holds four strings at tags 0 to 3 and sets the stream encoding to UTF-8 before reading or
 * writing them. Only key is read with the flag true and written without a null check.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class LoginRequest2 extends FileEntry {

    public String key = "";

    public String value = "";

    public String region = "";

    public String source = "";

    public LoginRequest2() {
    }

    @Override
    public FileEntry newInit() {
        return new LoginRequest2();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        // The encoding is set on the passed stream before the first readString, so every string in
        // this object is read after it. Moving this line below a read would leave that string
        // under the stream's prior encoding.
        jceinputstream.setEncoding("UTF-8");
        this.key = jceinputstream.readString(0, true);
        this.value = jceinputstream.readString(1, false);
        this.region = jceinputstream.readString(2, false);
        this.source = jceinputstream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        // The write side gets the same setting, so these strings are written and read with one
        // charset.
        jceoutputstream.setEncoding("UTF-8");
        jceoutputstream.write(this.key, 0);
        if (this.value != null) {
            jceoutputstream.write(this.value, 1);
        }
        if (this.region != null) {
            jceoutputstream.write(this.region, 2);
        }
        if (this.source != null) {
            jceoutputstream.write(this.source, 3);
        }
    }
}
