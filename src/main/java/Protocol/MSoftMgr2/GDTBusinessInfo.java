/*
 * Holds eight optional string fields under tags 0 through 7. writeTo writes each field only when
 * it is non-null, in ascending tag order. readFrom requests the same tags in the same order with
 * the required flag false. No field is checked for emptiness, so the "" defaults are sent unless a
 * caller sets a field to null.
 */
package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class GDTBusinessInfo extends FileEntry {
    public String posid;
    public String rl;
    public String apurl;
    public String traceid;
    public String producttype;
    public String productid;
    public String pkgName;
    public String channelId;

    /**
     * Every field starts as "", so a fresh instance writes all eight tags, each holding an empty
     * string.
     */
    public GDTBusinessInfo() {
        this.posid = "";
        this.rl = "";
        this.apurl = "";
        this.traceid = "";
        this.producttype = "";
        this.productid = "";
        this.pkgName = "";
        this.channelId = "";
    }

    @Override
    public FileEntry newInit() {
        return new GDTBusinessInfo();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // Each guard is a null check only. Setting a field to null is the one way to leave its tag
        // out, for example a null traceid omits tag 3.
        if (this.posid != null) {
            output.write(this.posid, 0);
        }
        if (this.rl != null) {
            output.write(this.rl, 1);
        }
        if (this.apurl != null) {
            output.write(this.apurl, 2);
        }
        if (this.traceid != null) {
            output.write(this.traceid, 3);
        }
        if (this.producttype != null) {
            output.write(this.producttype, 4);
        }
        if (this.productid != null) {
            output.write(this.productid, 5);
        }
        if (this.pkgName != null) {
            output.write(this.pkgName, 6);
        }
        if (this.channelId != null) {
            output.write(this.channelId, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Every read is optional, so a record missing some tags still decodes, and the tag order
        // matches writeTo.
        this.posid = input.read(0, false);
        this.rl = input.read(1, false);
        this.apurl = input.read(2, false);
        this.traceid = input.read(3, false);
        this.producttype = input.read(4, false);
        this.productid = input.read(5, false);
        this.pkgName = input.read(6, false);
        this.channelId = input.read(7, false);
    }
}
