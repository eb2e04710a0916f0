/*
 * Request sent by LubanClient.sendJson under command 4823, with strings at tags 0 to 3, an
 * optional map at tag 4 and timeoutMillis at tag 5. A string or the map is written only when
 * non-null, while timeoutMillis is always written. sendJson fills appId, funcName, body and
 * timeoutMillis, and leaves extra empty and params null.
 */
package eplb;

import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ServiceRequest extends FileEntry {
    public String appId = "";
    public String funcName = "";
    public String body = "";
    public String extra = "";
    public Map<String, String> params = null;
    /**
     * sendJson stores this already clamped to the range 3000 to 20000.
     */
    public long timeoutMillis = 0L;

    public ServiceRequest() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appId = _is.readString(0, false);
        this.funcName = _is.readString(1, false);
        this.body = _is.readString(2, false);
        this.extra = _is.readString(3, false);
        this.params = (Map<String, String>) _is.read((Object) defaultParams, 4, false);
        this.timeoutMillis = _is.read(this.timeoutMillis, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.appId != null) {
            _os.write(this.appId, 0);
        }

        if (this.funcName != null) {
            _os.write(this.funcName, 1);
        }

        if (this.body != null) {
            _os.write(this.body, 2);
        }

        if (this.extra != null) {
            _os.write(this.extra, 3);
        }

        if (this.params != null) {
            _os.write(this.params, 4);
        }

        _os.write(this.timeoutMillis, 5);
    }

    /**
     * One-entry map shared by every read as the default for tag 4.
     */
    static Map<String, String> defaultParams = new HashMap();


    static {
        defaultParams.put("", "");
    }

    public ServiceRequest(String appId, String funcName, String body, String extra, Map<String, String> params, long timeoutMillis) {
        this.appId = appId;
        this.funcName = funcName;
        this.body = body;
        this.extra = extra;
        this.params = params;
        this.timeoutMillis = timeoutMillis;
    }
}
