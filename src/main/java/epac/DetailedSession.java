/*
 * Holds a session record: five required tags (id, user, mode, expiry, client id) followed by four
 * optional ones (remark, payload, version, extra). The writer skips null optional strings, a null
 * payload and a version equal to its default of 1.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class DetailedSession extends FileEntry {
    /**
     * Shared one-byte prototype that tells read on tag 6 to decode a byte array. It is never
     * returned as real data unless the stream hands it back for a missing tag.
     */
    static byte[] emptyBytes = new byte[1];
    static {
        emptyBytes[0] = 0;
    }
    public long sessionId = 0;
    public String userId = "";
    public int mode = 0;
    public long expireTime = 0;
    public String clientId = "";
    public String remark = "";
    public byte[] payload = null;
    public int version = 1;
    public String extra = "";

    public FileEntry newInit() {
        return new DetailedSession();
    }

    /**
     * Tags 0 to 4 pass true, so a stream lacking any of them fails to decode. Tags 5 to 8 may be
     * absent.
     */
    public void readFrom(JceInputStream jceinputstream){
        sessionId = jceinputstream.read(sessionId, 0, true);
        userId = jceinputstream.readString(1, true);
        mode = jceinputstream.read(mode, 2, true);
        expireTime = jceinputstream.read(expireTime, 3, true);
        clientId = jceinputstream.readString(4, true);
        remark = jceinputstream.readString(5, false); //可以不给
        // Payload is optional here, unlike the required byte tags in SessionInfo and
        // BinaryPayload.
        payload = jceinputstream.read(emptyBytes, 6, false);
        version = jceinputstream.read(version, 7, false);
        extra = jceinputstream.readString(8, false);
    }

    public void writeTo(JceOutputStream jceoutputstream){
        jceoutputstream.write(sessionId, 0);
        jceoutputstream.write(userId, 1);
        jceoutputstream.write(mode, 2);
        jceoutputstream.write(expireTime, 3);
        jceoutputstream.write(clientId, 4);
        if(remark != null)
            jceoutputstream.write(remark, 5);
        if(payload != null)
            jceoutputstream.write(payload, 6);
        // Version defaults to 1. For example, version 1 writes nothing for tag 7 and version 2
        // writes it, so a reader with no tag 7 keeps 1.
        if(1 != version)
            jceoutputstream.write(version, 7);
        if(extra != null)
            jceoutputstream.write(extra, 8);
    }
}
