/*
 * Holds a TypedValue profile followed by four string fields under tags 0 to 4. readFrom and
 * writeTo use matching tags. Tags 0 to 2 are read with the required flag set, while the avatar and
 * signature are optional.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class AuthRequest extends FileEntry {
    /**
     * Shared sample instance passed to read for tag 0, so that read decodes a TypedValue; the
     * result is cast back to TypedValue.
     */
    static TypedValue defaultProfile = new TypedValue();
    public TypedValue profile = null;
    public String id = "";
    public String nickname = "";
    public String avatar = "";
    public String signature = "";

    @Override
    public FileEntry newInit() {
        return new AuthRequest();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.profile = (TypedValue) input.read(defaultProfile, 0, true);
        this.id = input.readString(1, true);
        this.nickname = input.readString(2, true);
        this.avatar = input.readString(3, false);
        this.signature = input.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.profile, 0);
        output.write(this.id, 1);
        output.write(this.nickname, 2);
        if (this.avatar != null) {
            output.write(this.avatar, 3);
        }
        if (this.signature != null) {
            output.write(this.signature, 4);
        }
    }
}
