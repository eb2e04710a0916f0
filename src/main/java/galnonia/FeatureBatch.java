/*
 * List of DetailedRecord entries under tag 0, through which those records are encoded and decoded
 * as a group. A null list writes nothing, and an absent tag leaves features unchanged.
 */
package galnonia;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class FeatureBatch extends FileEntry {
    /**
     * One-element template telling read to decode DetailedRecord elements.
     */
    static ArrayList<DetailedRecord> defaultFeatures = new ArrayList();
    public ArrayList<DetailedRecord> features = null;

    static {
        defaultFeatures.add(new DetailedRecord());
    }

    @Override
    public FileEntry newInit() {
        return new FeatureBatch();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.features = (ArrayList) jceInputStream.read((Object) defaultFeatures, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.features != null) {
            jceOutputStream.write(this.features, 0);
        }
    }
}
