/*
 * Pairs an int hash with an optional TimeWindow. The hash at tag 0 is always written and read as
 * required. The TimeWindow at tag 1 is skipped when null and read with defaultInfo as its sample.
 */
package Protocol.MBase;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class HashInfo extends FileEntry {
    /**
     * Sample passed for tag 1, shared by every readFrom call on this class.
     */
    static TimeWindow defaultInfo = new TimeWindow();

    public int hash = 0;
    public TimeWindow info = null;

    public HashInfo() {
    }

    @Override
    public FileEntry newInit() {
        return new HashInfo();
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.hash, 0);

        if(this.info != null) {
            jceOutputStream.write(this.info, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.hash = jceInputStream.read(this.hash, 0, true);
        this.info = (TimeWindow)jceInputStream.read(defaultInfo, 1, false);
    }
}
