/*
 * Holds a title at tag 0, read with the flag true and always written, and a subtitle at tag 1. The
 * subtitle is read with the flag false and written whenever it is not null, including when it is
 * empty.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Message2 extends FileEntry {

    public String title = "";

    public String subtitle = "";

    public Message2() {
    }

    @Override
    public FileEntry newInit() {
        return new Message2();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.title = jceinputstream.readString(0, true);
        this.subtitle = jceinputstream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.title, 0);
        if (this.subtitle != null) {
            jceoutputstream.write(this.subtitle, 1);
        }
    }
}
