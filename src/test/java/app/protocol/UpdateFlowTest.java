package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.ep.conch.api.Conch;
import com.tencent.ep.conch.api.ConchPushInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.UpdateBackend;
import ixderex.ConchUpdateManager;
import ixderex.UpdateCallback;

/**
 * Self update against the stand-in update service: its conch 200 offer goes through
 * ConchUpdateManager, the newer version is offered with URL and MD5, and the download of that URL
 * (DownloadBinder + downloader stand-in) completes with the offered MD5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateFlowTest {
    private UpdateBackend backend;

    static class MemStore implements TaskStore<AppDownloadTask> {
        public List<AppDownloadTask> getTasks() {
            return new ArrayList<>();
        }
        public boolean addTasks(List<AppDownloadTask> t) {
            return true;
        }
        public boolean insertTasks(List<AppDownloadTask> t, int p) {
            return true;
        }
        public boolean addTask(AppDownloadTask t) {
            return true;
        }
        public boolean removeTasks(List<AppDownloadTask> t) {
            return true;
        }
        public boolean removeTask(AppDownloadTask t) {
            return true;
        }
    }

    @After
    public void tearDown() throws Exception {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void offeredNewerVersionDownloadsWithItsMd5() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingShark.install(app);
        File dir = Files.createTempDirectory("upd").toFile();
        byte[] apk = new byte[300000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        Files.write(new File(dir, "new.apk").toPath(), apk);
        File props = new File(dir, "update.properties");
        Files.write(props.toPath(), "versionCode=200\nmajor=2\nminor=1\nbuild=3\napk=new.apk\ntitle=T\nnotes=N\n".getBytes());
        backend = new UpdateBackend(props);
        backend.startFileServer();

        ConchUpdateManager updates = ConchUpdateManager.getInstance();
        final boolean[] offered = new boolean[1];
        updates.registerCallback(new UpdateCallback() {
            public void onLatest() {
            }
            public void onFailed(boolean n) {
            }
            public void onConchUpdate() {
                offered[0] = true;
            }
            public void onReset() {
            }
        }, 100);
        Conch conch = new Conch();
        conch.cmdId = 200;
        conch.conchSeqno = 1;
        conch.params = backend.softUpdateParams();
        conch.time = new Conch.Time();
        conch.time.validEndTime = (int) backend.getValidEndTime();
        conch.tips = new Conch.Tips();
        conch.tips.title = backend.getTitle();
        updates.new ConchPushReceiver(100).onReceivePush(new ConchPushInfo(backend.issueTicket(), 1, conch));
        assertTrue(offered[0]);
        assertTrue(updates.checkStoreInfo(100));
        UpdateInfo info = updates.buildStatusInfo(false, "g");
        assertEquals(200, info.buildNumber);
        assertEquals(backend.getMd5(), info.md5);

        DownloadBinder<AppDownloadTask> binder = new DownloadBinder<>();
        binder.setTaskStore(new MemStore());
        binder.setSaveDir(new File(dir, "dl").getPath());
        binder.init();
        final List<AppDownloadTask> done = new ArrayList<>();
        binder.addListener(new TaskListenerAdapter<AppDownloadTask>() {
            @Override
            public void onTaskChanged(AppDownloadTask t) {
                if (t.state == 3) {
                    done.add(t);
                }
            }
        });
        AppDownloadTask task = new AppDownloadTask();
        task.url = info.url;
        task.info.setPackageName("com.example.self");
        task.filePath = new File(dir, "dl").getPath();
        task.fileName = "self200.apk";
        binder.startTask(task);
        for (int i = 0; i < 200 && done.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(info.md5, task.md5);
        assertArrayEquals(apk, Files.readAllBytes(new File(task.filePath, task.fileName).toPath()));
        assertFalse("same version is no update", updates.checkStoreInfo(200));
    }
}
