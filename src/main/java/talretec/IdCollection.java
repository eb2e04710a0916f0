/*
 * Pairs a list of long ids under tag 0 with a list of int ids under tag 1, both optional on read.
 * writeTo leaves out either list when it is null, so a null list is absent from the stream.
 */
package talretec;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class IdCollection extends FileEntry {

    public ArrayList<Long> longIds = null;

    public ArrayList<Integer> intIds = null;
    
    /**
     * One-element templates for the two list reads, holding a Long 0 and an Integer 0 as element
     * samples.
     */
    static ArrayList<Long> defaultLongs = new ArrayList<Long>();
    static ArrayList<Integer> defaultInts;

    static {
        defaultLongs.add(0L);
        defaultInts = new ArrayList<Integer>();
        defaultInts.add(0);
    }

    public IdCollection() {
    }

    @Override
    public FileEntry newInit() {
        return new IdCollection();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.longIds = (ArrayList<Long>) _is.read((Object)defaultLongs, 0, false);
        this.intIds = (ArrayList<Integer>) _is.read((Object)defaultInts, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.longIds) {
            _os.write(this.longIds, 0);
        }
        if (null != this.intIds) {
            _os.write(this.intIds, 1);
        }
    }

}
