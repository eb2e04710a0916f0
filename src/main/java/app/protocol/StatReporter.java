/*
 * Static shortcuts that resolve FeatureReporter through ServiceLocator on every call and forward
 * the arguments unchanged, so they rely on ServiceLocator.init having bound FeatureReporterImpl.
 */
package app.protocol;

import com.tencent.ep.featurereport.api.FeatureReporter;

public class StatReporter {
    public static void reportFeature(int index, String value, int flag) {
        FeatureReporter reporter = ServiceLocator.getService(FeatureReporter.class);
        reporter.reportFeatureString(index, value, flag);
    }

    public static void flush() {
        ServiceLocator.getService(FeatureReporter.class).flush();
    }

    public static void reportFeatureSimple(int index, int value) {
        FeatureReporter reporter = ServiceLocator.getService(FeatureReporter.class);
        reporter.reportFeature(index, value);
    }
}
