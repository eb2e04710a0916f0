package ephp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.tencent.ep.conch.api.Conch;
import com.tencent.ep.hotpatch.api.HotPatchManager;
import com.tencent.ep.hotpatch.api.service.HotPatchResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.protocol.JceStructUtil;
import app.protocol.RecordingShark;
import galnonia.ConchBatch;
import galnonia.ConchListMessage;
import galnonia.DetailedRecord;
import galnonia.FeatureBatch;
import galnonia.StringBatch;

/**
 * Conch 6009 push -> patch download (loopback HTTP, MD5) -> stand-in Tinker merge -> result
 * service -> conch result report (cmd 21).
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (instrumentedPackages makes a separate class loader): StartupTest's App start leaves
// the hot-patch manager and conch statics already set up for another application.
@Config(application = Application.class, instrumentedPackages = "ephp")
public class HotPatchFlowTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static byte[] patchZip(String tinkerId, byte[] content, String listedMd5) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("patch.meta"));
            zip.write(("tinker_id=" + tinkerId + "\n" + listedMd5 + " classes.dex\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(content);
        }
        return bytes.toByteArray();
    }

    @Test
    public void conchPushDownloadsMergesAndReportsPatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] dex = "patched classes".getBytes(StandardCharsets.UTF_8);
        byte[] patch = patchZip("tinker_id_130", dex, SharePatchFileUtil.getMD5(new ByteArrayInputStream(dex)));
        String patchMd5 = SharePatchFileUtil.getMD5(new ByteArrayInputStream(patch));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/patch.zip", exchange -> {
            exchange.sendResponseHeaders(200, patch.length);
            exchange.getResponseBody().write(patch);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/patch.zip";

        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(256);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        RecordingShark.install(app);
        ApplicationLike appLike = new ApplicationLike(app, 0, false, 0, 0, null) {
        };
        HotPatchManager.install(app, appLike, true, "1");
        HotPatchManager.init();
        for (int i = 0; i < 50 && RecordingShark.conchPush == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull("conch push registered", RecordingShark.conchPush);

        StringBatch args = new StringBatch();
        args.names = new ArrayList<>(Arrays.asList("1", "1", "tinker_id_130", "2", url, "1", patchMd5));
        Conch conch = new Conch();
        conch.cmdId = 6009;
        conch.conchSeqno = 7;
        conch.params = JceStructUtil.toJceBytes(args);
        ConchBatch task = new ConchBatch();
        task.beginTime = 42;
        task.endTime = 3;
        task.conches = new ArrayList<>(Arrays.asList(conch));
        ConchListMessage push = new ConchListMessage();
        push.conches = new ArrayList<>(Arrays.asList(task));
        RecordingShark.conchPush.getResult(1, 100L, 10010,
                JceStructUtil.readJceStruct(JceStructUtil.toJceBytes(push), new ConchListMessage(), false));

        Intent result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(100);
            result = shadowOf(app).getNextStartedService();
        }
        assertNotNull("merge result service started", result);
        Robolectric.buildService(HotPatchResultService.class, result).create().startCommand(0, 1);

        DetailedRecord merged = null;
        for (int i = 0; i < 50 && merged == null; i++) {
            Thread.sleep(100);
            for (FeatureBatch batch : RecordingShark.sentWith(21, new FeatureBatch())) {
                for (DetailedRecord r : batch.features) {
                    if (r.type == 12 && r.otherTypeResult == 1) {
                        merged = r;
                    }
                }
            }
        }
        assertNotNull("merge result reported with cmd 21", merged);
        assertEquals(42, merged.configVersion);
        assertEquals(6009, merged.conchCmdId);
        assertEquals(7, merged.conchSeqNo);
        File dex2 = new File(app.getFilesDir(), "tinker/patch-" + patchMd5 + "/classes.dex");
        assertTrue("patch merged", dex2.isFile());
    }
}
