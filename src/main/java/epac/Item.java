/*
 * Holds a key-value pair of strings. key at tag 0 is read with the flag true and always written.
 * value at tag 1 is read with the flag false and written only when not null.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Item extends FileEntry {

    public String key = "";

    public String value = "";

    public Item() {
    }

    @Override
    public FileEntry newInit() {
        return new Item();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.key = jceinputstream.readString(0, true);
        this.value = jceinputstream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.key, 0);
        if (this.value != null) {
            jceoutputstream.write(this.value, 1);
        }
    }
}
