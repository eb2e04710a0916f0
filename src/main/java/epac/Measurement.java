/*
 * Holds a start time and an owner at tags 0 and 1, both always written. width, height, depth and
 * scale at tags 2 to 5 are each written only when they differ from their initial value.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class Measurement extends FileEntry {

    public long startTime = 0L;

    public String owner = "";

    public int width = 0;

    public int height = 0;

    public short depth = 0;

    public int scale = 1;

    public Measurement() {
    }

    @Override
    public FileEntry newInit() {
        return new Measurement();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.startTime = jceinputstream.read(this.startTime, 0, true);
        this.owner = jceinputstream.readString(1, true);
        this.width = jceinputstream.read(this.width, 2, false);
        this.height = jceinputstream.read(this.height, 3, false);
        this.depth = jceinputstream.read(this.depth, 4, false);
        this.scale = jceinputstream.read(this.scale, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.startTime, 0);
        jceoutputstream.write(this.owner, 1);
        // width, height and depth default to 0 and are skipped at 0. For example, an instance 640
        // wide with height 0 writes tag 2 but not tag 3.
        if (this.width != 0) {
            jceoutputstream.write(this.width, 2);
        }
        if (this.height != 0) {
            jceoutputstream.write(this.height, 3);
        }
        if (this.depth != 0) {
            jceoutputstream.write(this.depth, 4);
        }
        // scale defaults to 1, so a scale of 1 is left out while a scale of 0 is written.
        if (1 != this.scale) {
            jceoutputstream.write(this.scale, 5);
        }
    }
}
