/*
 * Reply to a ServiceRequest: retCode at tag 0, then the data, message and detail strings at tags 1
 * to 3. sendJson reads only retCode and data, treating data as JSON when it parses and as text
 * otherwise.
 */
package eplb;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ServiceResponse extends FileEntry {
    public int retCode = 0;
    public String data = "";
    public String message = "";
    public String detail = "";

    public ServiceResponse() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, false);
        this.data = _is.readString(1, false);
        this.message = _is.readString(2, false);
        this.detail = _is.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // retCode is always written; each string only when non-null.
        _os.write(this.retCode, 0);

        if (data != null) {
            _os.write(this.data, 1);
        }

        if (message != null) {
            _os.write(this.message, 2);
        }

        if (detail != null) {
            _os.write(this.detail, 3);
        }
    }

    public ServiceResponse(int retCode, String data, String message, String detail) {
        this.retCode = retCode;
        this.data = data;
        this.message = message;
        this.detail = detail;
    }
}
