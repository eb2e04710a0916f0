package com.tencent.ep.baseapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.tencent.ep.featurereport.Protocol.Feature.CSFeature;
import com.tencent.ep.featurereport.Protocol.Feature.FeatureInfo;
import com.tencent.ep.featurereport.api.FeatureReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.protocol.RecordingShark;
import app.protocol.ServiceLocator;

/**
 * A feature reported through FeatureReporter is stored by the feature tunnel and sent with cmd
 * 3651 when ReportHelper flushes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportHelperTest {
    @Test
    public void flushedFeatureReachesBackend() throws Exception {
        RecordingShark.install(RuntimeEnvironment.getApplication());
        ServiceLocator.getService(FeatureReporter.class).reportFeatureString(500201, "7;true;", 1);
        ReportHelper.reportData();

        FeatureInfo sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(100);
            // The tunnel sends 10 s after a flush, by the looper clock.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            for (CSFeature req : RecordingShark.sentWith(3651, new CSFeature())) {
                for (FeatureInfo f : req.vecFeature) {
                    if (f.featureId == 500201) {
                        sent = f;
                    }
                }
            }
        }
        assertNotNull("feature 500201 sent with cmd 3651", sent);
        assertEquals("7;true;", sent.strValues.get(0));
    }
}
