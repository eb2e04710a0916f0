/*
 * Holds a required TypedValue profile and a required id, plus an optional nickname, avatar and
 * signature, under tags 0 to 4. writeTo always writes the first two fields. After them, it skips
 * each string that is null, and an empty string is still written.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ProfileRequest extends FileEntry {
    /**
     * Shared sample passed to read, so that tag 0 decodes as a TypedValue.
     */
    static TypedValue defaultProfile = new TypedValue();
    public TypedValue profile = null;
    public String id = "";
    public String nickname = "";
    public String avatar = "";
    public String signature = "";

    @Override
    public FileEntry newInit() {
        return new ProfileRequest();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.profile = (TypedValue) input.read(defaultProfile, 0, true);
        this.id = input.readString(1, true);
        this.nickname = input.readString(2, false);
        this.avatar = input.readString(3, false);
        this.signature = input.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.profile, 0);
        output.write(this.id, 1);
        if (this.nickname != null) {
            output.write(this.nickname, 2);
        }
        if (this.avatar != null) {
            output.write(this.avatar, 3);
        }
        if (this.signature != null) {
            output.write(this.signature, 4);
        }
    }
}
