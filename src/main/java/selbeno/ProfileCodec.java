package selbeno;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import app.protocol.HexUtil;
import app.protocol.FileEntry;
import shark.network.XteaCipher;

/**
 * Record pipeline: serialize then deflate then encrypt on the way out, and decrypt then inflate
 * then deserialize on the way back.
 */
public class ProfileCodec
{
  public static byte[] toBytes(String paramString)
  {
    return HexUtil.fromHex(paramString);
  }
  
  private static byte[] inflate(byte[] paramArrayOfByte)
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
    InflaterInputStream localInflaterInputStream = new InflaterInputStream(localByteArrayInputStream);
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    try
    {
      int i;
      // Reads one byte at a time until end of stream; corrupt compressed input ends in the catch
      // and yields null.
      while ((i = localInflaterInputStream.read()) != -1) {
        localByteArrayOutputStream.write(i);
      }
      byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
      return arrayOfByte;
    }
    catch (Exception localException)
    {
      return null;
    }
    finally
    {
      // Runs after either return; a close failure is only printed and does not change the returned
      // value.
      try
      {
        localByteArrayInputStream.close();
        localInflaterInputStream.close();
        localByteArrayOutputStream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }
  
  public static byte[] encryptRecord(byte[] paramArrayOfByte, FileEntry paramReportResult)
  {
    // Context is passed as null; encryptRecordWithContext does not use it.
    Context localContext = null;
    return encryptRecordWithContext(localContext, paramArrayOfByte, paramReportResult);
  }
  
  /**
   * Returns null for a null record or failed compression; otherwise the result of
   * ProfileCrypto.encrypt with the second argument as key.
   */
  public static byte[] encryptRecordWithContext(Context paramContext, byte[] paramArrayOfByte, FileEntry paramReportResult)
  {
    if (paramReportResult == null) {
      return null;
    }
    byte[] arrayOfByte = serialize(paramReportResult);
    if (arrayOfByte == null) {
      return null;
    }
    return XteaCipher.encryptWithDefaultKey(arrayOfByte, paramArrayOfByte);
  }
  
  public static byte[] serialize(FileEntry paramReportResult)
  {
    if (paramReportResult == null) {
      return null;
    }
    byte[] arrayOfByte1 = SerializationUtil.serialize(paramReportResult);
    // The struct bytes are compressed before encryption, so decryptBytes must inflate after
    // decrypting.
    byte[] arrayOfByte2 = deflate(arrayOfByte1);
    if (arrayOfByte2 == null) {
      return null;
    }
    return arrayOfByte2;
  }
  
  private static byte[] deflate(byte[] paramArrayOfByte)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DeflaterOutputStream localDeflaterOutputStream = new DeflaterOutputStream(localByteArrayOutputStream);
    byte[] arrayOfByte;
    try
    {
      localDeflaterOutputStream.write(paramArrayOfByte);
      // finish() flushes the last compressed block; without it toByteArray would return a
      // truncated stream.
      localDeflaterOutputStream.finish();
      arrayOfByte = localByteArrayOutputStream.toByteArray();
    }
    catch (Throwable localThrowable)
    {
      // Any failure, including an Error, gives null, which serialize passes on.
      arrayOfByte = null;
    }
    try
    {
      localByteArrayOutputStream.close();
      localDeflaterOutputStream.close();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return arrayOfByte;
  }
  
  public static FileEntry decryptRecord(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, FileEntry paramReportResult)
  {
    Context localContext = null;
    // Uses a null Context and false for the deserialize flag.
    return decryptRecordWithContext(localContext, paramArrayOfByte1, paramArrayOfByte2, paramReportResult, false);
  }
  
  public static FileEntry decryptRecordWithContext(Context paramContext, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, FileEntry paramReportResult, boolean paramBoolean)
  {
    // Empty or null ciphertext gives null before any decryption is tried.
    if ((paramArrayOfByte2 == null) || (paramArrayOfByte2.length == 0)) {
      return null;
    }
    byte[] arrayOfByte = decryptBytes(paramContext, paramArrayOfByte1, paramArrayOfByte2);
    if (arrayOfByte == null) {
      return null;
    }
    return SerializationUtil.deserialize(arrayOfByte, paramReportResult, paramBoolean);
  }
  
  public static byte[] decryptBytes(Context paramContext, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    byte[] arrayOfByte1;
    if ((paramArrayOfByte2 == null) || (paramArrayOfByte2.length == 0))
    {
      arrayOfByte1 = null;
      return arrayOfByte1;
    }
    byte[] arrayOfByte2;
    try
    {
      // Argument order is ciphertext first, then key, the reverse of decryptRecord's parameters.
      arrayOfByte2 = XteaCipher.decryptWithDefaultKey(paramArrayOfByte2, paramArrayOfByte1);
      if (arrayOfByte2 == null) {
        return null;
      }
    }
    catch (Exception localException)
    {
      return null;
    }
    // Inflation failure also yields null, so callers cannot tell it from a decryption failure.
    arrayOfByte1 = inflate(arrayOfByte2);
    return arrayOfByte1;
  }
}
