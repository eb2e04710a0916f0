package app.protocol;

/**
 * One local scheme for the permission engine: the guide definition (JSON), the adapter id, the
 * common and extra solution ids, the vendor and the SDK levels it applies to.
 */
public class ScanItem {
    public String scheme;
    public int adapterId;
    public long commSoluId;
    public long extSoluId;
    public String algo;
    public String sdk;

    public ScanItem(String scheme, int adapterId, long commSoluId, long extSoluId, String algo, String sdk) {
        this.scheme = scheme;
        this.adapterId = adapterId;
        this.commSoluId = commSoluId;
        this.extSoluId = extSoluId;
        this.algo = algo;
        this.sdk = sdk;
    }

    @Override
    public String toString() {
        return "ScanItem{adapterId=" + adapterId + ", algo=" + algo + ", sdk=" + sdk + "}";
    }
}
