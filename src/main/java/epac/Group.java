/*
 * Pairs an int kind at tag 0 with a list of AuthInfo2 slots at tag 1. Both are read with the flag
 * true and written on every call.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Group extends FileEntry {

    public int kind = 0;

    public ArrayList<AuthInfo2> slots = null;

    public Group() {
    }

    @Override
    public FileEntry newInit() {
        return new Group();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.kind = jceinputstream.read(this.kind, 0, true);
        // cache_slots supplies a one-element list because the list's element type is erased at
        // runtime. The result is cast to ArrayList.
        this.slots = (ArrayList) jceinputstream.read((Object) cache_slots, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.kind, 0);
        jceoutputstream.write(this.slots, 1);
    }

    static ArrayList<AuthInfo2> cache_slots = new ArrayList<>();

    static {
        cache_slots.add(new AuthInfo2());
    }
}
