package shark.network;

import Protocol.MShark.CSRegist;
import Protocol.MShark.StringValue;

import android.app.Application;
import android.os.Looper;

import com.tencent.ep.baseapp.common.SharkServiceProxy;
import com.tencent.tmf.shark.api.ServerConfig;
import com.tencent.tmf.shark.api.SharkCallback;
import com.tencent.tmf.shark.api.SharkPushListener;
import com.tencent.tmf.shark.api.ad;
import com.tencent.tmf.shark.api.af;
import com.tencent.tmf.shark.api.o;
import com.tencent.tmf.shark.api.z;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.protocol.FileEntry;
import app.protocol.JceStructUtil;
import app.protocol.AppContextHolder2;
import app.protocol.ServiceLocator;
import shark.server.SharkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shark client against the stand-in server, built as SharkManager builds it. The plain
 * Application keeps the app's own start out of these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharkClientTest {
    private SharkServer server;
    private z shark;
    private o environment;

    @Before
    public void setUp() throws Exception {
        server = new SharkServer(0, SharkServer.DEFAULT_KEY).start();
        // The test command answers with the request's text reversed.
        server.register(5500, (cmd, request, head) -> {
            StringValue in = JceStructUtil.readJceStruct(request, new StringValue(), false);
            StringValue out = new StringValue();
            out.text = new StringBuilder(in.text).reverse() + "@" + head.common.prefix;
            return JceStructUtil.toJceBytes(out);
        });
        z.a(RuntimeEnvironment.getApplication());
        environment = new o(new ServerConfig("127.0.0.1", server.getPort()));
        shark = ad.a(z.d()).b(SharkServer.DEFAULT_KEY).a(environment).d(true).c(true).b(false).e(false).a();
        shark.a(true);
        shark.b(true);
        shark.c(true);
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("shark.port");
    }

    private String send(String text) throws Exception {
        StringValue req = new StringValue();
        req.text = text;
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> reply = new AtomicReference<>();
        shark.a(5500, req, new StringValue(), 0, new SharkCallback() {
            @Override
            public void a(int seq, int cmd, int ret, int dataRet, FileEntry resp) {
                reply.set(ret + ":" + (resp == null ? null : ((StringValue) resp).text));
                done.countDown();
            }
        }, 60000L);
        // Robolectric's clock moves only when told: advance it while waiting, so that the client's
        // delayed messages (resends, reconnects) run.
        for (int i = 0; i < 400 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.await(0, TimeUnit.SECONDS));
        return reply.get();
    }

    @Test
    public void requestIsRegisteredSentAndAnswered() throws Exception {
        // As the app joins it: SharkServiceProxy (the AppConfig2 of ServiceLocator) dials the
        // shark.port setting as it stands at each use, here this test's server.
        System.setProperty("shark.port", String.valueOf(server.getPort()));
        AppContextHolder2.setAppContext(RuntimeEnvironment.getApplication());
        ServiceLocator.init(RuntimeEnvironment.getApplication(), ServiceLocator.getConfig());
        SharkServiceProxy proxy = new SharkServiceProxy();
        StringValue req = new StringValue();
        req.text = "abc";
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> reply = new AtomicReference<>();
        proxy.sendRequest(5500, req, new StringValue(), 0, (seq, cmd, ret, dataRet, resp) -> {
            reply.set(ret + ":" + ((StringValue) resp).text);
            done.countDown();
        }, 60000L);
        for (int i = 0; i < 400 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The GUID was registered and travels in each packet's header.
        String guid = proxy.getGuid();
        assertEquals(32, guid.length());
        assertEquals("0:cba@" + guid, reply.get());
        assertNotNull(server.takeItem(997, 1000));
        // The registration is the app's RegistProvider request: the device's facts, the larger
        // side of the screen first.
        CSRegist regist = JceStructUtil.readJceStruct(server.takeItem(2, 1000).data, new CSRegist(), false);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), regist.pkgkey);
        assertEquals(android.os.Build.MODEL, regist.ua);
        android.util.DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals(Math.max(screen.widthPixels, screen.heightPixels) + "*" + Math.min(screen.widthPixels, screen.heightPixels), regist.resolution);
    }

    @Test
    public void heartbeatKeepsTheLink() throws Exception {
        send("abc");
        // The keep-alive push set a 270 s interval.
        Item heartbeat = null;
        for (int i = 0; i < 20 && heartbeat == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            heartbeat = server.takeItem(999, 100);
        }
        assertNotNull(heartbeat);
        assertEquals("0:fed@" + shark.a(), send("def"));
    }

    @Test
    public void guidRefreshRegistersAgain() throws Exception {
        send("abc");
        assertNotNull(server.takeItem(SharkServer.CMD_REGIST, 1000));
        shark.c();
        Item again = null;
        for (int i = 0; i < 100 && again == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            again = server.takeItem(SharkServer.CMD_REGIST, 50);
        }
        assertNotNull(again);
    }

    @Test
    public void pushReachesListenerAndIsAcknowledged() throws Exception {
        send("open");
        final AtomicReference<String> got = new AtomicReference<>();
        final CountDownLatch pushed = new CountDownLatch(1);
        shark.a(13850, new StringValue(), 0, new SharkPushListener() {
            @Override
            public af<Long, Integer, FileEntry> a(int pushId, long seq, int cmd, FileEntry push) {
                got.set(((StringValue) push).text);
                pushed.countDown();
                StringValue answer = new StringValue();
                answer.text = "seen";
                return new af<Long, Integer, FileEntry>(seq, 13851, answer);
            }
        });
        StringValue push = new StringValue();
        push.text = "hello";
        int pushId = server.push(13850, JceStructUtil.toJceBytes(push));
        assertTrue(pushed.await(20, TimeUnit.SECONDS));
        assertEquals("hello", got.get());
        Item ack = server.takeItem(13850, 20000);
        assertEquals(pushId, ack.pageIndex);
        Item reply;
        do {
            // The link's own 1103 (the answer to the keep-alive push 11101) may come first.
            reply = server.takeItem(1103, 20000);
        } while (reply.pageIndex != pushId);
        ResultReply result = JceStructUtil.readJceStruct(reply.data, new ResultReply(), false);
        assertEquals(13851, result.code);
        assertEquals("seen", JceStructUtil.readJceStruct(result.payload, new StringValue(), false).text);
    }

    @Test
    public void sessionLostByServerIsRenewedAndRequestAnswered() throws Exception {
        send("one");
        // The app moves to a new server that knows neither the session nor the link.
        SharkServer old = server;
        server = new SharkServer(0, SharkServer.DEFAULT_KEY).start();
        server.register(5500, (cmd, request, head) -> request);
        environment.setServer("127.0.0.1", server.getPort());
        old.stop();
        // Requests written before the client sees the break are lost until their timeout.
        Thread.sleep(1000);
        assertEquals("0:two", send("two"));
    }
}
