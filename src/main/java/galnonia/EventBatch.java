/*
 * Carries a list of EventRecord under tag 0. A null list writes nothing, and an absent tag on read
 * leaves events as it was, which is null on a fresh instance.
 */
package galnonia;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class EventBatch extends FileEntry {
    /**
     * Template list whose single EventRecord sets the element type that read decodes for tag 0.
     */
    static ArrayList<EventRecord> defaultEvents = new ArrayList();
    public ArrayList<EventRecord> events = null;

    static {
        defaultEvents.add(new EventRecord());
    }

    @Override
    public FileEntry newInit() {
        return new EventBatch();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.events = (ArrayList) jceInputStream.read((Object) defaultEvents, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.events != null) {
            jceOutputStream.write(this.events, 0);
        }
    }
}
