/*
 * Stand-in for the backend's self-update service (the maker's update server is not available).
 * It reads a settings file (java.util.Properties: versionCode, major, minor, build, packageName,
 * title, notes, apk = path of the APK to offer, validSeconds), serves that APK from a loopback
 * HTTP file server (with Range requests, so downloads resume), and computes its size and MD5.
 * softUpdateParams() is the conch 200 (soft update) payload, an ixderex.UpdateInfo carrying the
 * APK's URL and MD5, with the ticket's task number; the conch transport hands it to the app.
 * A conch pull (cmd 11, galnonia.CounterPair) of conch 200 is answered with a new ticket carrying
 * that payload; a pull of any other conch finds nothing queued, as PatchBackend answers it. Each
 * client link that opens is pushed a new ticket (cmd 10010, galnonia.ConchListMessage).
 * Command 3150 (confirm a ticket, ixderex.TaskRequest) is answered with an ixderex.ConfirmResponse
 * that is valid only for the task number issued last.
 */
package backend;

import com.sun.net.httpserver.HttpServer;
import com.tencent.ep.conch.api.Conch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

import app.protocol.JceStructUtil;
import galnonia.ConchBatch;
import galnonia.ConchListMessage;
import galnonia.ConchResponse;
import galnonia.CounterPair;
import ixderex.ConfirmResponse;
import ixderex.TaskRequest;
import ixderex.UpdateInfo;
import ixderex.UpdateTips;
import ixderex.VersionInfo;

public class UpdateBackend {
    public static final int CMD_CONFIRM = 3150;
    public static final int CMD_PULL_CONCH = 11;
    public static final int CONCH_SOFT_UPDATE = 200;
    public static final int CMD_PUSH_CONCH = 10010;

    private final Properties settings = new Properties();
    private final File apk;
    private final String md5;
    private HttpServer fileServer;
    private long issuedTaskNo;
    private int conchSeqno;
    private shark.server.SharkServer server;
    private final shark.server.SharkServer.LinkListener pushTicket = () -> {
        ConchListMessage message = new ConchListMessage();
        message.conches = new ArrayList<>(Collections.singletonList(ticket()));
        server.push(CMD_PUSH_CONCH, JceStructUtil.toJceBytes(message));
    };

    public UpdateBackend(File settingsFile) throws IOException {
        try (InputStream in = new FileInputStream(settingsFile)) {
            settings.load(in);
        }
        File path = new File(settings.getProperty("apk"));
        apk = path.isAbsolute() ? path : new File(settingsFile.getParentFile(), path.getPath());
        md5 = md5Hex(apk);
    }

    /** Starts the file server on loopback and answers conch pulls and the confirm command. */
    public UpdateBackend install(shark.server.SharkServer server) throws IOException {
        startFileServer();
        server.register(CMD_CONFIRM, (cmd, request, head) -> JceStructUtil.toJceBytes(confirm(request)));
        server.register(CMD_PULL_CONCH, (cmd, request, head) -> JceStructUtil.toJceBytes(pull(request)));
        this.server = server;
        server.linkListeners.add(pushTicket);
        return this;
    }

    public void startFileServer() throws IOException {
        fileServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fileServer.createContext("/" + apk.getName(), exchange -> {
            long length = apk.length();
            long from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                from = Long.parseLong(range.substring(6, range.indexOf('-')));
            }
            if (from > 0) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
                exchange.sendResponseHeaders(206, length - from);
            } else {
                exchange.sendResponseHeaders(200, length);
            }
            try (RandomAccessFile file = new RandomAccessFile(apk, "r");
                    OutputStream out = exchange.getResponseBody()) {
                file.seek(from);
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = file.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        });
        fileServer.start();
    }

    public void stop() {
        if (server != null) {
            server.linkListeners.remove(pushTicket);
        }
        if (fileServer != null) {
            fileServer.stop(0);
        }
    }

    public String getApkUrl() {
        return "http://127.0.0.1:" + fileServer.getAddress().getPort() + "/" + apk.getName();
    }

    public String getMd5() {
        return md5;
    }

    public long getApkSize() {
        return apk.length();
    }

    public int getVersionCode() {
        return Integer.parseInt(settings.getProperty("versionCode"));
    }

    public String getTitle() {
        return settings.getProperty("title", "");
    }

    /** End of the ticket's validity, in seconds since the epoch. */
    public long getValidEndTime() {
        return System.currentTimeMillis() / 1000 + Long.parseLong(settings.getProperty("validSeconds", "86400"));
    }

    /** Issues a new ticket: its task number, which the confirm answer then accepts. */
    public synchronized long issueTicket() {
        issuedTaskNo = issuedTaskNo == 0 ? System.currentTimeMillis() / 1000 : issuedTaskNo + 1;
        return issuedTaskNo;
    }

    /** The conch 200 parameters: the offered version, its APK URL, size and MD5. */
    public byte[] softUpdateParams() {
        UpdateInfo info = new UpdateInfo();
        info.name = settings.getProperty("title", "");
        info.versionCode = getVersionCode();
        info.versionInfo = new VersionInfo();
        info.versionInfo.major = Integer.parseInt(settings.getProperty("major", "0"));
        info.versionInfo.minor = Integer.parseInt(settings.getProperty("minor", "0"));
        info.versionInfo.build = Integer.parseInt(settings.getProperty("build", "0"));
        info.fileSize = (int) apk.length();
        info.fileType = 0;
        info.packageName = settings.getProperty("packageName", "");
        info.description = settings.getProperty("notes", "");
        info.tips = new UpdateTips();
        info.tips.downloadUrl = getApkUrl();
        info.tips.md5 = md5;
        info.tips.title = getTitle();
        return JceStructUtil.toJceBytes(info);
    }

    /** A new ticket: task number, conch 200 with the payload, validity, title. */
    synchronized ConchBatch ticket() {
        Conch conch = new Conch();
        conch.cmdId = CONCH_SOFT_UPDATE;
        conch.conchSeqno = ++conchSeqno;
        conch.params = softUpdateParams();
        conch.time = new Conch.Time();
        conch.time.validEndTime = (int) getValidEndTime();
        conch.tips = new Conch.Tips();
        conch.tips.title = getTitle();
        ConchBatch task = new ConchBatch();
        task.beginTime = issueTicket();
        task.endTime = conch.conchSeqno;
        task.conches = new ArrayList<>(Collections.singletonList(conch));
        return task;
    }

    /** A pull of conch 200 gets a new ticket. */
    synchronized ConchResponse pull(byte[] request) {
        CounterPair req = JceStructUtil.readJceStruct(request, new CounterPair(), false);
        ConchResponse rsp = new ConchResponse();
        if (req != null && req.sequence == CONCH_SOFT_UPDATE) {
            rsp.items = new ArrayList<>(Collections.singletonList(ticket()));
        }
        return rsp;
    }

    synchronized ConfirmResponse confirm(byte[] request) {
        TaskRequest req = JceStructUtil.readJceStruct(request, new TaskRequest(), false);
        ConfirmResponse rsp = new ConfirmResponse();
        rsp.serverTime = System.currentTimeMillis() / 1000;
        rsp.result = req == null ? 1 : 0;
        rsp.validFlag = req != null && req.taskNo != 0 && req.taskNo == issuedTaskNo ? 1 : 0;
        return rsp;
    }

    private static String md5Hex(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
