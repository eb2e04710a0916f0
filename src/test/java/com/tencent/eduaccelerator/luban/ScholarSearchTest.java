package com.tencent.eduaccelerator.luban;

import Protocal.Education.QueryGoogleScholarReq;
import Protocal.Education.QueryGoogleScholarResp;
import Protocal.Education.QuerySciHubReq;
import Protocal.Education.QuerySciHubResp;

import android.app.Application;
import android.os.Looper;

import com.tencent.tmf.shark.api.ServerConfig;
import com.tencent.tmf.shark.api.SharkCallback;
import com.tencent.tmf.shark.api.ad;
import com.tencent.tmf.shark.api.o;
import com.tencent.tmf.shark.api.z;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.protocol.FileEntry;
import app.protocol.SearchResultGroup;
import shark.server.SharkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search requests (5500/5501) as ScholarSearcher builds them, through the shark client to the
 * stand-in backend, and its answer through ScholarResultParser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScholarSearchTest {
    private SharkServer server;
    private z shark;

    @Before
    public void setUp() throws Exception {
        server = new SharkServer(0, SharkServer.DEFAULT_KEY).start();
        z.a(RuntimeEnvironment.getApplication());
        o environment = new o(new ServerConfig("127.0.0.1", server.getPort()));
        shark = ad.a(z.d()).b(SharkServer.DEFAULT_KEY).a(environment).d(true).c(true).b(false).e(false).a();
        shark.a(true);
        shark.b(true);
        shark.c(true);
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private final AtomicReference<FileEntry> answer = new AtomicReference<>();

    /** Sends as ScholarSearcher does; returns the error code, the decoded answer in answer. */
    private int send(int cmd, FileEntry req, FileEntry resp) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger error = new AtomicInteger(-1);
        shark.a(cmd, req, resp, 2, new SharkCallback() {
            @Override
            public void a(int seq, int cmdId, int ret, int dataRet, FileEntry r) {
                error.set(ret);
                answer.set(r);
                done.countDown();
            }
        }, 60000L);
        for (int i = 0; i < 400 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.await(0, TimeUnit.SECONDS));
        return error.get();
    }

    private SearchResultGroup search(String query, String startYear, String sort, int start, int num)
            throws Exception {
        ScholarQuery.Builder builder = new ScholarQuery.Builder()
                .setQuery(java.net.URLEncoder.encode(query, "UTF-8"))
                .setStartIndex(String.valueOf(start)).setPageNumber(String.valueOf(num));
        builder.setStartYear(startYear);
        builder.setSortType(sort);
        QueryGoogleScholarReq req = new QueryGoogleScholarReq();
        req.paramsMap = builder.build().toQueryMap();
        assertEquals(0, send(5500, req, new QueryGoogleScholarResp()));
        return ScholarResultParser.parse(new JSONObject(((QueryGoogleScholarResp) answer.get()).jsonData));
    }

    private static List<String> titles(SearchResultGroup group) {
        List<String> titles = new ArrayList<>();
        for (SearchResultGroup.OrganicResult r : group.results) {
            titles.add(r.title);
        }
        return titles;
    }

    @Test
    public void queryReturnsTheMatchingPapers() throws Exception {
        SearchResultGroup group = search("Neural networks", null, null, 0, 10);
        assertEquals(0, group.index);
        assertEquals(3, group.results.size());
        assertTrue(titles(group).contains("Neural networks for weather maps"));
        SearchResultGroup.OrganicResult first = group.results.get(0);
        assertFalse(first.link.isEmpty());
        assertTrue(first.resourcesLink.endsWith(".pdf"));
        assertEquals("PDF", first.resourcesFileFormat);
        assertFalse(group.hasLink());
    }

    @Test
    public void yearSortAndPagesComeFromTheSearch() throws Exception {
        SearchResultGroup newest = search("neural networks", "2021", "1", 0, 1);
        assertEquals(List.of("Convolutional neural networks for leaf disease"), titles(newest));
        assertTrue(newest.hasLink());
        SearchResultGroup next = search("neural networks", "2021", "1", 1, 1);
        assertEquals(List.of("Learning rates for small neural networks"), titles(next));
        assertFalse(next.hasLink());
    }

    @Test
    public void doiResolvesToThePaperPdf() throws Exception {
        QuerySciHubReq req = new QuerySciHubReq();
        req.urlOrDoi = "https://doi.org/10.5555/edu.2022.3";
        assertEquals(0, send(5501, req, new QuerySciHubResp()));
        assertTrue(((QuerySciHubResp) answer.get()).url.matches("http://127\\.0\\.0\\.1:\\d+/pdf/reading-speed\\.pdf"));
    }
}
