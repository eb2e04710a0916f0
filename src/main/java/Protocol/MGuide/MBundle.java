package Protocol.MGuide;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * One extra of a jump intent: key, value and the value's type.
 */
public final class MBundle extends FileEntry {
    public String mKey;
    public String mValue;
    public int mValueType;

    @Override
    public FileEntry newInit() {
        return new MBundle();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.mKey != null) {
            output.write(this.mKey, 0);
        }
        if (this.mValue != null) {
            output.write(this.mValue, 1);
        }
        output.write(this.mValueType, 2);
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.mKey = input.readString(0, false);
        this.mValue = input.readString(1, false);
        this.mValueType = input.read(this.mValueType, 2, false);
    }
}
