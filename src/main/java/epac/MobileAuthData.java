package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * Mobile credential of the first account protocol: number, SMS code and the caller.
 * Tags follow the field order; the first 1 are required.
 */
public final class MobileAuthData extends FileEntry {
    public String mobile = "";
    public String smsCode = "";
    public int sourceType = 0;
    public String currentAccount = "";
    public String codeMessage = "";

    public FileEntry newInit() {
        return new MobileAuthData();
    }

    public void readFrom(JceInputStream input) {
        mobile = input.read(mobile, 0, true);
        smsCode = input.read(smsCode, 1, false);
        sourceType = input.read(sourceType, 2, false);
        currentAccount = input.read(currentAccount, 3, false);
        codeMessage = input.read(codeMessage, 4, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(mobile != null ? mobile : "", 0);
        if (smsCode != null)
            output.write(smsCode, 1);
        output.write(sourceType, 2);
        if (currentAccount != null)
            output.write(currentAccount, 3);
        if (codeMessage != null)
            output.write(codeMessage, 4);
    }
}
