/*
 * Stand-in for the shark backend server: a small TCP server on loopback that speaks the client's
 * framing (4-byte big-endian length + JCE SharkPacket / ResponseFrame), cipher and session (see
 * shark.network.PacketCodec for the key exchange). It answers the first packet (997), heartbeats
 * (999, one byte), GUID registration (cmd 2, CSRegist), push acks and push replies (1103 with the
 * 1101 HashInfo answer to the 11101 SCSharkConf push it sends after 997), and hands every other
 * command to a dispatch table that the app's areas fill (register). Luban calls (4820 RpcRequest,
 * 4823 ServiceRequest) go on to a table of functions by app and function name (registerLuban;
 * "demo"/"Echo" answers with what it was sent). Every answer is computed from
 * the request. Start it with main (port and app key from the arguments or the shark.port /
 * shark.key properties) or in-process with new SharkServer(0, key).start().
 */
package shark.server;

import Protocol.MBase.HashInfo;
import Protocol.MBase.SCSharkConf;
import Protocol.MShark.StringValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import eplb.RawResponse;
import eplb.RpcRequest;
import eplb.ServiceRequest;
import eplb.ServiceResponse;
import app.protocol.HexUtil;
import app.protocol.JceStructUtil;
import shark.network.CryptoUtil;
import shark.network.Item;
import shark.network.KeyReply;
import shark.network.PacketCodec;
import shark.network.PacketHead;
import shark.network.ResponseBody2;
import shark.network.ResponseFrame;
import shark.network.ResponseHeader;
import shark.network.ResponseItem;
import shark.network.ResultReply;
import shark.network.Sequence;
import shark.network.SharkPacket;
import shark.network.XteaCipher;

public class SharkServer {
    public static final int DEFAULT_PORT = 38080;
    public static final String DEFAULT_KEY = "shark-stand-in-app-key";
    /** Frame refused: the session id is unknown (the client drops its session and sends again). */
    public static final int RET_REDIRECT = 2;
    /** Frame refused: the signature does not match the body. */
    public static final int RET_BAD_SIGNATURE = 4;
    /** Frame refused: the key or the body does not decrypt. */
    public static final int RET_BAD_CIPHER = 5;
    /** Item answer: no handler for the command. */
    public static final int RET_NO_HANDLER = 1;
    /** Item answer: the handler failed. */
    public static final int RET_HANDLER_ERROR = 3;
    public static final int CMD_REGIST = 2;

    /** Answers one command: the JCE reply bytes, or null for a reply without data. */
    public interface CommandHandler {
        byte[] answer(int cmd, byte[] request, PacketHead head) throws Exception;
    }

    /** Run when a client's link opens, after the keep-alive push: a backend pushes what it holds. */
    public interface LinkListener {
        void onLink() throws IOException;
    }

    /** What the backends do when a client's link opens (UpdateBackend pushes its ticket). */
    public final List<LinkListener> linkListeners = new CopyOnWriteArrayList<>();

    /** A Luban function: the reply body for a request body. */
    public interface LubanFunction {
        String call(String body) throws Exception;
    }

    /** Luban reply code for a function that is not there. */
    public static final int LUBAN_NO_FUNCTION = 404;

    private final Map<String, LubanFunction> lubanFunctions = new ConcurrentHashMap<>();
    /** Conch pushes and report storage (hot patch, feature and monitor reports). */
    public final backend.PatchBackend patches = new backend.PatchBackend(System.out);
    /** The account commands (their SMS codes are logged to standard output). */
    public final backend.AccountBackend accounts = new backend.AccountBackend(System.out,
            Long.getLong("account.tokenTtl", 7200L), Long.getLong("account.smsTtlMs", 300000L));
    /** The crash report and log upload server (HTTP; startHttp). */
    public final backend.UploadBackend uploads = new backend.UploadBackend(System.out);
    private final int requestedPort;
    private final byte[] appKey;
    private final Map<Integer, CommandHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> sessions = new ConcurrentHashMap<>();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final BlockingQueue<Item> received = new LinkedBlockingQueue<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private ServerSocket serverSocket;

    public SharkServer(int port, String appKey) {
        this.requestedPort = port;
        this.appKey = appKey.getBytes(StandardCharsets.UTF_8);
        registerLuban("demo", "Echo", body -> body);
        accounts.register(this);
        patches.install(this);
        new ScholarBackend().register(this);
        new CommListBackend().register(this);
        register(4823, (cmd, request, head) -> {
            ServiceRequest call = JceStructUtil.readJceStruct(request, new ServiceRequest(), false);
            LubanFunction function = lubanFunctions.get(call.appId + "/" + call.funcName);
            ServiceResponse reply = new ServiceResponse();
            reply.retCode = function == null ? LUBAN_NO_FUNCTION : 0;
            reply.data = function == null ? "" : function.call(call.body);
            return JceStructUtil.toJceBytes(reply);
        });
        register(4820, (cmd, request, head) -> {
            RpcRequest call = JceStructUtil.readJceStruct(request, new RpcRequest(), false);
            LubanFunction function = lubanFunctions.get(call.header.appName + "/" + call.header.funcName);
            RawResponse reply = new RawResponse();
            reply.retCode = function == null ? LUBAN_NO_FUNCTION : 0;
            String body = call.body == null ? "" : new String(call.body, StandardCharsets.UTF_8);
            reply.body = (function == null ? "" : function.call(body)).getBytes(StandardCharsets.UTF_8);
            return JceStructUtil.toJceBytes(reply);
        });
    }

    public void registerLuban(String appName, String funcName, LubanFunction function) {
        lubanFunctions.put(appName + "/" + funcName, function);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("shark.port", DEFAULT_PORT);
        String key = args.length > 1 ? args[1] : System.getProperty("shark.key", DEFAULT_KEY);
        SharkServer server = new SharkServer(port, key).start();
        server.accounts.startHttp(Integer.getInteger("account.httpPort", backend.AccountBackend.HTTP_PORT));
        if (System.getProperty("update.settings") != null) {
            new backend.UpdateBackend(new java.io.File(System.getProperty("update.settings"))).install(server);
        }
        server.uploads.startHttp(Integer.getInteger("upload.port", backend.UploadBackend.HTTP_PORT));
        System.out.println("shark stand-in server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    public void register(int cmd, CommandHandler handler) {
        handlers.put(cmd, handler);
    }

    public SharkServer start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 50);
        Thread accept = new Thread("shark-server-accept") {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Connection c = new Connection(serverSocket.accept());
                        connections.add(c);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        for (Connection c : connections) {
            c.close();
        }
    }

    /** The next item a client sent with this cmd, waiting up to timeoutMs; null if none came. */
    public Item takeItem(int cmd, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        List<Item> others = new ArrayList<>();
        try {
            while (true) {
                Item item = received.poll(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
                if (item == null || item.protocolVersion == cmd) {
                    return item;
                }
                others.add(item);
            }
        } finally {
            received.addAll(others);
        }
    }

    /** Pushes cmd with data to every client that holds a session; returns the push id. */
    public int push(int cmd, byte[] data) throws IOException {
        int pushId = ids.incrementAndGet();
        ResponseItem item = new ResponseItem();
        item.protocolVersion = cmd;
        item.pageSize = pushId;
        item.pageIndex = 0;
        item.header = new Sequence();
        item.header.sequence = pushId;
        item.data = data;
        ArrayList<ResponseItem> items = new ArrayList<>();
        items.add(item);
        for (Connection c : connections) {
            if (c.sessionId != null) {
                c.write(c.frame(0, 0, items, sessions.get(c.sessionId), null));
            }
        }
        return pushId;
    }

    private byte[] answerItem(Connection c, Item item, PacketHead head, List<ResponseItem> out) {
        byte[] data = null;
        int ret = 0;
        try {
            switch (item.protocolVersion) {
                case 997:
                case 1101:
                    break;
                case CMD_REGIST:
                    // The GUID is the md5 of the registration request, so one device keeps one GUID.
                    StringValue guid = new StringValue();
                    guid.text = md5Hex(item.data);
                    data = JceStructUtil.toJceBytes(guid);
                    break;
                case 1103:
                    ResultReply reply = JceStructUtil.readJceStruct(item.data, new ResultReply(), false);
                    if (reply != null && reply.code == 1101) {
                        HashInfo info = JceStructUtil.readJceStruct(reply.payload, new HashInfo(), false);
                        ret = info != null && info.hash == c.confHash ? 0 : RET_HANDLER_ERROR;
                    }
                    break;
                default:
                    if (item.header != null) {
                        // An ack of a push: it names the push id it acknowledges.
                        break;
                    }
                    CommandHandler handler = handlers.get(item.protocolVersion);
                    if (handler == null) {
                        ret = RET_NO_HANDLER;
                    } else {
                        data = handler.answer(item.protocolVersion, item.data, head);
                    }
            }
        } catch (Exception e) {
            ret = RET_HANDLER_ERROR;
            data = null;
        }
        ResponseItem answer = new ResponseItem();
        answer.protocolVersion = item.protocolVersion + 10000;
        answer.pageSize = ids.incrementAndGet();
        answer.pageIndex = item.pageSize;
        answer.flags = ret;
        answer.data = data;
        out.add(answer);
        return data;
    }

    private static String md5Hex(byte[] data) throws IOException {
        try {
            return HexUtil.toHex(MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private final class Connection extends Thread {
        private final Socket socket;
        private final DataOutputStream output;
        private final DataInputStream input;
        private volatile String sessionId;
        private Protocol.MCommon.CommonHeader common;
        private int confHash;

        Connection(Socket socket) throws IOException {
            super("shark-server-conn");
            setDaemon(true);
            this.socket = socket;
            this.input = new DataInputStream(socket.getInputStream());
            this.output = new DataOutputStream(socket.getOutputStream());
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        synchronized void write(byte[] frame) throws IOException {
            output.writeInt(frame.length);
            output.write(frame);
            output.flush();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    byte[] body = new byte[input.readInt()];
                    input.readFully(body);
                    if (PacketCodec.isAckPacket(body)) {
                        // Heartbeat: the channel byte comes back as it is.
                        Item heartbeat = new Item();
                        heartbeat.protocolVersion = 999;
                        heartbeat.pageSize = body[0];
                        received.add(heartbeat);
                        write(body);
                    } else {
                        handle(body);
                    }
                }
            } catch (Exception e) {
                connections.remove(this);
                close();
            }
        }

        private void handle(byte[] body) throws IOException {
            SharkPacket packet = JceStructUtil.readJceStruct(body, new SharkPacket(), false);
            if (packet == null || packet.head == null || packet.body == null) {
                write(frame(RET_BAD_CIPHER, 0, null, null, null));
                return;
            }
            int seqNo = packet.head.seqNo;
            byte[] secret;
            String grantedId = null;
            if (packet.head.sessionId != null && packet.head.sessionId.length() > 0) {
                secret = sessions.get(packet.head.sessionId);
                if (secret == null) {
                    write(frame(RET_REDIRECT, seqNo, null, null, null));
                    return;
                }
            } else {
                secret = packet.encryptedKey == null ? null : XteaCipher.decrypt(packet.encryptedKey, appKey);
                if (secret == null || secret.length != 16) {
                    write(frame(RET_BAD_CIPHER, seqNo, null, null, null));
                    return;
                }
                grantedId = md5Hex(secret).substring(0, 16);
            }
            String sign = CryptoUtil.hmac(secret, packet.body, "HmacSHA256", true);
            if (sign == null || !sign.equalsIgnoreCase(packet.head.signature)) {
                write(frame(RET_BAD_SIGNATURE, seqNo, null, null, null));
                return;
            }
            byte[] plain = XteaCipher.decrypt(packet.body, secret);
            PacketHead head = plain == null ? null : JceStructUtil.readJceStruct(plain, new PacketHead(), false);
            if (head == null) {
                write(frame(RET_BAD_CIPHER, seqNo, null, null, null));
                return;
            }
            if (grantedId != null) {
                sessions.put(grantedId, secret);
                sessionId = grantedId;
            } else {
                sessionId = packet.head.sessionId;
            }
            // The client sends its common header only when it changed: keep the last one.
            if (head.common != null) {
                common = head.common;
            } else {
                head.common = common;
            }
            ArrayList<ResponseItem> answers = new ArrayList<>();
            boolean firstPacket = false;
            if (head.items != null) {
                for (Item item : head.items) {
                    received.add(item);
                    answerItem(this, item, head, answers);
                    firstPacket |= item.protocolVersion == 997;
                }
            }
            KeyReply key = null;
            if (grantedId != null) {
                key = new KeyReply();
                key.secret = secret;
                key.keyId = grantedId;
            }
            write(frame(0, seqNo, answers, secret, key));
            if (firstPacket) {
                // The link is open: the keep-alive settings follow as push 11101.
                SCSharkConf conf = new SCSharkConf();
                conf.hash = confHash = sessionId.hashCode();
                conf.interval = 270;
                push(11101, JceStructUtil.toJceBytes(conf));
                for (LinkListener listener : linkListeners) {
                    listener.onLink();
                }
            }
        }

        byte[] frame(int retCode, int refSeqNo, List<ResponseItem> items, byte[] secret, KeyReply key) {
            ResponseFrame frame = new ResponseFrame();
            frame.header = new ResponseHeader();
            frame.header.retCode = retCode;
            frame.header.refSeqNo = refSeqNo;
            frame.header.cipherType = PacketCodec.CIPHER_XTEA;
            if (items != null) {
                ResponseBody2 body = new ResponseBody2();
                body.seqNo = refSeqNo;
                body.items = new ArrayList<>(items);
                frame.body = XteaCipher.encrypt(JceStructUtil.toJceBytes(body), secret);
            }
            if (key != null) {
                frame.encryptedKey = XteaCipher.encrypt(JceStructUtil.toJceBytes(key), appKey);
            }
            return JceStructUtil.toJceBytes(frame);
        }
    }
}
