/*
 * Wire record that holds a list of FeatureInfo entries under tag 0. readFrom requires that tag and
 * decodes the elements by following the sample list, and writeTo emits vecFeature unconditionally.
 */
package com.tencent.ep.featurereport.Protocol.Feature;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class CSFeature extends FileEntry {
    public ArrayList<FeatureInfo> vecFeature = null;
    /**
     * One-element sample list whose empty FeatureInfo tells read which element type to decode for
     * tag 0.
     */
    static ArrayList <FeatureInfo> defaultFeatures = new ArrayList<FeatureInfo>();

    static {
        FeatureInfo featureInfo = new FeatureInfo();
        defaultFeatures.add(featureInfo);
    }

    @Override
    public FileEntry newInit() {
        return new CSFeature();
    }
    @Override
    public void readFrom(JceInputStream inputStream) {
        vecFeature = (ArrayList<FeatureInfo>) inputStream.read((Object) defaultFeatures,0, true);
    }
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(vecFeature, 0);
    }
}
