package Protocol.MSoftMgr2;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Response to CSReportSoftAction (cmd 2242): the server's return code at tag 0.
 */
public final class SCReportSoftAction extends FileEntry {
    public int retCode;

    @Override
    public FileEntry newInit() {
        return new SCReportSoftAction();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.retCode, 0);
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.retCode = input.read(this.retCode, 0, false);
    }
}
