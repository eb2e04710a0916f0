/*
 * Tagged record with a required code and status at tags 0 and 3 and optional message and detail
 * strings at tags 1 and 2. It also holds optional nested IspDetail and IspConfig records at tags 4
 * and 5.
 */
package talretec;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class MobileResult extends FileEntry {

    public int code = 0;
    public String message = "";
    public String detail = "";
    public int status = 0;
    public IspDetail meta = null;
    public IspConfig info = null;

    /**
     * Shared prototypes that tell the reader which record types to decode for tags 4 and 5.
     */
    static IspDetail defaultMeta = new IspDetail();
    static IspConfig defaultInfo = new IspConfig();

    @Override
    public FileEntry newInit() {
        return new MobileResult();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, true);
        this.message = _is.readString(1, false);
        this.detail = _is.readString(2, false);
        this.status = _is.read(this.status, 3, true);
        this.meta = (IspDetail) _is.read(defaultMeta, 4, false);
        this.info = (IspConfig) _is.read(defaultInfo, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);
        if (this.message != null) {
            _os.write(this.message, 1);
        }
        if (this.detail != null) {
            _os.write(this.detail, 2);
        }
        // Status is written unconditionally between the optional strings and records, which keeps
        // the tags in ascending order.
        _os.write(this.status, 3);
        if (this.meta != null) {
            _os.write(this.meta, 4);
        }
        if (this.info != null) {
            _os.write(this.info, 5);
        }
    }
}
