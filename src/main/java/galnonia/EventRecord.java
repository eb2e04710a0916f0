/*
 * One event result encoded by tag: taskId 0, taskSeqno 1, cmdId 2, conchSeqno 3 and resultCode 4.
 * The field declaration order differs from the tag order, so the tag numbers in readFrom and
 * writeTo, not the field layout, fix the wire format. Reading keeps each field's current value
 * when its tag is absent.
 */
package galnonia;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class EventRecord extends FileEntry {
    public long taskId = 0;
    public int cmdId = 0;
    public int conchSeqno = 0;
    public long taskSeqno = 0;
    public int resultCode = 0;

    @Override
    public FileEntry newInit() {
        return new EventRecord();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.taskId = jceInputStream.read(this.taskId, 0, false);
        this.taskSeqno = jceInputStream.read(this.taskSeqno, 1, false);
        this.cmdId = jceInputStream.read(this.cmdId, 2, false);
        this.conchSeqno = jceInputStream.read(this.conchSeqno, 3, false);
        this.resultCode = jceInputStream.read(this.resultCode, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // E.g. a record with only resultCode set to -1 writes tags 3 and 4: conchSeqno's 0 and the
        // -1.
        if (this.taskId != 0) {
            jceOutputStream.write(this.taskId, 0);
        }
        if (this.taskSeqno != 0) {
            jceOutputStream.write(this.taskSeqno, 1);
        }
        if (this.cmdId != 0) {
            jceOutputStream.write(this.cmdId, 2);
        }
        // conchSeqno is always written, even when 0, so tag 3 is in every encoded record. The other
        // fields are dropped at 0.
        jceOutputStream.write(this.conchSeqno, 3);
        if (this.resultCode != 0) {
            jceOutputStream.write(this.resultCode, 4);
        }
    }
}
