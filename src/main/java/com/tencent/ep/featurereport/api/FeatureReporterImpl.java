/*
 * Implements the reporter by forwarding each call to a static FeatureTunnelHelper method, always
 * with 0 and 0 as the first two arguments; the class keeps no state. clear goes to
 * ReportTrigger.triggerReport instead of the helper.
 */
package com.tencent.ep.featurereport.api;

import java.util.ArrayList;

import app.protocol.FeatureTunnelHelper;
import app.protocol.ReportTrigger;

public class FeatureReporterImpl implements FeatureReporter {
    @Override
    public void reportFeature(int featureId, int timeStamp) {
        FeatureTunnelHelper.send(0, 0, featureId, timeStamp);
    }

    @Override
    public void reportFeatureWithCount(int featureId, int count, int value) {
        FeatureTunnelHelper.sendIntValueWithType(0,0,featureId,count,value);
    }

    @Override
    public void reportFeatureOnce(int featureId, int timeStamp) {
        // timeStamp is passed in the value position of sendIntValue, not in the position used by
        // send.
        FeatureTunnelHelper.sendIntValue(0,0,featureId,timeStamp);
    }

    @Override
    public void reportIntValues(int featureId, ArrayList<Integer> valueList) {
        // Uses a fixed mask of 8; reportIntValuesWithFlag is the same call with a mask chosen by
        // the caller.
        FeatureTunnelHelper.sendIntList(0,0,featureId,valueList,8);
    }

    @Override
    public void reportIntValuesWithFlag(int featureId, ArrayList<Integer> valueList, int mask) {
        FeatureTunnelHelper.sendIntList(0,0,featureId,valueList,mask);
    }

    @Override
    public void reportFeatureString(int featureId, String valString, int value) {
        FeatureTunnelHelper.sendString(0,0,featureId,valString,value);
    }

    @Override
    public void reportStrValues(int featureId, ArrayList<String> valueList, int mask) {
        FeatureTunnelHelper.sendStringList(0,0,featureId,valueList,mask);
    }

    @Override
    public void flush() {
        FeatureTunnelHelper.flush();
    }

    @Override
    public void clear() {
        // Triggers a report through ReportTrigger and does not call any FeatureTunnelHelper
        // method.
        ReportTrigger.triggerReport();
    }

}
