/*
 * Carries an int result code and a message as Jce tags 0 and 1. Both are required when reading and
 * both are written unconditionally, the same layout as KeyValueInfo.
 */
package epac;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class ResultInfo extends FileEntry
{
    public int code = 0;
    public String message = "";

    public ResultInfo()
    {
    }

    @Override
    public FileEntry newInit()
    {
        return new ResultInfo();
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.code = _is.read(this.code, 0, true);
        this.message = _is.read(1, true);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.code, 0);
        _os.write(this.message, 1);
    }
}
