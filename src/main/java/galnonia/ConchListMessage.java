/*
 * Wraps a list of ConchBatch records under tag 0. A null list writes nothing, and reading with the
 * tag absent leaves conches at its current value, which is null for a fresh instance.
 */
package galnonia;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ConchListMessage extends FileEntry {
    /**
     * Template list whose single ConchBatch tells read the element type.
     */
    static ArrayList<ConchBatch> defaultConches = new ArrayList();
    public ArrayList<ConchBatch> conches = null;

    static {
        defaultConches.add(new ConchBatch());
    }

    @Override
    public FileEntry newInit() {
        return new ConchListMessage();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.conches = (ArrayList) jceInputStream.read((Object) defaultConches, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.conches != null) {
            jceOutputStream.write(this.conches, 0);
        }
    }
}
