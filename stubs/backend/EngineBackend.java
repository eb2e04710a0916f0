/*
 * Stand-in for the acceleration engine's HTTP backend (the maker's servers are not available).
 * A loopback HTTP server: every POST body is a RequestProto.Request as RequestFactory builds it and
 * ProtocolRequest sends it; the answer is a CacheProto.Snapshot built from this class's own small
 * data: the game list and categories (full pull, or "nothing changed" when the client's time tag is
 * the current one), acceleration nodes (each one a UDP echo on loopback, which the native
 * stand-in pings), ping selections (with the game server behind the nodes, a UDP echo too),
 * common-config switches and news, member state per open id, and
 * temporary COS credentials (fresh random ones, valid for half an hour) for the log upload, and the
 * acceleration config (MTU, DNS server) with a verdict on each package signature sent: success when
 * it matches the signature this backend knows for the package, fail when it differs, not found
 * when the package is unknown. The timed config info list is empty.
 * The SDK authority check (checksdk) is always refused. The response is zlib-deflated when the
 * request header asks for it (gzip == 1, answered with the header "gzip: enable") and then
 * transformed with crypt(guid of the request header, bytes), the native stand-in's reversible
 * transform, which Java2CppHandler.decryption undoes on the client.
 */
package backend;

import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.DeflaterOutputStream;

import app.protocol.CommProto;
import app.protocol.RequestProto;
import app.protocol.TcsMessages;

public class EngineBackend {
    /** ErrorCode2 numbers of the response header's error type. */
    private static final int E_NONE = 1;
    private static final int E_OTHER_ERR = 4;

    /** One game as the game-list record carries it. */
    public static final class Game {
        final String id;
        final String name;
        final int type;
        final String packages;
        final int sortIndex;
        /** 1: free for everyone; 0: members only. */
        final int freeLimit;

        public Game(String id, String name, int type, String packages, int sortIndex, int freeLimit) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.packages = packages;
            this.sortIndex = sortIndex;
            this.freeLimit = freeLimit;
        }
    }

    private final List<Game> games = new CopyOnWriteArrayList<>();
    /** Bumped whenever the game list changes; sent as the list's time tag. */
    private volatile int gamesTag = 1;
    private final Map<String, Integer> memberTypes = new ConcurrentHashMap<>();
    private final Map<String, String> packageSigns = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<RequestProto.Request> received = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /** The nodes' UDP echo sockets (node id i + 1). */
    private final List<DatagramSocket> nodes = new ArrayList<>();

    public EngineBackend() {
        games.add(new Game("1001", "Racing Kart", 1, "com.example.kart", 1, 1));
        games.add(new Game("1002", "Tower Siege", 2, "com.example.siege", 2, 0));
        // The app's own acceleration (its acc.game.id), free like 1001.
        games.add(new Game("5007", "Academic Sites", 1, "com.example.browser", 3, 1));
    }

    /** Starts on loopback (port 0: a free one) and returns this. */
    public EngineBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        for (int id = 1; id <= 3; id++) {
            DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            nodes.add(socket);
            Thread echo = new Thread(() -> echo(socket), "engine-node-" + id);
            echo.setDaemon(true);
            echo.start();
        }
        return this;
    }

    /** Runs on its own: java -cp target/classes:... backend.EngineBackend [port, default 38090]. */
    public static void main(String[] args) throws IOException {
        EngineBackend backend = new EngineBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 38090);
        System.out.println("Engine backend stand-in: " + backend.baseUrl());
    }

    public void stop() {
        server.stop(0);
        nodes.forEach(DatagramSocket::close);
    }

    /** A node answers each datagram with the same bytes. */
    private static void echo(DatagramSocket socket) {
        byte[] buf = new byte[1500];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                socket.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The base URL for the engine's requests (the xriver.baseUrl setting). */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Replaces the game list; clients holding the older time tag get the whole list again. */
    public void setGames(List<Game> list) {
        games.clear();
        games.addAll(list);
        gamesTag++;
    }

    /** Member type of an open id (0 none, 1 VIP). */
    public void setMemberType(String openId, int type) {
        memberTypes.put(openId, type);
    }

    /** The signature digest that a package must present in an acceleration-config request. */
    public void setPackageSign(String pkg, String sign) {
        packageSigns.put(pkg, sign);
    }

    /** The native stand-in's reversible transform: each byte XOR the key's UTF-8 bytes, cycled. */
    public static byte[] crypt(String key, byte[] bytes) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = bytes.clone();
        for (int i = 0; k.length > 0 && i < out.length; i++) {
            out[i] ^= k[i % k.length];
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        RequestProto.Request request;
        try {
            body = exchange.getRequestBody().readAllBytes();
            request = RequestProto.Request.parseFrom(body);
        } catch (IOException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        received.add(request);
        byte[] answer = answer(request);
        CommProto.CommHeader head = request.getHeader();
        if (head.getGzip() == 1) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream gz = new DeflaterOutputStream(zipped)) {
                gz.write(answer);
            }
            answer = zipped.toByteArray();
            exchange.getResponseHeaders().add("gzip", "enable");
        }
        answer = crypt(head.getGuid(), answer);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The Snapshot bytes for one request (field numbers as CacheProto.Snapshot reads them). */
    byte[] answer(RequestProto.Request request) throws IOException {
        Message rsp = new Message();
        int errType = E_NONE;
        int errCode = 0;
        String errMsg = "";
        int offset = 0;
        int count = 0;
        int height = 0;
        switch (request.getType()) {
            case E_TYPE_GAMELIST: {
                count = gamesTag;
                boolean current = request.getHeader().getTimetag() == gamesTag;
                offset = current ? 2 : 1;
                for (Game g : current ? new ArrayList<Game>() : games) {
                    Message m = new Message().string(1, g.id).string(2, g.name).int32(3, g.type)
                            .string(4, g.packages).string(5, "").string(6, "").int32(7, g.sortIndex).int32(8, 1).int32(20, g.freeLimit)
                            .string(21, "{}");
                    rsp.message(3, m);
                    height++;
                }
                rsp.message(10, new Message().int32(1, 1).string(2, "Racing").int32(3, 1));
                rsp.message(10, new Message().int32(1, 2).string(2, "Strategy").int32(3, 2));
                break;
            }
            case E_TYPE_GAME_ACC:
                rsp.string(2, request.getGameId());
                rsp.message(4, node(1));
                rsp.message(4, node(2));
                rsp.message(20, node(3));
                break;
            case E_TYPE_PING:
                rsp.string(2, request.getGameId());
                rsp.message(5, pingSelect(1));
                // The game server behind the nodes (count 1 marks it, status is its port): the
                // direct path that the engine's pings compare the acceleration against.
                rsp.message(5, pingSelect(2).int32(11, 1).int32(12, port(2)));
                rsp.message(21, pingSelect(3));
                break;
            case E_TYPE_CONFIG:
                rsp.uint64(9, gamesTag);
                rsp.message(7, new Message().string(1, "protocol_use_gzip").string(2, "true"));
                rsp.message(6, new Message().string(1, "Welcome").string(2, "http://127.0.0.1/news"));
                break;
            case E_TYPE_MEMBER_INFO: {
                int type = memberTypes.getOrDefault(request.getOpenId(), 0);
                rsp.message(14, new Message().int32(1, type).int64(2, type == 0 ? 0 : 30L * 24 * 3600)
                        .int32(6, 0).string(8, request.getOpenId()));
                break;
            }
            case E_TYPE_GAME_CONFIG: {
                Message signs = new Message();
                for (CommProto.PkgSign sign : request.getProtectInfo().getPkgSignList()) {
                    String known = packageSigns.get(sign.getPkgName());
                    int kind = known == null ? 3 : known.equals(sign.getSign()) ? 1 : 2;
                    signs.message(1, new Message().string(1, sign.getPkgName()).int32(2, kind));
                }
                rsp.string(2, request.getGameId());
                rsp.message(8, new Message().int32(1, 1300).string(2, "127.0.0.1").message(4, signs));
                break;
            }
            case E_TYPE_CONFIG_INFO:
                rsp.message(23, new Message().string(1, "[]"));
                break;
            case E_TYPE_COS_TEMPORARY_KEY: {
                long expires = System.currentTimeMillis() / 1000 + 1800;
                String key = "{\"Response\":{\"Credentials\":{\"TmpSecretId\":\"" + UUID.randomUUID()
                        + "\",\"TmpSecretKey\":\"" + UUID.randomUUID() + "\",\"Token\":\"" + UUID.randomUUID()
                        + "\"},\"ExpiredTime\":" + expires + "}}";
                rsp.message(13, new Message().string(1, key).int32(2, 1800));
                break;
            }
            case E_TYPE_CHECK_AUTHORITY:
                errType = E_OTHER_ERR;
                errCode = 403;
                errMsg = "sdk not authorized";
                break;
            default:
                errType = E_OTHER_ERR;
                errCode = 404;
                errMsg = "unsupported request type " + request.getType();
        }
        Message header = new Message().int32(1, request.getType().getNumber())
                .int32(2, request.getLoginType().getNumber()).int32(3, errType)
                .int32(4, height).int32(5, (int) (System.currentTimeMillis() / 1000))
                .int32(6, errCode).string(8, errMsg).int32(9, request.getHeader().getIndex())
                .int32(10, count).int32(12, offset);
        return new Message().message(1, header).append(rsp).bytes();
    }

    private int port(int node) {
        return nodes.get(node - 1).getLocalPort();
    }

    /** A node record (RoomInfo): id, ping server, ip, then its tcp, udp, ping and echo ports. */
    private Message node(int id) throws IOException {
        int port = port(id);
        return new Message().int32(1, id).string(2, "127.0.0.1").string(3, "127.0.0.1").int32(4, port)
                .int32(5, port).int32(6, port).int32(11, port);
    }

    /** A ping selection (AccountInfo): node id, ping server, ip, then its tcp, udp and ping ports. */
    private Message pingSelect(int id) throws IOException {
        int port = port(id);
        return new Message().int32(1, id).string(2, "127.0.0.1").string(3, "127.0.0.1").int32(4, port)
                .int32(5, port).int32(6, port);
    }

    /** Protobuf wire writer: fields in the order they are added. */
    static class Message {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        final CodedOutputStream out = CodedOutputStream.newInstance(buf);

        Message int32(int field, int value) throws IOException {
            out.writeInt32(field, value);
            return this;
        }

        Message int64(int field, long value) throws IOException {
            out.writeInt64(field, value);
            return this;
        }

        Message uint64(int field, long value) throws IOException {
            out.writeUInt64(field, value);
            return this;
        }

        Message string(int field, String value) throws IOException {
            out.writeString(field, value);
            return this;
        }

        Message message(int field, Message value) throws IOException {
            out.writeByteArray(field, value.bytes());
            return this;
        }

        Message append(Message other) throws IOException {
            out.writeRawBytes(other.bytes());
            return this;
        }

        byte[] bytes() throws IOException {
            out.flush();
            return buf.toByteArray();
        }
    }
}
