/*
 * Holds the server's answer to a confirm request: result, server time and validFlag under tags 0
 * to 2. ConchUpdateManager.ConfirmListener reads result and validFlag from it. Every field is read
 * with true as the last argument, unlike the pushed structures.
 */
package ixderex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * 确认升级返回结果
 */
public final class ConfirmResponse
        extends
        FileEntry {

    public FileEntry newInit() {
        return new ConfirmResponse();
    }

    public ConfirmResponse() {
    }

    /**
     * 返回结果(0-成功)
     */
    public int result = 0;

    /**
     * 服务器时间
     */
    public long serverTime = 0;

    /**
     * 升级单是否有效(0-失效，1-有效)
     */
    public int validFlag = 0;



    public void readFrom(JceInputStream _ins) {
        result = _ins.read(result, 0, true);
        serverTime = _ins.read(serverTime, 1, true);
        validFlag = _ins.read(validFlag, 2, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(result, 0);
        _os.write(serverTime, 1);
        _os.write(validFlag, 2);
    }
}
