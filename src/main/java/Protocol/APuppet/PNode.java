/*
 * Serializes a node descriptor over tags 0 to 10: class name, text list, parent level and name,
 * action, package, uri, intentType, bundles and flags. Each tag is optional on read. On write,
 * each tag is skipped when its field is null or equals its declared default. PAction embeds one
 * node at tag 21 and a list of them at tag 22.
 */
package Protocol.APuppet;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class PNode extends FileEntry {

    /**
     * Sample lists for tags 2 and 9, each with a single element, shared by every readFrom call.
     */
    static ArrayList<String> defaultTexts = new ArrayList<String>();
    static {
        defaultTexts.add("");
    }

    static ArrayList<PBundleKV> defaultBundles = new ArrayList<PBundleKV>();
    static {
        PBundleKV bundle = new PBundleKV();
        defaultBundles.add(bundle);
    }

    public String className = "";
    /**
     * Defaults to 3 rather than 0. writeTo compares against 3 and readFrom relies on it as its
     * default, so changing the value alters how streams without tag 1 decode.
     */
    public int textType = 3;
    public ArrayList<String> text = null;
    public int parentLevel = 0;
    public String parentName = "";
    public String action = "";
    public String pkgName = "";
    public String uri = "";
    public String intentType = "";
    public ArrayList<PBundleKV> bundle = null;
    public int flags = 0;

    public PNode()
    {
    }

    public FileEntry newInit()
    {
        return new PNode();
    }

    public void readFrom(JceInputStream is)
    {
        this.className  = is.readString(0, false);
        // Worked example: writing a node whose textType is 3 produces no tag 1. A fresh instance
        // reading that stream passes 3 as the default here and ends with 3 again. A textType of 0,
        // in contrast, is written explicitly.
        this.textType  = is.read(this.textType, 1, false);
        // The raw ArrayList casts make these unchecked assignments to the typed fields.
        this.text = (ArrayList)is.read((Object) defaultTexts, 2, false);
        this.parentLevel = is.read(this.parentLevel, 3, false);
        this.parentName  = is.readString(4, false);
        this.action = is.readString(5, false);
        this.pkgName = is.readString(6, false);
        this.uri  = is.readString(7, false);
        this.intentType = is.readString(8, false);
        this.bundle = (ArrayList)is.read((Object) defaultBundles, 9, false);
        this.flags = is.read(this.flags, 10, false);
    }

    public void writeTo(JceOutputStream os)
    {
        String className;
        if((className = this.className) != null) {
            os.write(className, 0);
        }
        // Compared against 3, not 0, to match the field's declared default.
        if(3 != this.textType) {
            os.write(this.textType, 1);
        }
        if(this.text != null) {
            os.write(this.text, 2);
        }
        if(this.parentLevel != 0) {
            os.write(this.parentLevel, 3);
        }
        if(this.parentName != null) {
            os.write(this.parentName, 4);
        }
        if(this.action != null) {
            os.write(this.action, 5);
        }
        if(this.pkgName != null) {
            os.write(this.pkgName, 6);
        }
        if(this.uri != null) {
            os.write(this.uri, 7);
        }
        if(this.intentType != null) {
            os.write(this.intentType, 8);
        }
        if(this.bundle != null) {
            os.write(this.bundle, 9);
        }
        if(this.flags != 0) {
            os.write(this.flags, 10);
        }
    }
}
