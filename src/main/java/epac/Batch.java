/*
 * Carries an int mode, a timestamp, a list of AuthInfo2 items and two strings, read from and
 * written to tags 0 to 4 of a tagged stream. Only mode is written unconditionally. The timestamp
 * is left out when it is 0, and the other fields are left out when they are null.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Batch extends FileEntry {

    public int mode = 0;

    public long timestamp = 0L;

    public ArrayList<AuthInfo2> items = null;

    public String host = "";

    public String path = "";

    public Batch() {
    }

    @Override
    public FileEntry newInit() {
        return new Batch();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.mode = jceinputstream.read(this.mode, 0, true);
        this.timestamp = jceinputstream.read(this.timestamp, 1, false);
        // Generic element types are erased at runtime, so the call receives the static cache_items
        // list, holding one AuthInfo2, in place of a type. The result is cast back to ArrayList.
        this.items = (ArrayList) jceinputstream.read((Object) cache_items, 2, false);
        this.host = jceinputstream.readString(3, false);
        this.path = jceinputstream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.mode, 0);
        if (this.timestamp != 0L) {
            jceoutputstream.write(this.timestamp, 1);
        }
        if (this.items != null) {
            jceoutputstream.write(this.items, 2);
        }
        if (this.host != null) {
            jceoutputstream.write(this.host, 3);
        }
        if (this.path != null) {
            jceoutputstream.write(this.path, 4);
        }
    }

    /**
     * This list is static and shared by every Batch read. Its single default AuthInfo2 is added
     * once in the static block below.
     */
    static ArrayList<AuthInfo2> cache_items = new ArrayList<>();

    static {
        cache_items.add(new AuthInfo2());
    }
}
