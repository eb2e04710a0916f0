/*
 * Tagged record of three required fields at tags 0 to 2. AuthRequest holds one at tag 6, and
 * ItemListResponse holds a list of them at tag 4.
 */
package talretec;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class IspItem extends FileEntry {

    public int code = 0;
    public int type = 0;
    public String value = "";

    @Override
    public FileEntry newInit() {
        return new IspItem();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, true);
        this.type = _is.read(this.type, 1, true);
        this.value = _is.readString(2, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);
        _os.write(this.type, 1);
        _os.write(this.value, 2);
    }
}
