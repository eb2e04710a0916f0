/*
 * Wraps a list of PAction records together with version, adaptCode, a tag string and service flags
 * at tags 0 to 4. readFrom treats all five tags as optional and reads the list using a one-element
 * sample. writeTo omits any field that is 0 or null.
 */
package Protocol.APuppet;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class PActionList extends FileEntry{

    /**
     * Sample list for tag 2, holding one default PAction and shared by every instance's readFrom.
     */
    static ArrayList<PAction> defaultActions = new ArrayList<PAction>();

    static {
        PAction action = new PAction();
        defaultActions.add(action);
    }

    public int version = 0;
    public int adaptCode = 0;
    public ArrayList<PAction> actionList = null;
    public String tag = "";
    public int serviceFlags = 0;

    public PActionList() {
    }

    @Override
    public FileEntry newInit() {
        return new PActionList();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.version = jceInputStream.read(this.version, 0, false);
        this.adaptCode = jceInputStream.read(this.adaptCode, 1, false);
        this.actionList = (ArrayList<PAction>)jceInputStream.read((Object) defaultActions, 2, false);
        this.tag = jceInputStream.readString(3, false);
        this.serviceFlags = jceInputStream.read(this.serviceFlags, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // version is omitted when it is 0, so a list with version 0 carries no tag 0 at all; a
        // fresh reader then keeps its default 0.
        if(this.version != 0) {
            jceOutputStream.write(this.version, 0);
        }
        if (this.adaptCode != 0) {
            jceOutputStream.write(this.adaptCode, 1);
        }
        if (this.actionList != null) {
            jceOutputStream.write(this.actionList, 2);
        }
        if (this.tag != null) {
            jceOutputStream.write(this.tag, 3);
        }
        if(this.serviceFlags != 0) {
            jceOutputStream.write(this.serviceFlags, 4);
        }
    }
}
