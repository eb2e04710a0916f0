package galnonia;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class EventRecord extends FileEntry {
    public long beginTime = 0;
    public int category = 0;
    public int count = 0;
    public long endTime = 0;
    public int status = 0;

    @Override
    public FileEntry newInit() {
        return new EventRecord();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads follow tag order. The times are longs at tags 0 and 1.
        this.beginTime = jceInputStream.read(this.beginTime, 0, false);
        this.endTime = jceInputStream.read(this.endTime, 1, false);
        this.category = jceInputStream.read(this.category, 2, false);
        this.count = jceInputStream.read(this.count, 3, false);
        this.status = jceInputStream.read(this.status, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.beginTime != 0) {
            jceOutputStream.write(this.beginTime, 0);
        }
        if (this.endTime != 0) {
            jceOutputStream.write(this.endTime, 1);
        }
        if (this.category != 0) {
            jceOutputStream.write(this.category, 2);
        }
        // count is always written, even when 0, so tag 3 is in every encoded record. The other
        // fields are dropped at 0.
        jceOutputStream.write(this.count, 3);
        if (this.status != 0) {
            jceOutputStream.write(this.status, 4);
        }
    }
}
