/*
 * Carries the call metadata for an HTTP-style request: application name, function name, method
 * type, timeout and flag, written and read under tags 0 to 4. LubanClient.sendHttp fills it and
 * places it at tag 0 of an RpcRequest.
 */
package eplb;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CallHeader extends FileEntry {
    public String appName = "";
    public String funcName = "";
    public int methodType = 0;
    /**
     * Defaults to 3000 with the no-argument constructor; sendHttp leaves it unchanged.
     */
    public int timeout = 3000;
    public boolean flag = false;

    public CallHeader() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appName = _is.readString(0, false);
        this.funcName = _is.readString(1, false);
        this.methodType = _is.read(this.methodType, 2, false);
        this.timeout = _is.read(this.timeout, 3, false);
        this.flag = _is.read(this.flag, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string is skipped and so left out of the stream; the three primitive fields are
        // always written.
        if (appName != null) {
            _os.write(appName, 0);
        }

        if (funcName != null) {
            _os.write(funcName, 1);
        }

        _os.write(this.methodType, 2);

        _os.write(this.timeout, 3);

        _os.write(this.flag, 4);
    }

    static int reserved;

    public CallHeader(String appName, String funcName, int methodType, int timeout, boolean flag) {
        this.appName = appName;
        this.funcName = funcName;
        this.methodType = methodType;
        this.timeout = timeout;
        this.flag = flag;
    }
}
