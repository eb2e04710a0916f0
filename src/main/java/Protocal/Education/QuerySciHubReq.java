package Protocal.Education;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Document link request (cmd 5501): a paper's link or https://doi.org/ address at tag 0.
 */
public final class QuerySciHubReq extends FileEntry {
    public String urlOrDoi = "";

    @Override
    public FileEntry newInit() {
        return new QuerySciHubReq();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (urlOrDoi != null) {
            os.write(urlOrDoi, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        urlOrDoi = is.read(urlOrDoi, 0, false);
    }
}
