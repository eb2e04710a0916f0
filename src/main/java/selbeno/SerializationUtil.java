/*
 * Routes struct encoding and decoding through JceStructUtil; ProfileCodec calls it for its
 * serialize and decode steps.
 */
package selbeno;

import app.protocol.JceStructUtil;
import app.protocol.FileEntry;

public class SerializationUtil
{
  public static byte[] serialize(FileEntry struct)
  {
    return JceStructUtil.toJceBytes(struct);
  }
  
  public static <T extends FileEntry> T deserialize(byte[] data, T template, boolean newInstance)
  {
    return JceStructUtil.readJceStruct(data, template, newInstance);
  }
}
