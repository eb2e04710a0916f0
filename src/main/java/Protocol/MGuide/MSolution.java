package Protocol.MGuide;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * How the engine leads to one permission: the intent to open and the guide to show.
 */
public final class MSolution extends FileEntry {
    private static final ArrayList<String> cache_mHelpImageList = new ArrayList<>();

    static {
        cache_mHelpImageList.add("");
    }

    private static final ArrayList<String> cache_mHelpTextList = new ArrayList<>();

    static {
        cache_mHelpTextList.add("");
    }

    public MIntent mJumpIntent;
    public String mHelpInfo;
    public int mHelpDuration;
    public int mHelpStyle;
    public ArrayList<String> mHelpImageList;
    public MDoraemonZip mHelpDoraemonZip;
    public boolean mHelpImageLocal;
    public int mIntentCheck;
    public int mVersion;
    public int mHelpAnimation;
    public int mHelpTech;
    public ArrayList<String> mHelpTextList;
    public boolean mNoTrustAll;

    @Override
    public FileEntry newInit() {
        return new MSolution();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.mJumpIntent != null) {
            output.write(this.mJumpIntent, 0);
        }
        if (this.mHelpInfo != null) {
            output.write(this.mHelpInfo, 1);
        }
        output.write(this.mHelpDuration, 2);
        output.write(this.mHelpStyle, 3);
        if (this.mHelpImageList != null) {
            output.write(this.mHelpImageList, 4);
        }
        if (this.mHelpDoraemonZip != null) {
            output.write(this.mHelpDoraemonZip, 5);
        }
        output.write(this.mHelpImageLocal, 6);
        output.write(this.mIntentCheck, 7);
        output.write(this.mVersion, 8);
        output.write(this.mHelpAnimation, 9);
        output.write(this.mHelpTech, 10);
        if (this.mHelpTextList != null) {
            output.write(this.mHelpTextList, 11);
        }
        output.write(this.mNoTrustAll, 12);
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.mJumpIntent = (MIntent) input.read((FileEntry) new MIntent(), 0, false);
        this.mHelpInfo = input.readString(1, false);
        this.mHelpDuration = input.read(this.mHelpDuration, 2, false);
        this.mHelpStyle = input.read(this.mHelpStyle, 3, false);
        this.mHelpImageList = (ArrayList<String>) input.read((Object) cache_mHelpImageList, 4, false);
        this.mHelpDoraemonZip = (MDoraemonZip) input.read((FileEntry) new MDoraemonZip(), 5, false);
        this.mHelpImageLocal = input.read(this.mHelpImageLocal, 6, false);
        this.mIntentCheck = input.read(this.mIntentCheck, 7, false);
        this.mVersion = input.read(this.mVersion, 8, false);
        this.mHelpAnimation = input.read(this.mHelpAnimation, 9, false);
        this.mHelpTech = input.read(this.mHelpTech, 10, false);
        this.mHelpTextList = (ArrayList<String>) input.read((Object) cache_mHelpTextList, 11, false);
        this.mNoTrustAll = input.read(this.mNoTrustAll, 12, false);
    }
}
