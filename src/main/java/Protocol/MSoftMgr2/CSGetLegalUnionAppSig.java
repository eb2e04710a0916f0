/*
 * Pairs a package name with a version code under tags 0 and 1. Both are always written and both
 * are required on read.
 */
package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CSGetLegalUnionAppSig extends FileEntry {
    public String pkgName;
    public int versionCode;

    public CSGetLegalUnionAppSig() {
        this.pkgName = "";
        this.versionCode = 0;
    }

    @Override
    public FileEntry newInit() {
        return new CSGetLegalUnionAppSig();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // Both fields are written unconditionally, so an empty name or a 0 version code is still
        // sent.
        output.write(this.pkgName, 0);
        output.write(this.versionCode, 1);
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.pkgName = input.read(0, true);
        this.versionCode = input.read(this.versionCode, 1, true);
    }
}
