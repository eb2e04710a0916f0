/*
 * Wire record that carries a list of integer ids under tag 0. readFrom treats the tag as optional,
 * and writeTo leaves the tag out while idValues is null.
 */
package com.tencent.ep.featurereport.Protocol.Feature;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class FeatureBlackList extends FileEntry {
    public ArrayList<Integer> idValues = null;

    /**
     * Sample list holding a single zero Integer, which gives read the element type for tag 0.
     */
    static ArrayList <Integer> defaultIdValues = new ArrayList<Integer>();

    static {
        Integer ids = 0;

        defaultIdValues.add(ids);
    }

    @Override
    public FileEntry newInit() {
        return new FeatureBlackList();
    }
    @Override
    public void readFrom(JceInputStream inputStream) {
        idValues = (ArrayList<Integer>) inputStream.read((Object) defaultIdValues,0, false);
    }
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {

        // The tag is optional on read, so a null list is skipped rather than written.
        if (null !=  idValues ) {
            jceOutputStream.write( idValues, 0);
        }
    }
}
