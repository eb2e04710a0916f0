package selbeno;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * One key-value profile item on the wire. type: 1 int, 2 long, 3 string, 4 bytes, 5 boolean,
 * 6 short, 7 string; optype: 1 added, 2 changed, 3 deleted (ProfileHelper.computeResult).
 */
public final class WireItem extends FileEntry {
    static byte[] emptyBytes = new byte[1];
    public String keyId = "";
    public int type = 0;
    public int optype = 0;
    public int intValue = 0;
    public long longValue = 0L;
    public short shortValue = 0;
    public boolean boolValue = false;
    public String stringValue = "";
    public byte[] bytesValue = null;

    @Override
    public FileEntry newInit() {
        return new WireItem();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(keyId, 0);
        out.write(type, 1);
        out.write(optype, 2);
        out.write(intValue, 3);
        out.write(longValue, 4);
        out.write(shortValue, 5);
        out.write(boolValue, 6);
        if (stringValue != null) {
            out.write(stringValue, 7);
        }
        if (bytesValue != null) {
            out.write(bytesValue, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        keyId = in.readString(0, true);
        type = in.read(type, 1, true);
        optype = in.read(optype, 2, true);
        intValue = in.read(intValue, 3, false);
        longValue = in.read(longValue, 4, false);
        shortValue = in.read(shortValue, 5, false);
        boolValue = in.read(boolValue, 6, false);
        stringValue = in.readString(7, false);
        bytesValue = in.read(emptyBytes, 8, false);
    }
}
