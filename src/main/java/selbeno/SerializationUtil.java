package selbeno;

import app.protocol.JceStructUtil;
import app.protocol.ReportResult;

public class SerializationUtil
{
  public static byte[] serialize(ReportResult paramReportResult)
  {
    return JceStructUtil.toJceBytes(paramReportResult);
  }
  
  public static <T extends ReportResult> T deserialize(byte[] paramArrayOfByte, T paramT, boolean paramBoolean)
  {
    return JceStructUtil.readJceStruct(paramArrayOfByte, paramT, paramBoolean);
  }
}
