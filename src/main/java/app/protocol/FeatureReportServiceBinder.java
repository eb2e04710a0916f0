/*
 * Binds FeatureReporter to FeatureReporterImpl during ServiceLocator.init; StatReporter later
 * resolves it through ServiceLocator.
 */
package app.protocol;

import com.tencent.ep.featurereport.api.FeatureReporter;
import com.tencent.ep.featurereport.api.FeatureReporterImpl;

public class FeatureReportServiceBinder {
    public static void register() {
        ServiceLocator.registerService(FeatureReporter.class, FeatureReporterImpl.class);
    }
}
