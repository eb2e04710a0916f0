/*
 * Request sent by LubanClient.sendHttp: a CallHeader at tag 0, an optional string map at tag 1 and
 * an optional byte body at tag 2. Null fields are left out on write, and sendHttp never sets
 * params, so its requests carry no tag 1.
 */
package eplb;

import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class RpcRequest extends FileEntry {
    public CallHeader header = null;
    public Map<String, String> params = null;
    public byte[] body = null;

    public RpcRequest() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.header = (CallHeader) _is.read(defaultHeader, 0, false);
        this.params = (Map) _is.read((Object) defaultParams, 1, false);
        this.body = _is.read(defaultBody, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (header != null) {
            _os.write(header, 0);
        }
        if (params != null) {
            _os.write(params, 1);
        }
        if (body != null) {
            _os.write(body, 2);
        }
    }

    /**
     * Shared non-null defaults handed to the stream on read, filled in the static block below: an
     * empty header, a one-entry map and a one-byte array.
     */
    static CallHeader defaultHeader;
    static Map<String, String> defaultParams;
    static byte defaultBody[];

    static {
        defaultHeader = new CallHeader();

        defaultParams = new HashMap<String, String>();
        defaultParams.put("", "");

        defaultBody = new byte[1];
        defaultBody[0] = 0;
    }

    public RpcRequest(CallHeader header, Map<String, String> params, byte[] body) {
        this.header = header;
        this.params = params;
        this.body = body;
    }
}
