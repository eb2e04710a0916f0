/*
 * Carries a result code, an optional byte payload and a status. writeTo always emits the code at
 * tag 0, and readFrom reads it back as required.
 */
package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ResultReply extends FileEntry {
    static byte[] cachePayload = new byte[1];
    public int code = 0;
    public byte[] payload = null;
    public int status = 0;

    @Override
    public FileEntry newInit() {
        return new ResultReply();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // code is written even at 0 because readFrom reads tag 0 with the required flag set.
        jceOutputStream.write(this.code, 0);
        if (this.payload != null) {
            jceOutputStream.write(this.payload, 1);
        }
        if (this.status != 0) {
            jceOutputStream.write(this.status, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 1 and 2 are optional; the payload type comes from the one-byte sample array.
        this.code = jceInputStream.read(this.code, 0, true);
        this.payload = jceInputStream.read(cachePayload, 1, false);
        this.status = jceInputStream.read(this.status, 2, false);
    }

    static {
        cachePayload[0] = 0;
    }
}
