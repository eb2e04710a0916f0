package monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.ep.conch.api.Conch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.protocol.JceStructUtil;
import app.protocol.RecordingShark;
import galnonia.ConchBatch;
import galnonia.ConchListMessage;
import galnonia.StringBatch;

/**
 * Monitor events go out with cmd 560 only once the sampling strategy (conch 2211) selects the
 * device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorCoreTest {
    private static void pushStrategy(int percentage) {
        StringBatch args = new StringBatch();
        args.names = new ArrayList<>(Arrays.asList(String.valueOf(percentage)));
        Conch conch = new Conch();
        conch.cmdId = 2211;
        conch.params = JceStructUtil.toJceBytes(args);
        ConchBatch task = new ConchBatch();
        task.conches = new ArrayList<>(Arrays.asList(conch));
        ConchListMessage push = new ConchListMessage();
        push.conches = new ArrayList<>(Arrays.asList(task));
        RecordingShark.conchPush.getResult(1, 1L, 10010, push);
    }

    private static List<ReportBatch> waitFor560(int ms) throws InterruptedException {
        List<ReportBatch> sent = RecordingShark.sentWith(560, new ReportBatch());
        for (int i = 0; i < ms / 100 && sent.isEmpty(); i++) {
            Thread.sleep(100);
            sent = RecordingShark.sentWith(560, new ReportBatch());
        }
        return sent;
    }

    @Test
    public void eventsAreSentOnlyAfterStrategyEnablesReporting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingShark.install(app);
        MonitorCore core = MonitorCore.getInstance();
        core.init(app, "edu", "130");

        core.report("edu", "onCall", "off", 1, 2);
        assertTrue("nothing sent while reporting is off", waitFor560(1000).isEmpty());

        pushStrategy(100);
        Thread.sleep(500);
        core.report("edu", "onCall", "on", 1, 2);
        List<ReportBatch> sent = waitFor560(5000);
        assertEquals(1, sent.size());
        ReportRecord record = sent.get(0).items.get(0);
        assertEquals(Arrays.asList("edu", "130", "edu", "130", "onCall", "on"), record.stringFields);
    }
}
