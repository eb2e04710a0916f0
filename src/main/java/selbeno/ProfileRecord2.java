package selbeno;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class ProfileRecord2 extends FileEntry {
    @Override
    public FileEntry newInit() {
        return new ProfileRecord2();
    }

    public String key     = "";
    public int    type    = 0;
    public String value   = "";
    public int    version = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        // All four fields are required, at tags 0 to 3; writeTo uses the same tags.
        key = _is.a(0, true);
        type = _is.a(type, 1, true);
        value = _is.a(2, true);
        version = _is.a(version, 3, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.a(key, 0);
        _os.a(type, 1);
        _os.a(value, 2);
        _os.a(version, 3);
    }
}
