/*
 * Holds an int kind and a title at tags 0 and 1, both read with the flag true and always written.
 * An optional detail string sits at tag 2, and writeTo skips it only when it is null.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class NamedValue2 extends FileEntry {

    public int kind = 0;

    public String title = "";

    public String detail = "";

    public NamedValue2() {
    }

    @Override
    public FileEntry newInit() {
        return new NamedValue2();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.kind = jceinputstream.read(this.kind, 0, true);
        this.title = jceinputstream.readString(1, true);
        this.detail = jceinputstream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.kind, 0);
        jceoutputstream.write(this.title, 1);
        if (this.detail != null) {
            jceoutputstream.write(this.detail, 2);
        }
    }
}
