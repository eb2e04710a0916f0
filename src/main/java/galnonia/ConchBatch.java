/*
 * Serializable record of a time window and its list of Conch items, encoded by tag: beginTime is
 * tag 0, endTime tag 1 and conches tag 2. Fields still at their default (0 or null) are left out
 * on write, and readFrom passes each field's current value as the fallback for an absent tag, so a
 * default survives a round trip.
 */
package galnonia;

import com.tencent.ep.conch.api.Conch;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ConchBatch extends FileEntry {
    /**
     * One-element list handed to read as the template for the element type of tag 2; it is filled
     * once, when the class loads.
     */
    static ArrayList<Conch> defaultConches = new ArrayList();
    public long beginTime = 0;
    public ArrayList<Conch> conches = null;
    public long endTime = 0;

    static {
        defaultConches.add(new Conch());
    }

    @Override
    public FileEntry newInit() {
        return new ConchBatch();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.beginTime = jceInputStream.read(this.beginTime, 0, false);
        this.endTime = jceInputStream.read(this.endTime, 1, false);
        this.conches = (ArrayList) jceInputStream.read((Object) defaultConches, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // E.g. beginTime 0 writes nothing for tag 0; readFrom then finds no tag 0 and keeps 0.
        if (this.beginTime != 0) {
            jceOutputStream.write(this.beginTime, 0);
        }
        if (this.endTime != 0) {
            jceOutputStream.write(this.endTime, 1);
        }
        if (this.conches != null) {
            jceOutputStream.write(this.conches, 2);
        }
    }
}
