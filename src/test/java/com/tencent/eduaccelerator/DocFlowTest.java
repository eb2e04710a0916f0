package com.tencent.eduaccelerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.eduaccelerator.doc.widget.DocDownloadButton;
import com.tencent.eduaccelerator.doc.widget.DocListAdapter;
import com.tencent.eduaccelerator.luban.ScholarSearcher;
import com.tencent.ep.module.mbase.doc.DocDownloadDialog;
import com.tencent.ep.module.mbase.doc.DocDownloadManager;
import com.tencent.ep.module.mbase.doc.DocModel;
import com.tencent.ep.module.mbase.doc.DocUtils;
import com.tencent.ep.module.mbase.doc.EllipsisEditText;
import com.tencent.ep.module.webview.DocViewActivity;
import com.tencent.ep.module.webview.WebViewActivity;
import com.tencent.ep.storage.api.StorageApi;
import com.tencent.ep.storage.api.StorageClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import QQPIM.DownSoftInfo;

import app.protocol.AppDownloadTask;
import app.protocol.BookMark;
import app.protocol.CustomDownloader;
import app.protocol.DownloadBinder;
import app.protocol.DownloadManager2;
import app.protocol.DownloadTaskDao;
import app.protocol.DownloaderHolder;
import app.protocol.FreeSpaceCalculator;
import app.protocol.SearchResultGroup;
import app.protocol.ServiceLocator;
import app.protocol.TaskFactory;
import app.protocol.TaskFactoryHolder;

/** The documents tab: a search result downloaded from the stand-in, and a web page's bookmark. */
@RunWith(RobolectricTestRunner.class)
public class DocFlowTest {
    @BeforeClass
    public static void startServer() throws Exception {
        SearchFlowTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        SearchFlowTest.stopServer();
    }

    @Before
    public void openAppChannel() throws Exception {
        new SearchFlowTest().openAppChannel();
    }

    private static ListView docList(boolean bookmarks) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocActivity.class)
                .putExtra("display_type", bookmarks ? 2 : 1);
        Activity docs = Robolectric.buildActivity(DocActivity.class, intent).setup().get();
        return docs.findViewById(R.id.doc_list);
    }

    /** Clicks download in the dialog that the result page's download button opens for model. */
    private static void download(Activity activity, DocModel model) {
        DocDownloadDialog dialog = new DocDownloadDialog(activity);
        dialog.bind(model);
        dialog.show();
        dialog.findViewById(R.id.download_bt).performClick();
    }

    @Test
    public void downloadRetriedAfterNoSpaceIsListedInDocuments() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        AtomicReference<SearchResultGroup> found = new AtomicReference<>();
        AtomicInteger answered = new AtomicInteger(-1);
        ScholarSearcher.getInstance().search("weather maps", (code, group) -> {
            answered.set(code);
            found.set(group);
        });
        SearchFlowTest.idleUntil(() -> answered.get() != -1);
        assertEquals(0, answered.get());
        SearchResultGroup.OrganicResult paper = found.get().results.get(0);

        // The model as the result page's download button builds it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocModel model = new DocModel();
        model.name = paper.title + "." + paper.resourcesFileFormat.toLowerCase();
        model.url = paper.resourcesLink;
        // Robolectric's StatFs reports no free storage by default: the first try fails and keeps no task.
        download(activity, model);
        SearchFlowTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有足够存储空间", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(DocDownloadManager.getInstance().findTask(model));

        // With free storage the retry starts a new task and completes.
        ShadowStatFs.registerStats(FreeSpaceCalculator.getStoragePath(), 100000, 100000, 100000);
        download(activity, model);
        AtomicReference<AppDownloadTask> task = new AtomicReference<>();
        SearchFlowTest.idleUntil(() -> {
            task.set(DocDownloadManager.getInstance().findTask(model));
            return task.get() != null && task.get().state == 3;
        });
        assertEquals(3, task.get().state);
        String pdf = new String(Files.readAllBytes(new File(DocUtils.getTaskFilePath(task.get())).toPath()), "US-ASCII");
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Neural networks for weather maps"));

        ListView list = docList(false);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Neural networks for weather maps.pdf", ((TextView) row.findViewById(R.id.doc_name)).getText().toString());

        // The viewer as the row opens it (DocUtils.openDoc): the host has no PDF renderer, so it
        // shows the name, size and "open with".
        Intent opened = new Intent().putExtra("key_url", DocUtils.getTaskFilePath(task.get()));
        Activity viewer = Robolectric.buildActivity(DocViewActivity.class, opened).setup().get();
        TextView message = viewer.findViewById(com.tencent.ep.module.webview.R.id.docview_message);
        assertTrue(message.getText().toString().startsWith("Neural networks for weather maps.pdf\n"));
        assertNotNull(viewer.findViewById(com.tencent.ep.module.webview.R.id.docview_open_with));
    }

    @Test
    public void downloadStartsWhenTheSpaceFitsItOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        AtomicReference<SearchResultGroup> found = new AtomicReference<>();
        ScholarSearcher.getInstance().search("weather maps", (code, group) -> found.set(group));
        SearchFlowTest.idleUntil(() -> found.get() != null);
        DocModel model = new DocModel();
        model.name = "moderate space.pdf";
        model.url = found.get().results.get(0).resourcesLink;
        // 75 MiB: room for this task's 30 MiB and the 30 MiB kept free, not for the task twice.
        ShadowStatFs.registerStats(FreeSpaceCalculator.getStoragePath(), 19200, 19200, 19200);
        download(Robolectric.buildActivity(Activity.class).setup().get(), model);
        SearchFlowTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        AppDownloadTask task = DocDownloadManager.getInstance().findTask(model);
        assertNotNull(task);

        SearchFlowTest.idleUntil(() -> task.state == 3);
        assertEquals(0, DocDownloadManager.getInstance().removeTask(task));
    }

    @Test
    public void aStoredTaskReloadsWithItsNamesAndSize() {
        AppDownloadTask task = new AppDownloadTask();
        task.url = "https://edu.example/course-videos.apk";
        task.totalSize = 3L << 30;
        task.info.setPackageName("com.example.course");
        task.info.setAppName("Course videos");
        DownloadTaskDao.getInstance().saveTask(task);
        AppDownloadTask loaded = null;
        for (AppDownloadTask stored : DownloadTaskDao.getInstance().getTasks()) {
            if (task.url.equals(stored.url)) {
                loaded = stored;
            }
        }
        // addTask deletes the row with the task's url.
        DownloadTaskDao.getInstance().addTask(task);
        assertEquals(3L << 30, loaded.totalSize);
        assertEquals("com.example.course", loaded.info.getPackageName());
        assertEquals("Course videos", loaded.info.getAppName());
    }

    @Test
    public void documentNameWithoutExtensionIsOfferedWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocModel model = new DocModel();
        model.name = "lecture notes";
        model.url = "https://edu.example/notes";
        DocDownloadDialog dialog = new DocDownloadDialog(activity);
        dialog.bind(model);
        assertEquals("lecture notes", ((EllipsisEditText) dialog.findViewById(R.id.doc_name_et)).getOriginText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.format_tv)).getText().toString());
    }

    @Test
    public void webPageBookmarkIsListedAndRemoved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_url", "https://edu.example/course.html").putExtra("key_style", 100);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).create().start().get();
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) ((android.view.ViewGroup) page
                .findViewById(com.tencent.ep.module.webview.R.id.web_view_container)).getChildAt(0)).getSystemWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://edu.example/course.html");
        page.findViewById(com.tencent.ep.module.webview.R.id.favorite_book_mark).performClick();

        ListView list = docList(true);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aTaskStoredWhileDownloadingReloadsAsPausedAtTheNextStart() throws Exception {
        AppDownloadTask task = new AppDownloadTask();
        task.url = "https://edu.example/lecture.pdf";
        task.state = 0;
        task.info.setPackageName("com.example.lecture");
        DownloadTaskDao.getInstance().saveTask(task);
        // The binder as AppDownloadService builds it at the next start; the shared downloader's
        // listener and task factory go back to the running binder's afterwards.
        Field listener = CustomDownloader.class.getDeclaredField("listener");
        listener.setAccessible(true);
        Object running = null;
        try {
            running = listener.get(DownloaderHolder.getDownloader());
        } catch (Exception notInited) {
        }
        TaskFactory factory = TaskFactoryHolder.getFactory();
        DownloadBinder<AppDownloadTask> restarted = new DownloadBinder<>();
        restarted.setTaskStore(DownloadTaskDao.getInstance());
        try {
            restarted.init();
        } finally {
            listener.set(DownloaderHolder.getDownloader(), running);
            TaskFactoryHolder.setFactory(factory);
            DownloadTaskDao.getInstance().addTask(task);
        }
        AppDownloadTask restored = null;
        for (AppDownloadTask stored : restarted.getPausedTasks()) {
            if (task.url.equals(stored.url)) {
                restored = stored;
            }
        }
        assertNotNull(restored);
        assertEquals(1, restored.state);
    }

    @Test
    public void anInstallRecordReadsItsStartTime() {
        DownloadManager2.getInstance();
        StorageClient storage = ServiceLocator.getService(StorageApi.class).getStorage("DefaultDBProvider");
        ContentValues row = new ContentValues();
        row.put("url", "https://edu.example/course-videos.apk");
        row.put("downloadType", 1);
        row.put("start_time", 1700000000000L);
        storage.insert("sw_dl_install_db", row);
        DownSoftInfo record = DownloadTaskDao.getInstance().queryInstallRecords().get(0);
        storage.delete("sw_dl_install_db", "url=?", new String[]{"https://edu.example/course-videos.apk"});
        assertEquals(1, record.silentType);
        assertEquals(1700000000000L, record.downloadStartTime);
    }

    @Test
    public void aDocumentRowReboundToABookmarkLeavesTheDownloadBehind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocListAdapter adapter = new DocListAdapter(activity);
        DocModel doc = new DocModel();
        doc.name = "lecture.pdf";
        doc.size = 2048;
        doc.task = new AppDownloadTask();
        doc.task.state = 1;
        adapter.setItems(DocListAdapter.buildDocItems(Collections.singletonList(doc)));
        View row = adapter.getView(0, null, null);
        adapter.setItems(DocListAdapter.buildWebItems(Collections.singletonList(
                new BookMark("Course", "https://edu.example/course.html"))));
        adapter.getView(0, row, null);
        // An event for the document's task refreshes the row's button as the dispatcher does.
        ((DocDownloadButton) row.findViewById(R.id.download_btn)).refresh();
        adapter.unregisterDispatcher();
        assertEquals("", ((TextView) row.findViewById(R.id.doc_size)).getText().toString());
    }
}
