/*
 * Serializes a record made of an int type, a string and int flags in the Jce tagged format under
 * tags 0, 1 and 2.
 */
package epac;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class DataRecord extends FileEntry
{
    public int type = 0;
    public String data = "";
    public int flags = 0;

    public DataRecord()
    {
    }

    @Override
    public FileEntry newInit()
    {
        return new DataRecord();
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Only tag 0 is required when reading. Tags 1 and 2 are read as optional.
        this.type = _is.read(this.type, 0, true);
        this.data = _is.read(1, false);
        this.flags = _is.read(this.flags, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null data and a zero flags value are left out of the stream rather than written.
        _os.write(this.type, 0);
        if (this.data != null)
        {
            _os.write(this.data, 1);
        }
        if (this.flags != 0)
        {
            _os.write(this.flags, 2);
        }
    }
}
