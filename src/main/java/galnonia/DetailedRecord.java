package galnonia;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class DetailedRecord extends FileEntry {
    public long beginTime = 0;
    public int category = 0;
    public int dwordId = 0;
    public long endTime = 0;
    public int qwordId = 0;
    public int status1 = 0;
    public int status2 = 0;
    public int status3 = 0;
    public int status4 = 0;

    @Override
    public FileEntry newInit() {
        return new DetailedRecord();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.beginTime = jceInputStream.read(this.beginTime, 0, false);
        this.endTime = jceInputStream.read(this.endTime, 1, false);
        this.category = jceInputStream.read(this.category, 2, false);
        // qwordId is tag 3 and dwordId is the last tag, 8. Reads follow the tags, not the field
        // names.
        this.qwordId = jceInputStream.read(this.qwordId, 3, false);
        this.status1 = jceInputStream.read(this.status1, 4, false);
        this.status2 = jceInputStream.read(this.status2, 5, false);
        this.status3 = jceInputStream.read(this.status3, 6, false);
        this.status4 = jceInputStream.read(this.status4, 7, false);
        this.dwordId = jceInputStream.read(this.dwordId, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.beginTime != 0) {
            jceOutputStream.write(this.beginTime, 0);
        }
        if (this.endTime != 0) {
            jceOutputStream.write(this.endTime, 1);
        }
        // category and status1 to status4 are always written, so tags 2 and 4 to 7 appear even
        // when zero. Only beginTime, endTime, qwordId and dwordId are dropped at 0.
        jceOutputStream.write(this.category, 2);
        if (this.qwordId != 0) {
            jceOutputStream.write(this.qwordId, 3);
        }
        jceOutputStream.write(this.status1, 4);
        jceOutputStream.write(this.status2, 5);
        jceOutputStream.write(this.status3, 6);
        jceOutputStream.write(this.status4, 7);
        if (this.dwordId != 0) {
            jceOutputStream.write(this.dwordId, 8);
        }
    }
}
