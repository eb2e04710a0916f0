package Protocol.MMGRAuth;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

/**
 * One solution of the permission engine's scheme file: ids, type, policy and the encoded MSolution.
 */
public final class SolutionItem extends FileEntry {
    public int adapterId;
    public long commSoluId;
    public long extSoluId;
    public int soluType;
    public int policyId;
    public byte[] soluInfo;

    @Override
    public FileEntry newInit() {
        return new SolutionItem();
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.adapterId, 0);
        output.write(this.commSoluId, 1);
        output.write(this.extSoluId, 2);
        output.write(this.soluType, 3);
        output.write(this.policyId, 4);
        if (this.soluInfo != null) {
            output.write(this.soluInfo, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.adapterId = input.read(this.adapterId, 0, false);
        this.commSoluId = input.read(this.commSoluId, 1, false);
        this.extSoluId = input.read(this.extSoluId, 2, false);
        this.soluType = input.read(this.soluType, 3, false);
        this.policyId = input.read(this.policyId, 4, false);
        this.soluInfo = input.read(new byte[0], 5, false);
    }
}
