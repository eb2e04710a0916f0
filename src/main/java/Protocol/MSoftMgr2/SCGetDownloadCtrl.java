/*
 * Answers a download-control request with a result code under required tag 0 and an optional list
 * of DownloadCtrlResp under tag 1. writeTo always writes the code and writes the list only when it
 * is non-null. readFrom requires the code and decodes the list with a static one-element template.
 */
package Protocol.MSoftMgr2;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class SCGetDownloadCtrl extends FileEntry {
    static ArrayList<DownloadCtrlResp> cache_vecDownloadCtrlResp = new ArrayList<>();
    public int retCode;
    public ArrayList<DownloadCtrlResp> vecDownloadCtrlResp;

    public SCGetDownloadCtrl() {
        this.retCode = 0;
        this.vecDownloadCtrlResp = null;
    }

    @Override
    public FileEntry newInit() {
        return new SCGetDownloadCtrl();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // retCode is written even when 0 because readFrom requires tag 0.
        output.write(this.retCode, 0);
        if (this.vecDownloadCtrlResp != null) {
            output.write(this.vecDownloadCtrlResp, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.retCode = input.read(this.retCode, 0, true);
        // Optional list read; the template's single element tells the reader to build
        // DownloadCtrlResp entries.
        this.vecDownloadCtrlResp = (ArrayList<DownloadCtrlResp>) input.read((Object) SCGetDownloadCtrl.cache_vecDownloadCtrlResp, 1, false);
    }

    static {
        // Fills the template at class initialization, before any readFrom can use it.
        SCGetDownloadCtrl.cache_vecDownloadCtrlResp.add(new DownloadCtrlResp());
    }
}
