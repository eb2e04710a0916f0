package Protocal.Education;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Document link answer (cmd 5501): the document's address at tag 0, empty when none is known.
 */
public final class QuerySciHubResp extends FileEntry {
    public String url = "";

    @Override
    public FileEntry newInit() {
        return new QuerySciHubResp();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (url != null) {
            os.write(url, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        url = is.read(url, 0, false);
    }
}
