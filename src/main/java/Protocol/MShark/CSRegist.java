package Protocol.MShark;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * GUID registration request: the device and build facts the server derives the GUID from.
 */
public final class CSRegist extends FileEntry {
    public String imei = "";
    public String version = "";
    public String lc = "";
    public int buildno = 0;
    public String pkgname = "";
    public String androidid = "";

    @Override
    public FileEntry newInit() {
        return new CSRegist();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.imei, 0);
        output.write(this.version, 1);
        output.write(this.lc, 2);
        output.write(this.buildno, 3);
        output.write(this.pkgname, 4);
        output.write(this.androidid, 5);
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.imei = input.readString(0, false);
        this.version = input.readString(1, false);
        this.lc = input.readString(2, false);
        this.buildno = input.read(this.buildno, 3, false);
        this.pkgname = input.readString(4, false);
        this.androidid = input.readString(5, false);
    }
}
