/*
 * Wraps a single message string at tag 0. It is read with the flag true and written on every call
 * without a null check.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Text extends FileEntry {

    public String message = "";

    public Text() {
    }

    @Override
    public FileEntry newInit() {
        return new Text();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.message = jceinputstream.readString(0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.message, 0);
    }
}
