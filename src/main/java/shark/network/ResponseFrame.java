/*
 * Wraps a response into three optional tags: a ResponseHeader struct at 0 and two byte arrays at 1
 * and 2. writeTo skips null fields, and readFrom reads the same tags back.
 */
package shark.network;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ResponseFrame extends FileEntry {
    /**
     * Static samples passed to the reader, one struct and two one-byte arrays, that fix the types
     * decoded at tags 0 to 2.
     */
    static ResponseHeader cacheHeader = new ResponseHeader();
    static byte[] cacheBody = new byte[1];
    static byte[] cacheEncryptedKey = new byte[1];
    public ResponseHeader header = null;
    public byte[] body = null;
    public byte[] encryptedKey = null;

    @Override
    public FileEntry newInit() {
        return new ResponseFrame();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.header != null) {
            jceOutputStream.write((FileEntry) this.header, 0);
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
        // The header is decoded as a nested struct using the sample instance, then cast back to
        // ResponseHeader.
        this.header = (ResponseHeader) jceInputStream.read((FileEntry) cacheHeader, 0, false);
        this.body = jceInputStream.read(cacheBody, 1, false);
        this.encryptedKey = jceInputStream.read(cacheEncryptedKey, 2, false);
    }

    static {
        cacheBody[0] = 0;
        cacheEncryptedKey[0] = 0;
    }
}
