/*
 * Tagged record of nine fields at tags 0 to 8, each read as required and each written without a
 * null check. MobileResult nests it at tag 5.
 */
package talretec;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class IspConfig extends FileEntry {

    public String title = "";
    public int kind = 0;
    public int level = 0;
    public String key = "";
    public String url = "";
    public int timeout = 0;
    public int retryCount = 0;
    public String host = "";
    public String path = "";

    @Override
    public FileEntry newInit() {
        return new IspConfig();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Fields are read in tag order with the required flag set to true on every one, so the
        // input must carry all nine tags.
        this.title = _is.readString(0, true);
        this.kind = _is.read(this.kind, 1, true);
        this.level = _is.read(this.level, 2, true);
        this.key = _is.readString(3, true);
        this.url = _is.readString(4, true);
        this.timeout = _is.read(this.timeout, 5, true);
        this.retryCount = _is.read(this.retryCount, 6, true);
        this.host = _is.readString(7, true);
        this.path = _is.readString(8, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Unlike the optional fields in the sibling records, nothing is skipped here, which
        // matches the required flags in readFrom.
        _os.write(this.title, 0);
        _os.write(this.kind, 1);
        _os.write(this.level, 2);
        _os.write(this.key, 3);
        _os.write(this.url, 4);
        _os.write(this.timeout, 5);
        _os.write(this.retryCount, 6);
        _os.write(this.host, 7);
        _os.write(this.path, 8);
    }
}
