/*
 * Gives static shortcuts that look up the featurereport FeatureReporter service through
 * ServiceLocator on each call and pass their arguments straight to the matching report method. The
 * service is named by its full name because this class has the same simple name.
 */
package epac;

import java.util.ArrayList;

import app.protocol.ServiceLocator;

public class FeatureReporter {

    public static void reportText(int featureId, String str, int worldId) {
        ServiceLocator.getService(com.tencent.ep.featurereport.api.FeatureReporter.class).reportFeatureString(featureId, str, worldId);
    }

    public static void reportTextList(int featureId, ArrayList<String> strings, int worldId) {
        ServiceLocator.getService(com.tencent.ep.featurereport.api.FeatureReporter.class).reportStrValues(featureId, strings, worldId);
    }

    public static void reportValue(int featureId, int num) {
        ServiceLocator.getService(com.tencent.ep.featurereport.api.FeatureReporter.class).reportFeatureOnce(featureId, num);
    }

    public static void reportFlag(int featureId, int worldId) {
        // AccountStore.getAccountId calls reportFlag to record an account id mismatch.
        ServiceLocator.getService(com.tencent.ep.featurereport.api.FeatureReporter.class).reportFeature(featureId, worldId);
    }

    public static void reportIntList(int featureId, ArrayList<Integer> ints) {
        ServiceLocator.getService(com.tencent.ep.featurereport.api.FeatureReporter.class).reportIntValues(featureId, ints);
    }
}
