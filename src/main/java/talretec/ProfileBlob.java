/*
 * Holds an int code under required tag 0 and an optional byte payload under tag 1. A null payload
 * is not written, so the stream then carries only the code.
 */
package talretec;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ProfileBlob extends FileEntry {

    public int code = 0;

    public byte payload[] = null;
    
    /**
     * One-byte template array passed to the payload read.
     */
    static byte defaultPayload[];

    static {
        defaultPayload = new byte[1];
        defaultPayload[0] = (byte)0;
    }

    public ProfileBlob() {
    }

    @Override
    public FileEntry newInit() {
        return new ProfileBlob();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, true);
        this.payload = _is.read(defaultPayload, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);
        if (null != this.payload) {
            _os.write(this.payload, 1);
        }
    }

}
