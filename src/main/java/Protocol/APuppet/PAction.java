/*
 * Serializes one action record to and from a tagged binary stream, with each field bound to a
 * fixed numeric tag from 0 to 22. readFrom reads every tag as optional. For each read it hands the
 * stream either the field's current value or a shared static sample object as the default. writeTo
 * emits the tags in ascending order but skips reference fields that are null and several ints that
 * are 0. Nested data travels as lists of PBundleKV entries and PNode descriptors, which serialize
 * themselves the same way. The static samples are built once in the class initializer, before any
 * instance can read.
 */
package Protocol.APuppet;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class PAction extends FileEntry {

   //默认的Bundle格式
    static ArrayList<PBundleKV> defaultBundles = new ArrayList<>();
    static ArrayList<String> defaultTexts;
    static ArrayList<String> defaultMonitorPkgs;
    static ArrayList<String> defaultText2s;
    /**
     * Sample node for tag 21; unlike the other samples it is a single object rather than a list.
     */
    static PNode defaultIgnoreNode;
    static ArrayList<PNode> defaultExtendNodes;

    static {
        // Each sample is filled here once, at class load, so it is populated before any readFrom
        // can pass it.
        PBundleKV bundle = new PBundleKV();
        defaultBundles.add(bundle);

        defaultTexts = new ArrayList<String>();
        defaultTexts.add("");

        defaultMonitorPkgs = new ArrayList<String>();
        defaultMonitorPkgs.add("");

        defaultText2s = new ArrayList<String>();
        defaultText2s.add("");

        defaultIgnoreNode = new PNode();

        defaultExtendNodes = new ArrayList<PNode>();
        PNode node = new PNode();
        defaultExtendNodes.add(node);
    }

    public int actionId = 0;
    public String className = "";
    public boolean ignoreOnFail = false;
    public String tags = "";
    public String action = "";  //动作名字
    public String pkgName = "";
    public String uri = "";
    /**
     * Stays null until readFrom fills it or a caller assigns a list; while it is null, writeTo
     * leaves tag 7 out.
     */
    public ArrayList<PBundleKV> bundle = null;
    public int flags = 0;
    public int textType = 0;
    public ArrayList<String> text = null;
    public int ignoreState = 0;
    public String scrollClsName = "";
    public String parentName = "";
    public int globalAction = 0;
    public String intentType = "";
    public int monitorEvent = 0;
    public ArrayList<String> monitorPkg = null;
    public int overtime = 0;
    public ArrayList<String> text2 = null;
    public int delaytime = 0;
    /**
     * Single nested node at tag 21, read with defaultIgnoreNode as its sample.
     */
    public PNode ignoreIfExistBrother = null;
    public ArrayList<PNode> extendNodes = null;

    public PAction() {
    }

    @Override
    public FileEntry newInit()
    {
        // Returns a new instance holding only the declared defaults; nothing from this object
        // carries over.
        return new PAction();
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each scalar read is given the field's current value as its default, which on a fresh
        // instance is 0 or false. Strings go through readString, which takes no default argument.
        this.actionId = jceInputStream.read(this.actionId, 0, false);
        this.className = jceInputStream.readString(1, false);
        this.ignoreOnFail = jceInputStream.read(this.ignoreOnFail, 2, false);
        this.tags = jceInputStream.readString(3, false);
        this.action = jceInputStream.readString(4, false);
        this.pkgName = jceInputStream.readString(5, false);
        this.uri = jceInputStream.readString(6, false);
        // The cast restores the generic list type from the Object that read returns.
        this.bundle = (ArrayList<PBundleKV>)jceInputStream.read((Object) defaultBundles, 7, false);
        this.flags = jceInputStream.read(this.flags, 8, false);
        this.textType = jceInputStream.read(this.textType, 9, false);
        this.text = (ArrayList<String>)jceInputStream.read((Object) defaultTexts, 10, false);
        this.ignoreState = jceInputStream.read(this.ignoreState, 11, false);
        this.scrollClsName = jceInputStream.readString(12, false);
        this.parentName = jceInputStream.readString(13, false);
        this.globalAction = jceInputStream.read(this.globalAction, 14, false);
        this.intentType = jceInputStream.readString(15, false);
        this.monitorEvent = jceInputStream.read(this.monitorEvent, 16, false);
        this.monitorPkg = (ArrayList<String>)jceInputStream.read((Object) defaultMonitorPkgs, 17, false);
        this.overtime = jceInputStream.read(this.overtime, 18, false);
        this.text2 = (ArrayList<String>)jceInputStream.read((Object) defaultText2s, 19, false);
        this.delaytime = jceInputStream.read(this.delaytime, 20, false);
        this.ignoreIfExistBrother = (PNode)jceInputStream.read(defaultIgnoreNode, 21, false);
        this.extendNodes = (ArrayList<PNode>)jceInputStream.read((Object) defaultExtendNodes, 22, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // actionId, ignoreOnFail, textType and globalAction are written on every call. flags,
        // ignoreState, monitorEvent, overtime and delaytime are skipped when 0. A fresh reader
        // then falls back to 0 for them, so a 0 and an omitted tag read back the same.
        jceOutputStream.write(this.actionId, 0);
        // String fields start as empty strings, so a null here arises only if null was assigned;
        // the check keeps that tag out of the stream.
        if (this.className != null) {
            jceOutputStream.write(this.className, 1);
        }
        jceOutputStream.write(this.ignoreOnFail, 2);
        if (this.tags != null) {
            jceOutputStream.write(this.tags, 3);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 4);
        }
        if (this.pkgName != null) {
            jceOutputStream.write(this.pkgName, 5);
        }
        if (this.uri != null) {
            jceOutputStream.write(this.uri, 6);
        }
        if (this.bundle != null) {
            jceOutputStream.write(this.bundle, 7);
        }
        if (this.flags != 0) {
            jceOutputStream.write(this.flags, 8);
        }
        jceOutputStream.write(this.textType, 9);
        if (this.text != null) {
            jceOutputStream.write(this.text, 10);
        }
        if (this.ignoreState != 0) {
            jceOutputStream.write(this.ignoreState, 11);
        }
        if (this.scrollClsName != null) {
            jceOutputStream.write(this.scrollClsName, 12);
        }
        if (this.parentName != null) {
            jceOutputStream.write(this.parentName, 13);
        }
        jceOutputStream.write(this.globalAction, 14);
        if (this.intentType != null) {
            jceOutputStream.write(this.intentType, 15);
        }
        if (this.monitorEvent != 0) {
            jceOutputStream.write(this.monitorEvent, 16);
        }
        if(this.monitorPkg != null) {
            jceOutputStream.write(this.monitorPkg, 17);
        }
        if (this.overtime != 0) {
            jceOutputStream.write(this.overtime, 18);
        }
        if (this.text2 != null) {
            jceOutputStream.write(this.text2, 19);
        }
        if (this.delaytime != 0) {
            jceOutputStream.write(this.delaytime, 20);
        }
        if (this.ignoreIfExistBrother != null) {
            jceOutputStream.write(this.ignoreIfExistBrother, 21);
        }
        if (this.extendNodes != null) {
            jceOutputStream.write(this.extendNodes, 22);
        }
    }
}
