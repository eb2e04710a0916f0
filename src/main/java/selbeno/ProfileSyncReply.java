package selbeno;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Profile sync reply (cmd 23851): result (0 ok), the profile's sequence number now, and every
 * item changed since the request's sequence number.
 */
public final class ProfileSyncReply extends FileEntry {
    static ItemListHolder defaultItems = new ItemListHolder();
    public int result = 0;
    public long seqNo = 0L;
    public ItemListHolder items = null;

    @Override
    public FileEntry newInit() {
        return new ProfileSyncReply();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(result, 0);
        out.write(seqNo, 1);
        if (items != null) {
            out.write(items, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        result = in.read(result, 0, true);
        seqNo = in.read(seqNo, 1, false);
        items = (ItemListHolder) in.read(defaultItems, 2, false);
    }
}
