package Protocol.MGuide;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * The intent a solution opens (action, data, type, component, flags, extras, uid key).
 */
public final class MIntent extends FileEntry {
    private static final ArrayList<MBundle> cache_mExtras = new ArrayList<>();

    static {
        cache_mExtras.add(new MBundle());
    }

    public String mAction;
    public String mUri;
    public String mType;
    public String mPackage;
    public String mClass;
    public int mFlags;
    public ArrayList<MBundle> mExtras;
    public String mUidKey;

    @Override
    public FileEntry newInit() {
        return new MIntent();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.mAction != null) {
            output.write(this.mAction, 0);
        }
        if (this.mUri != null) {
            output.write(this.mUri, 1);
        }
        if (this.mType != null) {
            output.write(this.mType, 2);
        }
        if (this.mPackage != null) {
            output.write(this.mPackage, 3);
        }
        if (this.mClass != null) {
            output.write(this.mClass, 4);
        }
        output.write(this.mFlags, 5);
        if (this.mExtras != null) {
            output.write(this.mExtras, 6);
        }
        if (this.mUidKey != null) {
            output.write(this.mUidKey, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.mAction = input.readString(0, false);
        this.mUri = input.readString(1, false);
        this.mType = input.readString(2, false);
        this.mPackage = input.readString(3, false);
        this.mClass = input.readString(4, false);
        this.mFlags = input.read(this.mFlags, 5, false);
        this.mExtras = (ArrayList<MBundle>) input.read((Object) cache_mExtras, 6, false);
        this.mUidKey = input.readString(7, false);
    }
}
