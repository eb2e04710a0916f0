/*
 * A four-field record with a required title and version at tags 0 and 1 and an optional detail and
 * flags at tags 2 and 3.
 */
package selbeno;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class ProfileEntry
  extends FileEntry
{
  public String title = "";
  public int version = 0;
  public String detail = "";
  public short flags = 0;
  
  @Override
  public FileEntry newInit()
  {
    return new ProfileEntry();
  }
  
  @Override
  public void readFrom(JceInputStream input)
  {
    this.title = input.readString(0, true);
    this.version = input.read(this.version, 1, true);
    this.detail = input.readString(2, false);
    this.flags = input.read(this.flags, 3, false);
  }
  
  @Override
  public void writeTo(JceOutputStream output)
  {
    output.write(this.title, 0);
    output.write(this.version, 1);
    if (this.detail != null) {
      output.write(this.detail, 2);
    }
    // Zero flags are not written, and on read a missing tag 3 leaves flags at its default of zero,
    // so the value still round-trips.
    if (this.flags != 0) {
      output.write(this.flags, 3);
    }
  }
}
