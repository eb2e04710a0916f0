/*
 * Records a timestamp and a name at tags 0 and 1, both read with the flag true and always written.
 * Optional code, note and level follow at tags 2 to 4.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class EventRecord extends FileEntry {

    public long timestamp = 0L;

    public String name = "";

    public short code = 0;

    public String note = "";

    public int level = 1;

    public EventRecord() {
    }

    @Override
    public FileEntry newInit() {
        return new EventRecord();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.timestamp = jceinputstream.read(this.timestamp, 0, true);
        this.name = jceinputstream.readString(1, true);
        this.code = jceinputstream.read(this.code, 2, false);
        this.note = jceinputstream.readString(3, false);
        this.level = jceinputstream.read(this.level, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.timestamp, 0);
        jceoutputstream.write(this.name, 1);
        // A short code of 0 writes no tag 2, so the output for 0 is the same as leaving the tag
        // out.
        if (this.code != 0) {
            jceoutputstream.write(this.code, 2);
        }
        if (this.note != null) {
            jceoutputstream.write(this.note, 3);
        }
        // level defaults to 1, not 0, so the skip test compares with 1. Level 0 is written and
        // level 1 is not.
        if (1 != this.level) {
            jceoutputstream.write(this.level, 4);
        }
    }
}
