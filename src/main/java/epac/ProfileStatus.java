/*
 * Carries a single int status under tag 0, which readFrom treats as required and writeTo always
 * writes, including when it is 0.
 */
package epac;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class ProfileStatus extends FileEntry {
    
    public int status = 0;

    public ProfileStatus() {
    }

    @Override
    public FileEntry newInit() {
        return new ProfileStatus();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.status = _is.read(this.status, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.status, 0);
    }

}
