package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Same tag layout as SharkPacket, but tag 0 holds a ResponseHeader struct.
 */
public final class ResponseFrame extends FileEntry {
    static ResponseHeader cacheOptions = new ResponseHeader();
    static byte[] cachePayload = new byte[1];
    static byte[] cacheSignature = new byte[1];
    public ResponseHeader options = null;
    public byte[] payload = null;
    public byte[] signature = null;

    @Override
    public FileEntry newInit() {
        return new ResponseFrame();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.options != null) {
            jceOutputStream.write((FileEntry) this.options, 0);
        }
        if (this.payload != null) {
            jceOutputStream.write(this.payload, 1);
        }
        if (this.signature != null) {
            jceOutputStream.write(this.signature, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Templates for tags 0 to 2 are static and shared by every reader.
        this.options = (ResponseHeader) jceInputStream.read((FileEntry) cacheOptions, 0, false);
        this.payload = (byte[]) jceInputStream.read(cachePayload, 1, false);
        this.signature = (byte[]) jceInputStream.read(cacheSignature, 2, false);
    }

    static {
        cachePayload[0] = 0;
        cacheSignature[0] = 0;
    }
}
