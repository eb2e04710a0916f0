package selbeno;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Profile sync request (cmd 13851): the account and its token, this client's push id (guid), the
 * profile, the sequence number it last synced to, and its changed items.
 */
public final class ProfileSyncRequest extends FileEntry {
    static ItemListHolder defaultItems = new ItemListHolder();
    public long accountId = 0L;
    public String token = "";
    public String guid = "";
    public int profileId = 0;
    public long seqNo = 0L;
    public ItemListHolder items = null;

    @Override
    public FileEntry newInit() {
        return new ProfileSyncRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(accountId, 0);
        out.write(token == null ? "" : token, 1);
        out.write(guid == null ? "" : guid, 2);
        out.write(profileId, 3);
        out.write(seqNo, 4);
        if (items != null) {
            out.write(items, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        accountId = in.read(accountId, 0, true);
        token = in.readString(1, true);
        guid = in.readString(2, true);
        profileId = in.read(profileId, 3, true);
        seqNo = in.read(seqNo, 4, true);
        items = (ItemListHolder) in.read(defaultItems, 5, false);
    }
}
