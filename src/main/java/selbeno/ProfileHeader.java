/*
 * A header record with three required integers (code, level and size) at tags 0 to 2 and an
 * optional label at tag 3.
 */
package selbeno;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class ProfileHeader
  extends FileEntry
{
  public int code = 0;
  public int level = 0;
  public int size = 0;
  public String label = "";
  
  @Override
  public FileEntry newInit()
  {
    return new ProfileHeader();
  }
  
  @Override
  public void readFrom(JceInputStream input)
  {
    this.code = input.read(this.code, 0, true);
    this.level = input.read(this.level, 1, true);
    this.size = input.read(this.size, 2, true);
    this.label = input.readString(3, false);
  }
  
  @Override
  public void writeTo(JceOutputStream output)
  {
    output.write(this.code, 0);
    output.write(this.level, 1);
    output.write(this.size, 2);
    // A null label is skipped on write, and tag 3 is read as optional, so its absence is
    // tolerated.
    if (this.label != null) {
      output.write(this.label, 3);
    }
  }
}
