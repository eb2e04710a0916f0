/*
 * Serializes a key/value pair of strings as Jce tags 0 and 1; both are required when reading and
 * both are always written.
 */
package epac;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class KeyValueInfo extends FileEntry
{
    public String key = "";
    public String value = "";

    public KeyValueInfo()
    {
    }

    @Override
    public FileEntry newInit()
    {
        return new KeyValueInfo();
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.key = _is.read(0, true);
        this.value = _is.read(1, true);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.key, 0);
        _os.write(this.value, 1);
    }
}
