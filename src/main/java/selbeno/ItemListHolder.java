package selbeno;

import java.util.ArrayList;

import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;
import app.protocol.FileEntry;

public final class ItemListHolder
  extends FileEntry
{
  // Sample list whose element tells the decoder the element type.
  static ArrayList<WireItem> defaultList = new ArrayList();
  /**
   * Stays null until readFrom runs; writeTo passes it to the stream as is.
   */
  public ArrayList<WireItem> values = null;
  
  static
  {
    // The single WireItem only shows the decoder which struct to build for each element.
    WireItem sample = new WireItem();
    defaultList.add(sample);
  }
  
  @Override
  public FileEntry newInit()
  {
    return new ItemListHolder();
  }
  
  @Override
  public void readFrom(JceInputStream input)
  {
    this.values = ((ArrayList)input.read((Object)defaultList, 0, true));
  }
  
  @Override
  public void writeTo(JceOutputStream output)
  {
    output.write(this.values, 0);
  }
}
