package Protocal.Education;

import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Scholar search request (cmd 5500): the query parameters at tag 0 (q, as_ylo, scisbd, hl, start,
 * num, engine, output; see ScholarQuery.toQueryMap).
 */
public final class QueryGoogleScholarReq extends FileEntry {
    static Map<String, String> defaultParamsMap = new HashMap<>();
    static {
        defaultParamsMap.put("", "");
    }

    public Map<String, String> paramsMap = null;

    @Override
    public FileEntry newInit() {
        return new QueryGoogleScholarReq();
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (paramsMap != null) {
            os.write(paramsMap, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        paramsMap = (Map<String, String>) is.read((Object) defaultParamsMap, 0, false);
    }
}
