/*
 * Wraps a list of integers as a single-field struct whose whole content is read from and written
 * to tag 0.
 */
package selbeno;

import java.util.ArrayList;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class IntListHolder
  extends FileEntry
{
  // Sample list whose element tells the decoder the element type.
  static ArrayList<Integer> defaultList = new ArrayList();
  public ArrayList<Integer> values = null;
  
  static
  {
    // Any Integer would serve here, because the decoder uses only the element's type; the zero has
    // no meaning.
    Integer sample = Integer.valueOf(0);
    defaultList.add(sample);
  }
  
  @Override
  public FileEntry newInit()
  {
    return new IntListHolder();
  }
  
  @Override
  public void readFrom(JceInputStream input)
  {
    // Tag 0 is read as required, so the list must be present in the input.
    this.values = ((ArrayList)input.read((Object)defaultList, 0, true));
  }
  
  @Override
  public void writeTo(JceOutputStream output)
  {
    output.write(this.values, 0);
  }
}
