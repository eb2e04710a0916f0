/*
 * Flat record of nine numeric fields encoded by tag, carried in lists by FeatureBatch. Reading
 * passes each field's current value as the fallback, so absent tags leave the initial zeros in
 * place. Writing mixes two rules, with some tags emitted only when non-zero and others every time,
 * so even an all-zero record does not encode as empty.
 */
package galnonia;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class DetailedRecord extends FileEntry {
    public long configVersion = 0;
    public int conchCmdId = 0;
    public int dwordId = 0;
    public long conchVersion = 0;
    public int conchSeqNo = 0;
    /**
     * type (tag 4) sits beside three result fields (tags 5 to 7). The class never picks one of
     * them by type, so all three are written and read whatever its value.
     */
    public int type = 0;
    public int typeOneResult = 0;
    public int typeTwoResult = 0;
    public int otherTypeResult = 0;

    @Override
    public FileEntry newInit() {
        return new DetailedRecord();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // configVersion and conchVersion are the only long fields, at tags 0 and 1; the rest are
        // int.
        this.configVersion = jceInputStream.read(this.configVersion, 0, false);
        this.conchVersion = jceInputStream.read(this.conchVersion, 1, false);
        this.conchCmdId = jceInputStream.read(this.conchCmdId, 2, false);
        // conchSeqNo is tag 3 and dwordId is the last tag, 8. Reads follow the tags, not the field
        // names.
        this.conchSeqNo = jceInputStream.read(this.conchSeqNo, 3, false);
        this.type = jceInputStream.read(this.type, 4, false);
        this.typeOneResult = jceInputStream.read(this.typeOneResult, 5, false);
        this.typeTwoResult = jceInputStream.read(this.typeTwoResult, 6, false);
        this.otherTypeResult = jceInputStream.read(this.otherTypeResult, 7, false);
        this.dwordId = jceInputStream.read(this.dwordId, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // E.g. with configVersion 0 and conchVersion 7, tag 0 is skipped and tag 1 is written; a
        // reader on a fresh instance keeps configVersion at 0.
        if (this.configVersion != 0) {
            jceOutputStream.write(this.configVersion, 0);
        }
        if (this.conchVersion != 0) {
            jceOutputStream.write(this.conchVersion, 1);
        }
        // conchCmdId and type to otherTypeResult are always written, so tags 2 and 4 to 7 appear even
        // when zero. Only configVersion, conchVersion, conchSeqNo and dwordId are dropped at 0.
        jceOutputStream.write(this.conchCmdId, 2);
        if (this.conchSeqNo != 0) {
            jceOutputStream.write(this.conchSeqNo, 3);
        }
        jceOutputStream.write(this.type, 4);
        jceOutputStream.write(this.typeOneResult, 5);
        jceOutputStream.write(this.typeTwoResult, 6);
        jceOutputStream.write(this.otherTypeResult, 7);
        if (this.dwordId != 0) {
            jceOutputStream.write(this.dwordId, 8);
        }
    }
}
