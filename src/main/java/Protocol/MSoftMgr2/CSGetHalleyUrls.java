/*
 * Carries a list of source URL strings under required tag 0. writeTo always writes the list, and
 * readFrom requires it, using a static template.
 */
package Protocol.MSoftMgr2;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CSGetHalleyUrls extends FileEntry {
    static ArrayList<String> cache_srcUrls = new ArrayList<>();
    public ArrayList<String> srcUrls;

    public CSGetHalleyUrls() {
        this.srcUrls = null;
    }

    @Override
    public FileEntry newInit() {
        return new CSGetHalleyUrls();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // Written with no null check because readFrom treats tag 0 as required.
        output.write(this.srcUrls, 0);
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.srcUrls = (ArrayList<String>) input.read((Object) CSGetHalleyUrls.cache_srcUrls, 0, true);
    }

    static {
        // The single empty string gives the template list its element type of String.
        CSGetHalleyUrls.cache_srcUrls.add("");
    }
}
