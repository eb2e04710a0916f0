/*
 * Tagged record of seven fields, serialized through JceInputStream and JceOutputStream with tags 0
 * to 6. Code, token and status are read as required and the rest as optional. WrapperResult nests
 * it at tag 2.
 */
package talretec;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class AuthRequest extends FileEntry {

    public int code = 0;
    public String message = "";
    public String detail = "";
    public String token = "";
    public String session = "";
    public int status = 0;
    public IspItem item = null;

    /**
     * Prototype passed to the stream reader so it knows which record type to decode for tag 6;
     * every instance shares it.
     */
    static IspItem defaultItem = new IspItem();

    @Override
    public FileEntry newInit() {
        return new AuthRequest();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, true);
        this.message = _is.readString(1, false);
        this.detail = _is.readString(2, false);
        this.token = _is.readString(3, true);
        this.session = _is.readString(4, false);
        this.status = _is.read(this.status, 5, true);
        this.item = (IspItem) _is.read(defaultItem, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);
        // Optional string fields are skipped when null, while token is written unconditionally
        // because readFrom marks it required.
        if (this.message != null) {
            _os.write(this.message, 1);
        }
        if (this.detail != null) {
            _os.write(this.detail, 2);
        }
        _os.write(this.token, 3);
        if (this.session != null) {
            _os.write(this.session, 4);
        }
        _os.write(this.status, 5);
        if (this.item != null) {
            _os.write(this.item, 6);
        }
    }
}
