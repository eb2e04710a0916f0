package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Business extras of an app-store download (tag 1 of BackendExtendInfo). The client sets no
 * field of its own, so the struct is written empty.
 */
public final class YYBBusinessInfo extends FileEntry {

    @Override
    public FileEntry newInit() {
        return new YYBBusinessInfo();
    }

    @Override
    public void writeTo(JceOutputStream output) {
    }

    @Override
    public void readFrom(JceInputStream input) {
    }
}
