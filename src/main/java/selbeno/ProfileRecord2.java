/*
 * Serializable record of key, type, value and version at tags 0 to 3, all required when read.
 * readFrom and writeTo use the same tags in the same order, so a written record reads back field
 * for field.
 */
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
        key = _is.readString(0, true);
        type = _is.read(type, 1, true);
        value = _is.readString(2, true);
        version = _is.read(version, 3, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(key, 0);
        _os.write(type, 1);
        _os.write(value, 2);
        _os.write(version, 3);
    }
}
