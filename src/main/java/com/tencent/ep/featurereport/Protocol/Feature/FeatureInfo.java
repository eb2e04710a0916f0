/*
 * Wire record for one feature event. Tags 0 and 1 (featureId and timestamp) are required, and tags
 * 2 to 6 are optional. writeTo skips each optional field that still holds its initial value.
 * readFrom passes each field's current value to read as its fallback, so on a fresh instance those
 * initial values are the fallbacks.
 */
package com.tencent.ep.featurereport.Protocol.Feature;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class FeatureInfo extends FileEntry {
    public int featureId = 0;
    public int timestamp = 0;
    /**
     * Starts at 1, not 0; writeTo omits tag 2 when count is 1, and readFrom's fallback on a new
     * instance is this 1.
     */
    public int count = 1;
    public ArrayList<Integer> intValues = null;
    public ArrayList<String> strValues = null;
    public int pluginId = 0;
    public int pluginVer = 0;

    /**
     * Sample lists, one holding a 0 and one holding an empty string, that give read the element
     * types for tags 3 and 4.
     */
    static ArrayList <Integer> defaultIntValues = new ArrayList<Integer>();
    static ArrayList <String> defaultStrValues;

    static {
        Integer defaultInt = 0;
        defaultIntValues.add(defaultInt);

        defaultStrValues = new ArrayList<String>();
        String defaultString = "";
        defaultStrValues.add(defaultString);
    }

    @Override
    public FileEntry newInit() {
        return new FeatureInfo();
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Tag numbers and order mirror writeTo one for one; only featureId and timestamp are read
        // as required.
        featureId = inputStream.read(featureId, 0, true);
        timestamp = inputStream.read(timestamp,1, true);
        count = inputStream.read(count,2, false);
        intValues = (ArrayList<Integer>)inputStream.read((Object) defaultIntValues,3, false);
        strValues = (ArrayList<String>)inputStream.read((Object) defaultStrValues,4, false);
        pluginId = inputStream.read(pluginId, 5, false);
        pluginVer = inputStream.read(pluginVer, 6, false);
    }
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(featureId,0);
        jceOutputStream.write(timestamp,1);
        // Example: with count 1 nothing is written for tag 2; with count 3, tag 2 carries 3.
        if (count != 1) {
            jceOutputStream.write(count, 2);
        }
        // Null lists and zero plugin fields are left out, matching their optional reads.
        if (null != intValues) {
            jceOutputStream.write(intValues, 3);
        }
        if (null != strValues) {
            jceOutputStream.write(strValues, 4);
        }
        if (0 != pluginId) {
            jceOutputStream.write(pluginId, 5);
        }
        if (0 != pluginVer) {
            jceOutputStream.write(pluginVer, 6);
        }
    }
}
