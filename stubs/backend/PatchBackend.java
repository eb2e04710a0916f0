/*
 * Stand-in for the backend's conch (cloud command) and report services (the maker's servers are
 * not available). It answers conch pulls (cmd 11, nothing queued), stores the push results
 * (cmd 13, galnonia.EventBatch), conch results (cmd 21, galnonia.FeatureBatch), feature reports
 * (cmd 3651, CSFeature) and monitor events (cmd 560, monitor.ReportBatch) it receives, and sends
 * conch pushes (cmd 10010, galnonia.ConchListMessage): a hot patch (conch 6009, the patch file
 * served from a loopback HTTP server with its MD5), a revoke (conch 1701) and the monitor's
 * sampling strategy (conch 2211).
 */
package backend;

import com.sun.net.httpserver.HttpServer;
import com.tencent.ep.conch.api.Conch;
import com.tencent.ep.featurereport.Protocol.Feature.CSFeature;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.protocol.FileEntry;
import app.protocol.HexUtil;
import app.protocol.JceStructUtil;
import galnonia.ConchBatch;
import galnonia.ConchListMessage;
import galnonia.ConchResponse;
import galnonia.CountMessage;
import galnonia.EventBatch;
import galnonia.FeatureBatch;
import galnonia.StatusMessage;
import galnonia.StringBatch;
import galnonia.StringBundle;

public class PatchBackend {
    public static final int CMD_PULL_CONCH = 11;
    public static final int CMD_PUSH_RESULT = 13;
    public static final int CMD_CONCH_RESULT = 21;
    public static final int CMD_MONITOR = 560;
    public static final int CMD_FEATURE = 3651;
    public static final int PUSH_CONCH = 10010;

    /** Every report received, in order: cmd and the decoded struct. */
    public final List<Object[]> received = new CopyOnWriteArrayList<>();
    private final PrintStream log;
    private final AtomicInteger seqno = new AtomicInteger(1);
    private HttpServer fileServer;

    public PatchBackend(PrintStream log) {
        this.log = log;
    }

    public PatchBackend install(shark.server.SharkServer server) {
        server.register(CMD_PULL_CONCH, (cmd, body, head) -> JceStructUtil.toJceBytes(new ConchResponse()));
        server.register(CMD_PUSH_RESULT, (cmd, body, head) -> store(cmd, body, new EventBatch(), new CountMessage()));
        server.register(CMD_CONCH_RESULT, (cmd, body, head) -> store(cmd, body, new FeatureBatch(), new StatusMessage()));
        server.register(CMD_FEATURE, (cmd, body, head) -> store(cmd, body, new CSFeature(), null));
        server.register(CMD_MONITOR, (cmd, body, head) -> store(cmd, body, new monitor.ReportBatch(), null));
        return this;
    }

    private byte[] store(int cmd, byte[] body, FileEntry request, FileEntry reply) {
        FileEntry decoded = JceStructUtil.readJceStruct(body, request, false);
        received.add(new Object[]{cmd, decoded});
        if (log != null) {
            log.println("patch backend: cmd " + cmd + " " + (decoded == null ? "undecodable" : decoded.getClass().getSimpleName()));
        }
        return reply == null ? null : JceStructUtil.toJceBytes(reply);
    }

    /** The reports received with cmd, as decoded structs. */
    @SuppressWarnings("unchecked")
    public <T> List<T> reports(int cmd) {
        List<T> out = new ArrayList<>();
        for (Object[] r : received) {
            if ((int) r[0] == cmd && r[1] != null) {
                out.add((T) r[1]);
            }
        }
        return out;
    }

    /**
     * Serves patch (a patch file in the Tinker stand-in's format) and pushes conch 6009 for it:
     * params patch type 1, name 1, base TINKER_ID, version, URL, network 1 (any), MD5, size.
     * Returns the conch sequence number.
     */
    public int pushPatch(shark.server.SharkServer server, long taskId, String tinkerId, int version,
                         byte[] patch) throws Exception {
        String md5 = HexUtil.toHex(MessageDigest.getInstance("MD5").digest(patch)).toLowerCase();
        if (fileServer == null) {
            fileServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            fileServer.start();
        }
        fileServer.createContext("/patch/" + md5, exchange -> {
            exchange.sendResponseHeaders(200, patch.length);
            exchange.getResponseBody().write(patch);
            exchange.close();
        });
        String url = "http://127.0.0.1:" + fileServer.getAddress().getPort() + "/patch/" + md5;
        StringBatch args = new StringBatch();
        args.names = new ArrayList<>(Arrays.asList("1", "1", tinkerId, String.valueOf(version), url,
                "1", md5, String.valueOf(patch.length)));
        return push(server, taskId, 6009, JceStructUtil.toJceBytes(args));
    }

    /** Pushes conch 1701 revoking the command cmdId/revokedSeqno. */
    public int pushRevoke(shark.server.SharkServer server, long taskId, int cmdId, int revokedSeqno) throws IOException {
        StringBundle args = new StringBundle();
        args.token = String.valueOf(cmdId);
        args.version = String.valueOf(revokedSeqno);
        return push(server, taskId, 1701, JceStructUtil.toJceBytes(args));
    }

    /** Pushes conch 2211, the monitor's sampling strategy: the percentage of devices reporting. */
    public int pushMonitorStrategy(shark.server.SharkServer server, long taskId, int percentage) throws IOException {
        StringBatch args = new StringBatch();
        args.names = new ArrayList<>(Arrays.asList(String.valueOf(percentage)));
        return push(server, taskId, 2211, JceStructUtil.toJceBytes(args));
    }

    private int push(shark.server.SharkServer server, long taskId, int cmdId, byte[] params) throws IOException {
        Conch conch = new Conch();
        conch.cmdId = cmdId;
        conch.conchSeqno = seqno.getAndIncrement();
        conch.params = params;
        ConchBatch task = new ConchBatch();
        task.beginTime = taskId;
        task.endTime = conch.conchSeqno;
        task.conches = new ArrayList<>(Arrays.asList(conch));
        ConchListMessage message = new ConchListMessage();
        message.conches = new ArrayList<>(Arrays.asList(task));
        server.push(PUSH_CONCH, JceStructUtil.toJceBytes(message));
        return conch.conchSeqno;
    }

    public void stop() {
        if (fileServer != null) {
            fileServer.stop(0);
        }
    }
}
