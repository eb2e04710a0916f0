/*
 * Tagged envelope with a required code at tag 0, an optional message at tag 1 and an optional
 * nested AuthRequest at tag 2.
 */
package talretec;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class WrapperResult extends FileEntry {

    public int code = 0;
    public String message = "";
    public AuthRequest data = null;

    /**
     * Shared prototype that tells the reader to decode tag 2 as an AuthRequest.
     */
    static AuthRequest defaultOuter = new AuthRequest();

    @Override
    public FileEntry newInit() {
        return new WrapperResult();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(this.code, 0, true);
        this.message = _is.readString(1, false);
        this.data = (AuthRequest) _is.read(defaultOuter, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);
        if (this.message != null) {
            _os.write(this.message, 1);
        }
        if (this.data != null) {
            _os.write(this.data, 2);
        }
    }
}
