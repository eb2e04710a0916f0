/*
 * Serializable request carrying a ProfileInfo at tag 0, required when read, and optional extra
 * bytes at tag 1. Reading passes a shared ProfileInfo and a one-byte array as templates for the
 * two fields. Writing skips the bytes when extra is null.
 */
package selbeno;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class ProfileRequest2 extends FileEntry {
    @Override
    public FileEntry newInit() {
        return new ProfileRequest2();
    }

    public ProfileInfo         info  = null;
    public byte[]   extra = null;

    @Override
    public void readFrom(JceInputStream _is) {
        info = _is.read(template, 0, true);
        extra = _is.read(defaultBytes, 1, false);
    }

    static ProfileInfo template = new ProfileInfo();
    static {
        byte b[] = new byte[1];
        {
            int b00 = 0;
            b[0] = (byte) b00;
        }
        defaultBytes = b;
    }
    static byte[] defaultBytes;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(info, 0);
        if (null != extra) {
            _os.write(extra, 1);
        }
    }

}
