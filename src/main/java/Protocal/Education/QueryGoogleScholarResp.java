package Protocal.Education;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Scholar search answer (cmd 5500): the results as JSON text at tag 0 (search_metadata,
 * organic_results, pagination; see ScholarResultParser).
 */
public final class QueryGoogleScholarResp extends FileEntry {
    public String jsonData = "";

    @Override
    public FileEntry newInit() {
        return new QueryGoogleScholarResp();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (jsonData != null) {
            os.write(jsonData, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        jsonData = is.read(jsonData, 0, false);
    }
}
