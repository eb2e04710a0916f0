/*
 * Holds a session record with four required tags (id, user, mode, byte key) and three optional
 * ones (level, remark, state). The writer skips a zero level, a null remark and a state equal to
 * its default of 1.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class SessionInfo extends FileEntry {
    /**
     * A one-byte prototype for read on tag 3. Java zero-fills it, so its single byte is 0 without
     * a static block.
     */
    static byte[] emptyBytes = new byte[1];

    public long sessionId = 0;
    public String userId = "";
    public int mode = 0;
    public byte key[] = null;
    public short level = 0;
    public String remark = "";
    public int state = 1;

    public FileEntry newInit() {
        return new SessionInfo();
    }

    public void readFrom(JceInputStream jceinputstream) {
        sessionId = jceinputstream.read(sessionId, 0, true);
        userId = jceinputstream.readString(1, true);
        mode = jceinputstream.read(mode, 2, true);
        // The key is required, so decoding needs a byte array at tag 3 in the input.
        key = jceinputstream.read(emptyBytes, 3, true);
        level = jceinputstream.read(level, 4, false);
        remark = jceinputstream.readString(5, false);
        state = jceinputstream.read(state, 6, false);
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(sessionId, 0);
        jceoutputstream.write(userId, 1);
        jceoutputstream.write(mode, 2);
        // Key is written unconditionally. Readers treat it as required.
        jceoutputstream.write(key, 3);
        if (level != 0)
            jceoutputstream.write(level, 4);
        if (remark != null)
            jceoutputstream.write(remark, 5);
        // State defaults to 1. For example, state 1 writes nothing for tag 6, and state 0 or 2
        // writes it.
        if (1 != state)
            jceoutputstream.write(state, 6);
    }
}
