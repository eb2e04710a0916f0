/*
 * Requests download control for a list of package entries, held as one optional list under tag 0.
 * writeTo sends the list only when it is non-null. readFrom decodes it using a static one-element
 * template list.
 */
package Protocol.MSoftMgr2;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CSGetDownloadCtrl extends FileEntry {
    /**
     * The template's one DownloadCtrlReq, added in the static block, shows the reader what type
     * each list element has.
     */
    static ArrayList<DownloadCtrlReq> cache_vecDownloadCtrlReq = new ArrayList<>();
    public ArrayList<DownloadCtrlReq> vecDownloadCtrlReq;

    public CSGetDownloadCtrl() {
        this.vecDownloadCtrlReq = null;
    }

    @Override
    public FileEntry newInit() {
        return new CSGetDownloadCtrl();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.vecDownloadCtrlReq != null) {
            output.write(this.vecDownloadCtrlReq, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        // The result is cast back to the typed list, and false lets a message without tag 0
        // decode.
        this.vecDownloadCtrlReq = (ArrayList<DownloadCtrlReq>) input.read((Object) CSGetDownloadCtrl.cache_vecDownloadCtrlReq, 0, false);
    }

    static {
        CSGetDownloadCtrl.cache_vecDownloadCtrlReq.add(new DownloadCtrlReq());
    }
}
