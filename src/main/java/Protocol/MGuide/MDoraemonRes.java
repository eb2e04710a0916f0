package Protocol.MGuide;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * One animated guide step: its type, text and file names.
 */
public final class MDoraemonRes extends FileEntry {
    private static final ArrayList<String> cache_mFileList = new ArrayList<>();

    static {
        cache_mFileList.add("");
    }

    public int mDoraemonType;
    public String mDoraemonText;
    public ArrayList<String> mFileList;

    @Override
    public FileEntry newInit() {
        return new MDoraemonRes();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.mDoraemonType, 0);
        if (this.mDoraemonText != null) {
            output.write(this.mDoraemonText, 1);
        }
        if (this.mFileList != null) {
            output.write(this.mFileList, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.mDoraemonType = input.read(this.mDoraemonType, 0, false);
        this.mDoraemonText = input.readString(1, false);
        this.mFileList = (ArrayList<String>) input.read((Object) cache_mFileList, 2, false);
    }
}
