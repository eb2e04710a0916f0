/*
 * Reports a batch of action records as one optional list of ActionInfo under tag 0. writeTo sends
 * it only when the list is non-null. readFrom decodes it with a static one-element template.
 */
package Protocol.MSoftMgr2;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CSReportSoftAction extends FileEntry {
    /**
     * Holds one default ActionInfo, added in the static block, so the reader knows the element
     * type.
     */
    static ArrayList<ActionInfo> cache_vecActionInfo = new ArrayList<>();
    public ArrayList<ActionInfo> vecActionInfo;

    public CSReportSoftAction() {
        this.vecActionInfo = null;
    }

    @Override
    public FileEntry newInit() {
        return new CSReportSoftAction();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.vecActionInfo != null) {
            output.write(this.vecActionInfo, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Optional read, matching writeTo's null check; the result is cast to the typed list.
        this.vecActionInfo = (ArrayList<ActionInfo>) input.read((Object) CSReportSoftAction.cache_vecActionInfo, 0, false);
    }

    static {
        CSReportSoftAction.cache_vecActionInfo.add(new ActionInfo());
    }
}
