/*
 * A request record with a required MessageHeader at tag 0 and an optional timestamp, label and
 * byte payload at tags 1 to 3.
 */
package selbeno;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class RequestBundle
  extends FileEntry
{
  static MessageHeader defaultRequest = new MessageHeader();
  /**
   * This one-byte array serves as the sample on read that tells the decoder tag 3 holds a byte
   * array.
   */
  static byte[] emptyBytes = new byte[1];
  public MessageHeader request = null;
  public long timestamp = 0L;
  public String label = "";
  public byte[] payload = null;
  
  static
  {
    emptyBytes[0] = 0;
  }
  
  @Override
  public FileEntry newInit()
  {
    return new RequestBundle();
  }
  
  @Override
  public void readFrom(JceInputStream input)
  {
    // Tag 0 must be present; defaultRequest is the sample that picks MessageHeader as the struct
    // type.
    this.request = ((MessageHeader)input.read(defaultRequest, 0, true));
    this.timestamp = input.read(this.timestamp, 1, false);
    this.label = input.readString(2, false);
    this.payload = input.read(emptyBytes, 3, false);
  }
  
  @Override
  public void writeTo(JceOutputStream output)
  {
    // request is always written because readFrom requires tag 0.
    output.write(this.request, 0);
    // A zero timestamp is omitted, which matches the read default of zero.
    if (this.timestamp != 0L) {
      output.write(this.timestamp, 1);
    }
    if (this.label != null) {
      output.write(this.label, 2);
    }
    if (this.payload != null) {
      output.write(this.payload, 3);
    }
  }
}
