/*
 * Pairs a short weight at tag 0 with a color string at tag 1. Both are read with the flag true and
 * written every time, even when weight is 0.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ShortLabel extends FileEntry {

    public short weight = 0;

    public String color = "";

    public ShortLabel() {
    }

    @Override
    public FileEntry newInit() {
        return new ShortLabel();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.weight = jceinputstream.read(this.weight, 0, true);
        this.color = jceinputstream.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.weight, 0);
        jceoutputstream.write(this.color, 1);
    }
}
