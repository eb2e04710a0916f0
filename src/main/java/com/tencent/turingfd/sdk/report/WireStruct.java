package com.tencent.turingfd.sdk.report;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Base of the report structs: the JCE struct base under the name this package uses. A struct
 * writes itself to a {@link WireWriter} and reads itself from a {@link WireReader}.
 */
public abstract class WireStruct extends FileEntry {

    public abstract void writeTo(WireWriter out);

    public abstract void readFrom(WireReader in);

    @Override
    public final void writeTo(JceOutputStream out) {
        writeTo((WireWriter) out);
    }

    @Override
    public final void readFrom(JceInputStream in) {
        readFrom((WireReader) in);
    }

    @Override
    public byte[] toByteArray() {
        WireWriter out = new WireWriter();
        writeTo(out);
        return out.toByteArray();
    }
}
