package com.tencent.ep.featurereport.api;

import java.util.ArrayList;

import app.protocol.FeatureReportApi;
import app.protocol.ReportTrigger;

/**
 * Every call forwards with the first two arguments fixed at 0.
 */
public class FeatureReporterImpl implements FeatureReporter {
    @Override
    public void reportFeature(int featureId, int timeStamp) {
        FeatureReportApi.reportFeature(0, 0, featureId, timeStamp);
    }

    @Override
    public void reportFeatureWithCount(int featureId, int count, int value) {
        FeatureReportApi.reportFeatureWithCount(0,0,featureId,count,value);
    }

    @Override
    public void reportFeatureOnce(int featureId, int timeStamp) {
        FeatureReportApi.reportFeatureOnce(0,0,featureId,timeStamp);
    }

    @Override
    public void reportIntValues(int featureId, ArrayList<Integer> valueList) {
        FeatureReportApi.reportIntValues(0,0,featureId,valueList);
    }

    @Override
    public void reportIntValuesWithFlag(int featureId, ArrayList<Integer> valueList, int mask) {
        FeatureReportApi.reportIntValuesWithFlag(0,0,featureId,valueList,mask);
    }

    @Override
    public void reportFeatureString(int featureId, String valString, int value) {
        FeatureReportApi.reportFeatureString(0,0,featureId,valString,value);
    }

    @Override
    public void reportStrValues(int featureId, ArrayList<String> valueList, int mask) {
        FeatureReportApi.reportStrValues(0,0,featureId,valueList,mask);
    }

    @Override
    public void flush() {
        FeatureReportApi.flush();
    }

    @Override
    public void clear() {
        ReportTrigger.triggerReport();
    }

}
