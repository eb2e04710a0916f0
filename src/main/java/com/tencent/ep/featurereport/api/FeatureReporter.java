/*
 * Contract for reporting feature events by id. A report can be plain, carry a count, or carry int
 * or string payloads, and the contract also has flush and clear hooks.
 */
package com.tencent.ep.featurereport.api;

import java.util.ArrayList;

public interface FeatureReporter {
    void reportFeature(int featureId, int timeStamp);

    void reportFeatureWithCount(int featureId, int count, int value);

    void reportFeatureOnce(int featureId, int timeStamp);

    /**
     * The two list methods differ only in the mask: here it is fixed by the implementation, and in
     * the next method the caller chooses it.
     */
    void reportIntValues(int featureId, ArrayList<Integer> valueList);

    void reportIntValuesWithFlag(int featureId, ArrayList<Integer> valueList, int mask);


    void reportFeatureString(int featureId, String valString, int value);

    void reportStrValues(int featureId, ArrayList<String> valueList, int mask);

    void flush();

    void clear();
}
