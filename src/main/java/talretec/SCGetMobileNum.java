package talretec;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Reply to command 0xdf4: the number (type 2) or the masked number (type 1) the carrier pages confirmed.
 * Tags follow the field order; the first 1 are required.
 */
public final class SCGetMobileNum extends FileEntry {
    public int code = 0;
    public String msg = "";
    public String detail = "";
    public MobileInfo mobileInfo = null;
    public MaskInfo maskInfo = null;

    public FileEntry newInit() {
        return new SCGetMobileNum();
    }

    public void readFrom(JceInputStream input) {
        code = input.read(code, 0, true);
        msg = input.read(msg, 1, false);
        detail = input.read(detail, 2, false);
        mobileInfo = (MobileInfo) input.read((FileEntry) new MobileInfo(), 3, false);
        maskInfo = (MaskInfo) input.read((FileEntry) new MaskInfo(), 4, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(code, 0);
        if (msg != null)
            output.write(msg, 1);
        if (detail != null)
            output.write(detail, 2);
        if (mobileInfo != null)
            output.write(mobileInfo, 3);
        if (maskInfo != null)
            output.write(maskInfo, 4);
    }
}
