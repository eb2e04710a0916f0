/*
 * Bundles three optional nested structs under tags 0, 1 and 2. writeTo emits each one only when it
 * is non-null, and readFrom decodes each with a static template and casts the result back to its
 * type. A fresh instance has all three null and writes nothing.
 */
package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class BackendExtendInfo extends FileEntry {
    /**
     * Templates shared by every instance; readFrom passes them to the reader to indicate which
     * struct type to decode under each tag.
     */
    static AdditionInfo cache_additionInfo = new AdditionInfo();
    static YYBBusinessInfo cache_yybBusinessInfo = new YYBBusinessInfo();
    static GDTBusinessInfo cache_gdtBusinessInfo = new GDTBusinessInfo();
    public AdditionInfo additionInfo;
    public YYBBusinessInfo yybBusinessInfo;
    public GDTBusinessInfo gdtBusinessInfo;

    public BackendExtendInfo() {
        this.additionInfo = null;
        this.yybBusinessInfo = null;
        this.gdtBusinessInfo = null;
    }

    @Override
    public FileEntry newInit() {
        return new BackendExtendInfo();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // Only a null check guards each struct, so a present but empty struct is still written.
        if (this.additionInfo != null) {
            output.write(this.additionInfo, 0);
        }
        if (this.yybBusinessInfo != null) {
            output.write(this.yybBusinessInfo, 1);
        }
        if (this.gdtBusinessInfo != null) {
            output.write(this.gdtBusinessInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        // All three tags are optional here, matching writeTo's null checks.
        this.additionInfo = (AdditionInfo) input.read(BackendExtendInfo.cache_additionInfo, 0, false);
        this.yybBusinessInfo = (YYBBusinessInfo) input.read(BackendExtendInfo.cache_yybBusinessInfo, 1, false);
        this.gdtBusinessInfo = (GDTBusinessInfo) input.read(BackendExtendInfo.cache_gdtBusinessInfo, 2, false);
    }
}
