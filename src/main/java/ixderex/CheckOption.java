/*
 * Holds the check options carried inside an update order: a notice switch, a force-update switch
 * and a message, starting as true, true and empty. readFrom and writeTo use the same tags 0 to 2,
 * so each field keeps its place on the wire.
 */
package ixderex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * 检查选项
 */
public final class CheckOption
        extends
        FileEntry {

    public FileEntry newInit() {
        return new CheckOption();
    }

    public CheckOption() {
    }

    /**
     * 是否显示提示
     */
    public boolean showNotice = true;

    /**
     * 是否强制升级
     */
    public boolean forceUpdate = true;

    /**
     * 提示消息
     */
    public String message = "";



    /**
     * Every field is read with false as the last argument; the two booleans pass their current
     * values into read, while message is read by tag alone.
     */
    public void readFrom(JceInputStream _ins) {
        showNotice = _ins.read(showNotice, 0, false);
        forceUpdate = _ins.read(forceUpdate, 1, false);
        message = _ins.readString(2, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(showNotice, 0);
        _os.write(forceUpdate, 1);
        // The two booleans are always written; message is skipped only when null, so an empty
        // string is still written under tag 2.
        if (null != message) {
            _os.write(message, 2);
        }
    }

}
