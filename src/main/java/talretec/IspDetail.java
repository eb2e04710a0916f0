/*
 * Tagged record of four required fields at tags 0 to 3: code, type, a string value and a count.
 * MobileResult nests it at tag 4.
 */
package talretec;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class IspDetail extends FileEntry {

    public int code = 0;
    public int type = 0;
    public String value = "";
    public int count = 0;

    @Override
    public FileEntry newInit() {
        return new IspDetail();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Read order follows the tags and mirrors writeTo, so the two methods must change
        // together.
        this.code = _is.read(this.code, 0, true);
        this.type = _is.read(this.type, 1, true);
        this.value = _is.readString(2, true);
        this.count = _is.read(this.count, 3, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);
        _os.write(this.type, 1);
        _os.write(this.value, 2);
        _os.write(this.count, 3);
    }
}
