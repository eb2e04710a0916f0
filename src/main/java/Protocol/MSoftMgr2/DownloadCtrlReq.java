/*
 * Describes one package for a download-control request under tags 0 to 5. pkgType at tag 3 is
 * always written. The other fields are written only when they differ from their unset value: null
 * for strings, 0 for the two longs, and 1 for reqTimes. readFrom reads all six tags as optional.
 */
package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class DownloadCtrlReq extends FileEntry {
    public String pkgName;
    public long pkgSize;
    public long categoryId;
    public int pkgType;
    public String url;
    public int reqTimes;

    public DownloadCtrlReq() {
        this.pkgName = "";
        this.pkgSize = 0L;
        this.categoryId = 0L;
        this.pkgType = 0;
        this.url = "";
        // Defaults to 1, not 0, and writeTo uses 1 as the value to omit. A request made once sends
        // no tag 5, while reqTimes 0 or 3 is written.
        this.reqTimes = 1;
    }

    @Override
    public FileEntry newInit() {
        return new DownloadCtrlReq();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.pkgName != null) {
            output.write(this.pkgName, 0);
        }
        if (this.pkgSize != 0L) {
            output.write(this.pkgSize, 1);
        }
        if (this.categoryId != 0L) {
            output.write(this.categoryId, 2);
        }
        // Written even when 0, the only field here with no guard, although readFrom still treats
        // tag 3 as optional.
        output.write(this.pkgType, 3);
        if (this.url != null) {
            output.write(this.url, 4);
        }
        // Compares with 1 to match the constructor default, so the common single-request case adds
        // nothing to the output.
        if (this.reqTimes != 1) {
            output.write(this.reqTimes, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.pkgName = input.read(0, false);
        this.pkgSize = input.read(this.pkgSize, 1, false);
        this.categoryId = input.read(this.categoryId, 2, false);
        this.pkgType = input.read(this.pkgType, 3, false);
        this.url = input.read(4, false);
        this.reqTimes = input.read(this.reqTimes, 5, false);
    }
}
