package selbeno;

import app.protocol.JceStructUtil;
import app.protocol.FileEntry;

public class SerializationUtil
{
  public static byte[] serialize(FileEntry paramReportResult)
  {
    return JceStructUtil.toJceBytes(paramReportResult);
  }
  
  public static <T extends FileEntry> T deserialize(byte[] paramArrayOfByte, T paramT, boolean paramBoolean)
  {
    return JceStructUtil.readJceStruct(paramArrayOfByte, paramT, paramBoolean);
  }
}
