/*
 * Serializable holder of an int type at tag 0, required when read, and an optional list of integer
 * ids at tag 1. Reading passes a one-element list as the template for the list field, and writing
 * omits the list when it is null.
 */
package selbeno;

import java.util.ArrayList;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class ProfileIdList extends FileEntry
{
    @Override
    public FileEntry newInit()
    {
        return new ProfileIdList();
    }

    public int type= 0;
    public ArrayList<Integer> ids= null;

    @Override
    public void readFrom(JceInputStream _is)
    {
        type= _is.read(type, 0, true);
        ids = (ArrayList<Integer>) _is.read((Object) defaultIds, 1, false);
    }
    static ArrayList<Integer> defaultIds = new ArrayList<Integer>();
    static
    {
        defaultIds.add(Integer.valueOf(0));
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(type, 0);
        if(null != ids)
        {
            _os.write(ids, 1);
        }
    }
}
