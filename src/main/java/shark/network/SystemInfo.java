package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Tag numbering does not follow the declaration order: packetType is tag 0 and sessionId is tag 1.
 */
public final class SystemInfo extends FileEntry {
    public String sessionId = "";
    public int packetType = 20;
    public int packetFlag = 0;
    public String prefix = "";
    public int seqNo = 0;
    public int refSeqNo = 0;
    public int pageIndex = 0;
    public String signature = "";

    @Override
    public FileEntry newInit() {
        return new SystemInfo();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // packetType is written only when it differs from 20. A fresh reader keeps 20 when the tag
        // is missing, so 20 round-trips as 20.
        if (20 != this.packetType) {
            jceOutputStream.write(this.packetType, 0);
        }
        if (this.sessionId != null) {
            jceOutputStream.write(this.sessionId, 1);
        }
        if (this.packetFlag != 0) {
            jceOutputStream.write(this.packetFlag, 2);
        }
        if (this.prefix != null) {
            jceOutputStream.write(this.prefix, 3);
        }
        // seqNo is always written, even when 0.
        jceOutputStream.write(this.seqNo, 4);
        if (this.refSeqNo != 0) {
            jceOutputStream.write(this.refSeqNo, 5);
        }
        if (this.pageIndex != 0) {
            jceOutputStream.write(this.pageIndex, 6);
        }
        if (this.signature != null) {
            jceOutputStream.write(this.signature, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.packetType = jceInputStream.read(this.packetType, 0, false);
        this.sessionId = jceInputStream.readString(1, false);
        this.packetFlag = jceInputStream.read(this.packetFlag, 2, false);
        this.prefix = jceInputStream.readString(3, false);
        this.seqNo = jceInputStream.read(this.seqNo, 4, false);
        this.refSeqNo = jceInputStream.read(this.refSeqNo, 5, false);
        this.pageIndex = jceInputStream.read(this.pageIndex, 6, false);
        this.signature = jceInputStream.readString(7, false);
    }
}
