/*
 * Converts a struct to stored bytes and back. serialize encodes the struct through
 * SerializationUtil and deflates it, and encryptRecordWithContext encrypts that compressed form
 * with XteaCipher and the given key. The reverse path runs through decryptRecordWithContext:
 * decryptBytes decrypts and inflates, and then the result is decoded into the supplied template.
 * Each step reports failure by returning null rather than throwing, so callers must check for null
 * at every level.
 */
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

public class ProfileCodec
{
  public static byte[] toBytes(String hex)
  {
    return HexUtil.fromHex(hex);
  }
  
  private static byte[] inflate(byte[] compressed)
  {
    ByteArrayInputStream input = new ByteArrayInputStream(compressed);
    InflaterInputStream inflater = new InflaterInputStream(input);
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try
    {
      int i;
      // Reads one byte at a time until the stream returns -1 at its end; any inflate error, such
      // as input that is not zlib data, goes to the catch and yields null.
      while ((i = inflater.read()) != -1) {
        output.write(i);
      }
      byte[] result = output.toByteArray();
      return result;
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      try
      {
        input.close();
        inflater.close();
        output.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public static byte[] encryptRecord(byte[] key, FileEntry record)
  {
    // The context stays null, and the encrypt path never reads it.
    Context context = null;
    return encryptRecordWithContext(context, key, record);
  }
  
  public static byte[] encryptRecordWithContext(Context context, byte[] key, FileEntry record)
  {
    if (record == null) {
      return null;
    }
    byte[] serialized = serialize(record);
    if (serialized == null) {
      return null;
    }
    return XteaCipher.encryptWithDefaultKey(serialized, key);
  }
  
  public static byte[] serialize(FileEntry record)
  {
    if (record == null) {
      return null;
    }
    byte[] serialized = SerializationUtil.serialize(record);
    byte[] compressed = deflate(serialized);
    if (compressed == null) {
      return null;
    }
    return compressed;
  }
  
  private static byte[] deflate(byte[] data)
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    DeflaterOutputStream deflater = new DeflaterOutputStream(output);
    byte[] result;
    try
    {
      deflater.write(data);
      // finish() writes the remaining compressed data into output before toByteArray; without it
      // the result would be cut short.
      deflater.finish();
      result = output.toByteArray();
    }
    catch (Throwable t)
    {
      result = null;
    }
    try
    {
      output.close();
      deflater.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  public static FileEntry decryptRecord(byte[] key, byte[] encrypted, FileEntry template)
  {
    Context context = null;
    // Passes a null context, which decryptBytes never reads, and false for newInstance.
    return decryptRecordWithContext(context, key, encrypted, template, false);
  }
  
  public static FileEntry decryptRecordWithContext(Context context, byte[] key, byte[] encrypted, FileEntry template, boolean newInstance)
  {
    if ((encrypted == null) || (encrypted.length == 0)) {
      return null;
    }
    byte[] decrypted = decryptBytes(context, key, encrypted);
    if (decrypted == null) {
      return null;
    }
    return SerializationUtil.deserialize(decrypted, template, newInstance);
  }
  
  public static byte[] decryptBytes(Context context, byte[] key, byte[] encrypted)
  {
    byte[] result;
    if ((encrypted == null) || (encrypted.length == 0))
    {
      result = null;
      return result;
    }
    byte[] decrypted;
    try
    {
      // XteaCipher can signal a failure either with a null return or with an exception, and both
      // cases end as null here.
      decrypted = XteaCipher.decryptWithDefaultKey(encrypted, key);
      if (decrypted == null) {
        return null;
      }
    }
    catch (Exception e)
    {
      return null;
    }
    // The decrypted bytes are expected to be deflated, as serialize produces them.
    result = inflate(decrypted);
    return result;
  }
}
