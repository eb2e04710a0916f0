/*
 * Holds a port at tag 0 plus scheme and realm strings at tags 1 and 2. The port is always written,
 * including 0. The two strings are written whenever non-null, so an empty string still produces
 * its tag.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Meta extends FileEntry {

    public int port = 0;

    public String scheme = "";

    public String realm = "";

    public Meta() {
    }

    @Override
    public FileEntry newInit() {
        return new Meta();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.port = jceinputstream.read(this.port, 0, true);
        this.scheme = jceinputstream.readString(1, false);
        this.realm = jceinputstream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.port, 0);
        if (this.scheme != null) {
            jceoutputstream.write(this.scheme, 1);
        }
        if (this.realm != null) {
            jceoutputstream.write(this.realm, 2);
        }
    }
}
