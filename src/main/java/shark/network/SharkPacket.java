/*
 * Frames a packet as a SystemInfo struct at tag 0 and two byte arrays. writeTo writes only the
 * non-null fields, and readFrom reads all three tags as optional using the static samples.
 */
package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Frame with a SystemInfo struct at tag 0, a body at tag 1 and a encryptedKey at tag 2, all
 * optional.
 */
public final class SharkPacket extends FileEntry {
    /**
     * Shared samples that tell the reader to decode a SystemInfo struct at tag 0 and byte arrays
     * at tags 1 and 2.
     */
    static SystemInfo cacheHead = new SystemInfo();
    static byte[] cacheBody = new byte[1];
    static byte[] cacheEncryptedKey = new byte[1];
    public SystemInfo head = null;
    public byte[] body = null;
    public byte[] encryptedKey = null;

    @Override
    public FileEntry newInit() {
        return new SharkPacket();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.head != null) {
            jceOutputStream.write((FileEntry) this.head, 0);
        }
        if (this.body != null) {
            jceOutputStream.write(this.body, 1);
        }
        if (this.encryptedKey != null) {
            jceOutputStream.write(this.encryptedKey, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The head is read as a nested struct from the sample instance and cast back to
        // SystemInfo.
        this.head = (SystemInfo) jceInputStream.read((FileEntry) cacheHead, 0, false);
        this.body = jceInputStream.read(cacheBody, 1, false);
        this.encryptedKey = jceInputStream.read(cacheEncryptedKey, 2, false);
    }

    static {
        cacheBody[0] = 0;
        cacheEncryptedKey[0] = 0;
    }
}
