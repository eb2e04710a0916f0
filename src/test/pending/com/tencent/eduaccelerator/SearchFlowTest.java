package com.tencent.eduaccelerator;

import android.os.Looper;

import com.tencent.eduaccelerator.luban.ScholarSearcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.protocol.SearchResultGroup;
import shark.server.SharkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search as the result page runs it (ScholarSearcher through the app's own backend channel,
 * ServiceLocator's AppConfig2) against the stand-in backend, started before the app as
 * StartProgram starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest {
    private static SharkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SharkServer(0, SharkServer.DEFAULT_KEY).start();
        System.setProperty("shark.port", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void searcherReturnsTheStandInsMatchingPapers() throws Exception {
        AtomicInteger code = new AtomicInteger(-1);
        AtomicReference<SearchResultGroup> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        ScholarSearcher.getInstance().search("neural networks", (c, group) -> {
            code.set(c);
            result.set(group);
            done.countDown();
        });
        for (int i = 0; i < 400 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(0, code.get());
        List<String> titles = new ArrayList<>();
        for (SearchResultGroup.OrganicResult r : result.get().results) {
            titles.add(r.title);
        }
        assertEquals(3, titles.size());
        assertTrue(titles.contains("Neural networks for weather maps"));
        // An empty query is refused before anything is sent.
        ScholarSearcher.getInstance().search("", (c, group) -> code.set(c));
        assertEquals(10000, code.get());
    }
}
