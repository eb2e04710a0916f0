/*
 * Pairs a tag string at tag 0, which is always written and read as required, with an int version
 * at tag 1, which is skipped when 0 and read as optional.
 */
package Protocol.MBase;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/*
struct versionedname {
    0 : STRING tag;
    1 : int version = 0;
};
*/

public final class VersionedName extends FileEntry {
    public String tag = "";
    public int version = 0;

    public VersionedName() {
    }

    @Override
    public FileEntry newInit() {
        return new VersionedName();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.tag, 0);
        // A version of 0 writes only tag 0; reading that back on a fresh instance leaves version
        // at 0.
        if (this.version != 0) {
            jceOutputStream.write(this.version, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.tag = jceInputStream.readString(0, true);
        this.version = jceInputStream.read(this.version, 1, false);
    }
}
