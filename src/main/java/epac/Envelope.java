/*
 * Carries a kind, stamp, label and list of AuthInfo2 parts at tags 0 to 3, all read with the flag
 * true and always written. Optional int flags sit at tag 4, and writeTo omits them when they are
 * 0.
 */
package epac;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Envelope extends FileEntry {

    public int kind = 0;

    public long stamp = 0L;

    public String label = "";

    public ArrayList<AuthInfo2> parts = null;

    public int flags = 0;

    public Envelope() {
    }

    @Override
    public FileEntry newInit() {
        return new Envelope();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.kind = jceinputstream.read(this.kind, 0, true);
        this.stamp = jceinputstream.read(this.stamp, 1, true);
        this.label = jceinputstream.readString(2, true);
        // Generic element types are erased at runtime, so the static cache_parts list, holding one
        // AuthInfo2, is passed instead. The result is cast to ArrayList.
        this.parts = (ArrayList) jceinputstream.read((Object) cache_parts, 3, true);
        this.flags = jceinputstream.read(this.flags, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.kind, 0);
        jceoutputstream.write(this.stamp, 1);
        jceoutputstream.write(this.label, 2);
        jceoutputstream.write(this.parts, 3);
        if (this.flags != 0) {
            jceoutputstream.write(this.flags, 4);
        }
    }

    /**
     * This list is shared by all Envelope reads and filled once by the static block.
     */
    static ArrayList<AuthInfo2> cache_parts = new ArrayList<>();

    static {
        cache_parts.add(new AuthInfo2());
    }
}
