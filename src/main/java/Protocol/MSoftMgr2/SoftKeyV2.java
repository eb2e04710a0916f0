package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * The key of one app in a soft-action report: package, name, version and certificate digest.
 * String fields are written only when non-null.
 */
public final class SoftKeyV2 extends FileEntry {
    public String pkgName = "";
    public String softName = "";
    public String versionName = "";
    public int versionCode = 0;
    public String certMd5 = "";
    public String manifestMd5 = "";
    public int categoryId = 0;
    public String channelId = "";

    @Override
    public FileEntry newInit() {
        return new SoftKeyV2();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.pkgName != null) {
            output.write(this.pkgName, 0);
        }
        if (this.softName != null) {
            output.write(this.softName, 1);
        }
        if (this.versionName != null) {
            output.write(this.versionName, 2);
        }
        output.write(this.versionCode, 3);
        if (this.certMd5 != null) {
            output.write(this.certMd5, 4);
        }
        if (this.manifestMd5 != null) {
            output.write(this.manifestMd5, 5);
        }
        output.write(this.categoryId, 6);
        if (this.channelId != null) {
            output.write(this.channelId, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.pkgName = input.readString(0, false);
        this.softName = input.readString(1, false);
        this.versionName = input.readString(2, false);
        this.versionCode = input.read(this.versionCode, 3, false);
        this.certMd5 = input.readString(4, false);
        this.manifestMd5 = input.readString(5, false);
        this.categoryId = input.read(this.categoryId, 6, false);
        this.channelId = input.readString(7, false);
    }
}
