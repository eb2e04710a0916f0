package talretec;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * The masked phone number a carrier reports for this device, with the token of the query.
 * Tags follow the field order; the first 2 are required.
 */
public final class MaskInfo extends FileEntry {
    public String operator = "";
    public String maskPhone = "";
    public String token = "";
    public int expiresIn = 0;

    public FileEntry newInit() {
        return new MaskInfo();
    }

    public void readFrom(JceInputStream input) {
        operator = input.read(operator, 0, true);
        maskPhone = input.read(maskPhone, 1, true);
        token = input.read(token, 2, false);
        expiresIn = input.read(expiresIn, 3, false);
    }

    public void writeTo(JceOutputStream output) {
        output.write(operator, 0);
        output.write(maskPhone, 1);
        if (token != null)
            output.write(token, 2);
        output.write(expiresIn, 3);
    }
}
