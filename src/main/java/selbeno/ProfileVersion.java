/*
 * Holds one required integer, version, which is read and written at the same tag 0 so that
 * encoding and decoding match.
 */
package selbeno;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class ProfileVersion
  extends FileEntry
{
  public int version = 0;
  
  @Override
  public FileEntry newInit()
  {
    return new ProfileVersion();
  }
  
  @Override
  public void readFrom(JceInputStream input)
  {
    this.version = input.read(this.version, 0, true);
  }
  
  @Override
  public void writeTo(JceOutputStream output)
  {
    output.write(this.version, 0);
  }
}
