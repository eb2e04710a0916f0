/*
 * Holds a reply as a return code at tag 0 and an optional raw byte body at tag 1; sendHttp decodes
 * the body as text once retCode is 0.
 */
package eplb;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class RawResponse extends FileEntry {
    public int retCode = 0;
    public byte[] body = null;

    public RawResponse() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, false);
        // Reads with the shared one-byte default instead of body, which may be null.
        this.body = _is.read(defaultBody, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.retCode, 0);
        if (this.body != null) {
            _os.write(this.body, 1);
        }
    }

    static byte defaultBody[] = new byte[1];

    static {
        defaultBody[0] = 0;
    }

    public RawResponse(int retCode, byte[] body) {
        this.retCode = retCode;
        this.body = body;
    }
}
