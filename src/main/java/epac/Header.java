/*
 * Holds a long time plus host and path strings at tags 0 to 2. All three are read with the flag
 * true and written on every call with no null or default checks, and readFrom and writeTo follow
 * the same tag order.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Header extends FileEntry {

    public long time = 0L;

    public String host = "";

    public String path = "";

    public Header() {
    }

    @Override
    public FileEntry newInit() {
        return new Header();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.time = jceinputstream.read(this.time, 0, true);
        this.host = jceinputstream.readString(1, true);
        this.path = jceinputstream.readString(2, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.time, 0);
        jceoutputstream.write(this.host, 1);
        jceoutputstream.write(this.path, 2);
    }
}
