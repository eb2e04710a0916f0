package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Frame with a SystemInfo struct at tag 0, a payload at tag 1 and a signature at tag 2, all
 * optional.
 */
public final class SharkPacket extends FileEntry {
    static SystemInfo cacheInfo = new SystemInfo();
    static byte[] cachePayload = new byte[1];
    static byte[] cacheSignature = new byte[1];
    public SystemInfo info = null;
    public byte[] payload = null;
    public byte[] signature = null;

    @Override
    public FileEntry newInit() {
        return new SharkPacket();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.info != null) {
            jceOutputStream.write((FileEntry) this.info, 0);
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
        // The static SystemInfo is a type template shared by every reader.
        this.info = (SystemInfo) jceInputStream.read((FileEntry) cacheInfo, 0, false);
        this.payload = (byte[]) jceInputStream.read(cachePayload, 1, false);
        this.signature = (byte[]) jceInputStream.read(cacheSignature, 2, false);
    }

    static {
        cachePayload[0] = 0;
        cacheSignature[0] = 0;
    }
}
