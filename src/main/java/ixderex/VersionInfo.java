/*
 * Holds the major, minor and build numbers of an order's version. Its tags run from 1 to 3 rather
 * than from 0, and all three are read with true as the last argument. writeTo writes every field,
 * zeros included.
 */
package ixderex;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * 版本信息
 */
public final class VersionInfo
        extends
        FileEntry {

    public VersionInfo() {
    }

    /**
     * 主版本号
     */
    public int major = 0;

    /**
     * 次版本号
     */
    public int minor = 0;

    /**
     * 构建版本号
     */
    public int build = 0;



    public void readFrom(JceInputStream _ins) {
        major = _ins.read(major, 1, true);
        minor = _ins.read(minor, 2, true);
        build = _ins.read(build, 3, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(major, 1);
        _os.write(minor, 2);
        _os.write(build, 3);
    }

}
