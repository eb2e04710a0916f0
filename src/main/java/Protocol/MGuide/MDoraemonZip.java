package Protocol.MGuide;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * The animated guide package: its file name and steps.
 */
public final class MDoraemonZip extends FileEntry {
    private static final ArrayList<MDoraemonRes> cache_mDoraemonResList = new ArrayList<>();

    static {
        cache_mDoraemonResList.add(new MDoraemonRes());
    }

    public String mDoraemonZipUrl;
    public ArrayList<MDoraemonRes> mDoraemonResList;

    @Override
    public FileEntry newInit() {
        return new MDoraemonZip();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.mDoraemonZipUrl != null) {
            output.write(this.mDoraemonZipUrl, 0);
        }
        if (this.mDoraemonResList != null) {
            output.write(this.mDoraemonResList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.mDoraemonZipUrl = input.readString(0, false);
        this.mDoraemonResList = (ArrayList<MDoraemonRes>) input.read((Object) cache_mDoraemonResList, 1, false);
    }
}
