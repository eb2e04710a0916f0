/*
 * Answers one download-control entry with a package name, an enable flag and a delay. writeTo
 * always writes the flag, writes the name when non-null and writes the delay when non-zero.
 * readFrom reads all three tags as optional.
 */
package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class DownloadCtrlResp extends FileEntry {
    public String pkgName;
    public boolean enableDownload;
    public int delaySecond;

    public DownloadCtrlResp() {
        this.pkgName = "";
        this.enableDownload = false;
        this.delaySecond = 0;
    }

    @Override
    public FileEntry newInit() {
        return new DownloadCtrlResp();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.pkgName != null) {
            output.write(this.pkgName, 0);
        }
        // The boolean is always written, so false is sent as an explicit value rather than left
        // out.
        output.write(this.enableDownload, 1);
        // A delay of 0 is omitted; any other value, for example 30, is written under tag 2.
        if (this.delaySecond != 0) {
            output.write(this.delaySecond, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.pkgName = input.read(0, false);
        this.enableDownload = input.read(this.enableDownload, 1, false);
        this.delaySecond = input.read(this.delaySecond, 2, false);
    }
}
