/*
 * Stand-in for the backend's account commands (the maker's account server is not available).
 * It keeps real accounts in memory: it issues SMS codes (written to its log, where a user reads
 * them), account ids and tokens with a lifetime, stores the QQ/WeChat/mobile bindings of each
 * account, and refuses a wrong or expired SMS code and an unknown or expired token.
 * Requests and replies are the epac JCE structs; the reply command is the request command + 10000.
 * It also plays WeChat's code exchange (3530), the carrier number lookup (0xdf3/0xdf4, with the
 * carrier page the app fetches) and the mobile report (3508), and serves over HTTP on loopback
 * (startHttp) the WeChat/QQ profile pages, with each user's face picture, and the carrier page
 * that the app's settings account.wxApiBase, account.qqApiBase and account.wapProxy point at.
 * Profile sync (13851) keeps each account's key-value profiles with a sequence number per change,
 * answers a sync with the items changed since the client's number, and pushes a profile change
 * (13850) to the account's other clients.
 * It issues an app token (3550) to a signed-in account for the app id the request names.
 * Server result codes (the app maps them): 0 ok, 1 bad request, 2 wrong SMS code, 4 last binding,
 * 5 bad token, 6 bound to another account.
 */
package backend;

import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.protocol.FileEntry;
import app.protocol.JceStructUtil;
import epac.Account2;
import epac.AuthCode2;
import epac.AuthInfo2;
import epac.BatchPayload;
import epac.ClientInfo;
import epac.CodeHolder;
import epac.Credential2;
import epac.DataRecord;
import epac.DeviceReport;
import epac.Document;
import epac.ExtraParams;
import epac.Header;
import epac.IdHolder;
import epac.ItemListRequest;
import epac.ItemPage;
import epac.MessageInfo;
import epac.Packet;
import epac.PayloadHeader;
import epac.ProfileData;
import epac.ProfileRequest;
import epac.Record;
import epac.StatusCode;
import epac.StatusHolder;
import epac.VersionInfo;

public class AccountBackend {
    /** The commands this handler answers; each reply goes out as command + 10000. */
    public static final int[] COMMANDS = {810, 3508, 3515, 3516, 3517, 3518, 3519, 3520, 3521, 3524, 3530, 3550, 0xdf3, 0xdf4, 13851};
    public static final int HTTP_PORT = 38081;

    /** Binding types on the wire: QQ, WeChat, mobile, carrier (ISP) login. */
    static final int QQ = 20, WX = 2, MOBILE = 3, ISP = 26;

    private final PrintStream log;
    private final long tokenTtlSeconds;
    private final long smsTtlMillis;
    private final SecureRandom random = new SecureRandom();
    private long nextAccountId = 10001;
    private final Map<Long, Map<Integer, AuthInfo2>> bindings = new HashMap<>();
    private final Map<String, Long> owners = new HashMap<>();
    private final Map<String, long[]> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsIssued = new HashMap<>();
    /** WeChat: used codes, access token -> {openid}, refresh token -> openid. */
    private final java.util.Set<String> usedCodes = new java.util.HashSet<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private final Map<String, String> wxRefresh = new HashMap<>();
    /** Carrier: page nonces handed out, and carrier tokens -> the phone they vouch for. */
    private final java.util.Set<String> carrierNonces = new java.util.HashSet<>();
    private final Map<String, String> carrierTokens = new HashMap<>();
    private final String carrierPhone = System.getProperty("account.carrierPhone", "13900000000");
    /** Profiles: account -> profile id -> key -> {WireItem, seq}; the client guids of each account. */
    private final Map<Long, Map<Integer, Map<String, Object[]>>> profiles = new HashMap<>();
    private final Map<Long, java.util.Set<String>> profileClients = new HashMap<>();
    private long profileSeq;
    /** Sends a push (cmd, body) to the app's clients; register points it at the shark server. */
    public java.util.function.BiConsumer<Integer, byte[]> pusher = (cmd, body) -> { };

    public AccountBackend(PrintStream log, long tokenTtlSeconds, long smsTtlMillis) {
        this.log = log;
        this.tokenTtlSeconds = tokenTtlSeconds;
        this.smsTtlMillis = smsTtlMillis;
    }

    /** Puts the account commands into the stand-in shark server's dispatch table. */
    public void register(shark.server.SharkServer server) {
        for (int cmd : COMMANDS) {
            server.register(cmd, (c, request, head) -> handle(c, request));
        }
        pusher = (cmd, body) -> {
            try {
                server.push(cmd, body);
            } catch (java.io.IOException e) {
                log.println("[account] push " + cmd + " failed: " + e);
            }
        };
    }

    /** Answers one request body with the reply bytes, or null for a command it does not know. */
    public byte[] handle(int cmd, byte[] body) {
        FileEntry reply = handleStruct(cmd, body);
        return reply == null ? null : JceStructUtil.toJceBytes(reply);
    }

    public synchronized FileEntry handleStruct(int cmd, byte[] body) {
        switch (cmd) {
            case 810: return sendSmsCode(read(body, new ProfileRequest()));
            case 3515: return login(read(body, new Packet()));
            case 3516: return logout(read(body, new VersionInfo()));
            case 3517: return bind(read(body, new Document()));
            case 3518: return unbind(read(body, new PayloadHeader()));
            case 3519: return changeBind(read(body, new DeviceReport()));
            case 3520: return refreshToken(read(body, new ClientInfo()));
            case 3521: return refreshInfo(read(body, new Header()));
            case 3524: return forceBind(read(body, new Record()));
            case 3508: return mobileReport(read(body, new epac.ListWrapper()));
            case 3530: return wxCode(read(body, new epac.ResultInfo()));
            case 3550: return applyToken(read(body, new Protocol.MASToken.CSApplyToken()));
            case 0xdf3: return carrierUrls(read(body, new talretec.ProfileQuery()));
            case 0xdf4: return carrierNumber(read(body, new talretec.ProfileBatch()));
            case 13851: return syncProfile(read(body, new selbeno.ProfileSyncRequest()));
            default: return null;
        }
    }

    private static <T extends FileEntry> T read(byte[] body, T template) {
        return JceStructUtil.readJceStruct(body, template, false);
    }

    private IdHolder sendSmsCode(ProfileRequest req) {
        IdHolder rsp = new IdHolder();
        if (req == null || req.id == null || !req.id.matches("(\\+86)?\\d{11}")) {
            rsp.code = 1;
            return rsp;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(req.id, code);
        smsIssued.put(req.id, System.currentTimeMillis());
        log.println("[account] SMS code for " + req.id + ": " + code);
        return rsp;
    }

    /** 0 when the code is the one last issued to the phone and still fresh; it is used up then. */
    private int checkSmsCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        if (issued == null || !issued.equals(code)
                || System.currentTimeMillis() - smsIssued.get(phone) > smsTtlMillis) {
            log.println("[account] SMS code refused for " + phone);
            return 2;
        }
        smsCodes.remove(phone);
        return 0;
    }

    /**
     * Reads the credential of one binding type into an AuthInfo2 (account = open id or phone,
     * token = union id, password = nickname). The result code is put in result[0].
     */
    private AuthInfo2 credential(int type, byte[] data, int[] result) {
        AuthInfo2 info = new AuthInfo2();
        info.version = type;
        result[0] = 1;
        if (type == QQ) {
            AuthCode2 c = read(data, new AuthCode2());
            if (c == null || empty(c.appId) || empty(c.code)) return null;
            info.account = c.appId;
            info.token = c.secret;
            info.password = c.token;
        } else if (type == WX) {
            Account2 c = read(data, new Account2());
            if (c == null || empty(c.phone) || empty(c.code)) return null;
            info.account = c.phone;
            info.token = c.password;
        } else if (type == MOBILE) {
            Credential2 c = read(data, new Credential2());
            if (c == null || empty(c.id)) return null;
            result[0] = checkSmsCode(c.id, c.secret);
            if (result[0] != 0) return null;
            info.account = c.id;
        } else if (type == ISP) {
            ExtraParams c = read(data, new ExtraParams());
            if (c == null || c.params == null || empty(c.appId) || empty(c.params.get("mobileNumber"))) return null;
            if (!c.params.get("mobileNumber").equals(carrierTokens.remove(c.appId))) {
                result[0] = 5;
                return null;
            }
            info.version = MOBILE;
            info.account = c.params.get("mobileNumber");
        } else {
            return null;
        }
        result[0] = 0;
        return info;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String key(AuthInfo2 info) {
        return info.version + ":" + info.account;
    }

    /** The account id the token belongs to, or 0 when it is unknown, expired or not that account's. */
    private long session(long accountId, String token) {
        long[] s = token == null ? null : tokens.get(token);
        if (s == null || (accountId != 0 && s[0] != accountId)) {
            return 0;
        }
        if (System.currentTimeMillis() >= s[1]) {
            tokens.remove(token);
            log.println("[account] expired token refused for account " + s[0]);
            return 0;
        }
        return s[0];
    }

    private String issueToken(long accountId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, new long[]{accountId, System.currentTimeMillis() + tokenTtlSeconds * 1000L});
        return token;
    }

    private void store(long accountId, AuthInfo2 info) {
        Map<Integer, AuthInfo2> own = bindings.get(accountId);
        AuthInfo2 old = own.put(info.version, info);
        if (old != null) {
            owners.remove(key(old));
        }
        owners.put(key(info), accountId);
    }

    private ArrayList<AuthInfo2> list(long accountId) {
        return new ArrayList<>(bindings.get(accountId).values());
    }

    private BatchPayload login(Packet req) {
        BatchPayload rsp = new BatchPayload();
        rsp.items = new ArrayList<>();
        rsp.kind = 1;
        if (req == null) return rsp;
        long accountId;
        if (req.length == 0) {
            MessageInfo old = read(req.data, new MessageInfo());
            accountId = old == null ? 0 : session(old.id, old.message);
            if (accountId == 0) {
                rsp.kind = 5;
                return rsp;
            }
        } else {
            int[] result = new int[1];
            AuthInfo2 info = credential(req.length, req.data, result);
            if (info == null) {
                rsp.kind = result[0];
                return rsp;
            }
            Long owner = owners.get(key(info));
            if (owner == null) {
                owner = nextAccountId++;
                bindings.put(owner, new HashMap<>());
            }
            accountId = owner;
            store(accountId, info);
        }
        rsp.kind = 0;
        rsp.timestamp = accountId;
        rsp.name = issueToken(accountId);
        rsp.count = (int) tokenTtlSeconds;
        rsp.items = list(accountId);
        log.println("[account] login of account " + accountId + " (type " + req.length + ")");
        return rsp;
    }

    /**
     * Keeps the client's changed items (optype 3 = deleted) and answers with every item changed
     * since the client's sequence number; a change is pushed to the account's other clients.
     */
    private selbeno.ProfileSyncReply syncProfile(selbeno.ProfileSyncRequest req) {
        selbeno.ProfileSyncReply rsp = new selbeno.ProfileSyncReply();
        if (req == null || session(req.accountId, req.token) == 0) {
            log.println("[account] profile sync of " + (req == null ? 0 : req.accountId) + " refused: bad token");
            rsp.result = 5;
            return rsp;
        }
        Map<String, Object[]> items = profiles.computeIfAbsent(req.accountId, k -> new HashMap<>())
                .computeIfAbsent(req.profileId, k -> new HashMap<>());
        boolean changed = false;
        if (req.items != null && req.items.values != null) {
            for (selbeno.WireItem w : req.items.values) {
                items.put(w.keyId, new Object[]{w, ++profileSeq});
                log.println("[account] profile " + req.profileId + " of " + req.accountId + ": " + w.keyId
                        + (w.optype == 3 ? " deleted" : " = " + (w.type == 1 ? "" + w.intValue : w.stringValue)));
                changed = true;
            }
        }
        rsp.seqNo = profileSeq;
        rsp.items = new selbeno.ItemListHolder();
        rsp.items.values = new ArrayList<>();
        for (Object[] e : items.values()) {
            if ((long) e[1] > req.seqNo) {
                selbeno.WireItem w = read(JceStructUtil.toJceBytes((FileEntry) e[0]), new selbeno.WireItem());
                w.optype = w.optype == 3 ? 3 : 2;
                rsp.items.values.add(w);
            }
        }
        java.util.Set<String> clients = profileClients.computeIfAbsent(req.accountId, k -> new java.util.HashSet<>());
        clients.add(req.guid);
        for (String guid : clients) {
            if (changed && !guid.equals(req.guid)) {
                selbeno.IntListHolder ids = new selbeno.IntListHolder();
                ids.values = new ArrayList<>();
                ids.values.add(req.profileId);
                selbeno.RequestBundle push = new selbeno.RequestBundle();
                push.request = new selbeno.MessageHeader();
                push.request.cmd = 20002;
                push.timestamp = req.accountId;
                push.label = guid;
                push.payload = JceStructUtil.toJceBytes(ids);
                pusher.accept(13850, JceStructUtil.toJceBytes(push));
            }
        }
        return rsp;
    }

    /** A token for the app id (aid) the request names, to the account whose session it carries. */
    private Protocol.MASToken.SCApplyToken applyToken(Protocol.MASToken.CSApplyToken req) {
        Protocol.MASToken.SCApplyToken rsp = new Protocol.MASToken.SCApplyToken();
        if (req == null || empty(req.aid) || session(req.accountId, req.loginkey) == 0) {
            rsp.ret = 5;
            return rsp;
        }
        rsp.token = req.aid + "." + req.accountId + "." + Long.toHexString(random.nextLong());
        log.println("[account] token for " + req.aid + " to account " + req.accountId);
        return rsp;
    }

    private StatusHolder logout(VersionInfo req) {
        StatusHolder rsp = new StatusHolder();
        if (req == null || session(req.timestamp, req.token) == 0) {
            rsp.code = 5;
            return rsp;
        }
        tokens.remove(req.token);
        return rsp;
    }

    /** Binds info to the account unless another account holds it (code 6, that account in [1]). */
    private long[] attach(long accountId, AuthInfo2 info, long conflictId) {
        Long owner = owners.get(key(info));
        if (owner != null && owner != accountId) {
            if (owner != conflictId) {
                return new long[]{6, owner};
            }
            bindings.get(owner).remove(info.version);
        }
        store(accountId, info);
        return new long[]{0, 0};
    }

    private ItemPage bind(Document req) {
        ItemPage rsp = new ItemPage();
        rsp.items = new ArrayList<>();
        long accountId = req == null ? 0 : session(req.id, req.author);
        if (accountId == 0) {
            rsp.kind = 5;
            return rsp;
        }
        int[] result = new int[1];
        AuthInfo2 info = credential(req.pages, req.checksum, result);
        if (info == null) {
            rsp.kind = result[0];
            return rsp;
        }
        long[] r = attach(accountId, info, 0);
        rsp.kind = (int) r[0];
        rsp.timestamp = r[1];
        rsp.items = list(accountId);
        return rsp;
    }

    private ProfileData changeBind(DeviceReport req) {
        ProfileData rsp = new ProfileData();
        rsp.items = new ArrayList<>();
        long accountId = req == null ? 0 : session(req.id, req.source);
        if (accountId == 0) {
            rsp.type = 5;
            return rsp;
        }
        int[] result = new int[1];
        AuthInfo2 info = credential(req.type, req.signature, result);
        if (info == null) {
            rsp.type = result[0];
            return rsp;
        }
        long[] r = attach(accountId, info, 0);
        rsp.type = (int) r[0];
        rsp.timestamp = r[1];
        rsp.items = list(accountId);
        return rsp;
    }

    private CodeHolder forceBind(Record req) {
        CodeHolder rsp = new CodeHolder();
        long accountId = req == null ? 0 : session(req.id, req.author);
        if (accountId == 0) {
            rsp.code = 5;
            return rsp;
        }
        int[] result = new int[1];
        AuthInfo2 info = credential(req.pages, req.cover, result);
        rsp.code = info == null ? result[0] : (int) attach(accountId, info, req.createdAt)[0];
        return rsp;
    }

    private StatusCode unbind(PayloadHeader req) {
        StatusCode rsp = new StatusCode();
        long accountId = req == null ? 0 : session(req.id, req.source);
        if (accountId == 0) {
            rsp.code = 5;
            return rsp;
        }
        int type = req.type == 1 ? QQ : req.type;
        Map<Integer, AuthInfo2> own = bindings.get(accountId);
        if (!own.containsKey(type)) {
            rsp.code = 1;
        } else if (own.size() == 1) {
            rsp.code = 4;
        } else {
            owners.remove(key(own.remove(type)));
        }
        return rsp;
    }

    private DataRecord refreshToken(ClientInfo req) {
        DataRecord rsp = new DataRecord();
        long accountId = req == null ? 0 : session(req.timestamp, req.source);
        if (accountId == 0) {
            rsp.type = 5;
            return rsp;
        }
        tokens.remove(req.source);
        rsp.data = issueToken(accountId);
        rsp.flags = (int) tokenTtlSeconds;
        return rsp;
    }

    private ItemListRequest refreshInfo(Header req) {
        ItemListRequest rsp = new ItemListRequest();
        rsp.items = new ArrayList<>();
        long accountId = req == null ? 0 : session(req.time, req.path);
        if (accountId == 0) {
            rsp.code = 5;
            return rsp;
        }
        rsp.items = list(accountId);
        return rsp;
    }

    private epac.ErrorCode2 mobileReport(epac.ListWrapper req) {
        epac.ErrorCode2 rsp = new epac.ErrorCode2();
        if (req == null || req.items == null || req.items.isEmpty()) {
            rsp.code = 1;
            return rsp;
        }
        log.println("[account] mobile reported: " + req.items.get(0).color);
        return rsp;
    }

    /** Exchanges a WeChat authorization code ("<user>.<nonce>") once for tokens of that user. */
    private epac.TokenInfo wxCode(epac.ResultInfo req) {
        epac.TokenInfo rsp = new epac.TokenInfo();
        String code = req == null ? null : req.message;
        int dot = code == null ? -1 : code.indexOf('.');
        if (dot <= 0 || !usedCodes.add(code)) {
            rsp.type = 1;
            return rsp;
        }
        rsp.token = "wxo" + code.substring(0, dot);
        rsp.openId = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        rsp.appId = Long.toHexString(random.nextLong());
        rsp.expireTime = tokenTtlSeconds;
        wxTokens.put(rsp.openId, rsp.token);
        wxRefresh.put(rsp.appId, rsp.token);
        return rsp;
    }

    private talretec.ItemListResponse carrierUrls(talretec.ProfileQuery req) {
        talretec.ItemListResponse rsp = new talretec.ItemListResponse();
        rsp.items = new ArrayList<>();
        if (req == null) {
            rsp.code = 1;
            return rsp;
        }
        String base = "http://" + System.getProperty("account.wapProxy", "127.0.0.1:" + HTTP_PORT);
        talretec.IspItem page = new talretec.IspItem();
        page.code = 1;
        page.value = base + "/carrier/line";
        rsp.items.add(page);
        rsp.detail = base;
        rsp.token = req.name;
        return rsp;
    }

    /** The number (type 2) or masked number (type 1) behind a carrier page the app fetched. */
    private talretec.SCGetMobileNum carrierNumber(talretec.ProfileBatch req) {
        talretec.SCGetMobileNum rsp = new talretec.SCGetMobileNum();
        String nonce = null;
        if (req != null && req.items != null) {
            for (talretec.ProfileBlob blob : req.items) {
                String body = blob.payload == null ? "" : new String(blob.payload, java.nio.charset.StandardCharsets.UTF_8);
                if (carrierNonces.remove(body)) {
                    nonce = body;
                }
            }
        }
        if (nonce == null) {
            rsp.code = 1;
            rsp.msg = "no carrier page";
            return rsp;
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        rsp.detail = token;
        if (req.version == 2) {
            talretec.MobileInfo info = new talretec.MobileInfo();
            info.operator = "0";
            info.phone = carrierPhone;
            info.token = token;
            info.expiresIn = 600;
            rsp.mobileInfo = info;
            carrierTokens.put(token, carrierPhone);
        } else {
            talretec.MaskInfo mask = new talretec.MaskInfo();
            mask.operator = "0";
            mask.maskPhone = carrierPhone.substring(0, 3) + "****" + carrierPhone.substring(7);
            mask.token = token;
            mask.expiresIn = 600;
            rsp.maskInfo = mask;
        }
        return rsp;
    }

    /** Serves the WeChat, QQ and carrier pages on loopback:port until the JVM ends. */
    public com.sun.net.httpserver.HttpServer startHttp(int port) throws java.io.IOException {
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            byte[] out;
            String type;
            if (path.equals("/face")) {
                out = face(String.valueOf(q.get("openid")));
                type = "image/png";
            } else {
                String body;
                synchronized (AccountBackend.this) {
                    body = page("http://" + exchange.getRequestHeaders().getFirst("Host"), path, q);
                }
                out = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                type = (body.startsWith("{") ? "application/json" : "text/html") + "; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        http.start();
        return http;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** The face picture of a WeChat or QQ user: a square in a colour of that user's own. */
    private static byte[] face(String openId) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new java.awt.Color(openId.hashCode() & 0xffffff));
        g.fillRect(0, 0, 16, 16);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The page at path; base is this server's address, where the users' faces are. */
    private String page(String base, String path, Map<String, String> q) {
        switch (path) {
            case "/carrier/line": {
                String nonce = "line-" + Long.toHexString(random.nextLong());
                carrierNonces.add(nonce);
                return nonce;
            }
            case "/sns/userinfo": {
                String openId = wxTokens.get(q.get("access_token"));
                if (openId == null || !openId.equals(q.get("openid"))) {
                    return "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}";
                }
                return "{\"openid\":\"" + openId + "\",\"unionid\":\"u" + openId + "\",\"nickname\":\"WeChat "
                        + openId.substring(3, 9) + "\",\"headimgurl\":\"" + base + "/face?openid=" + openId + "\"}";
            }
            case "/sns/oauth2/refresh_token": {
                String openId = wxRefresh.get(q.get("refresh_token"));
                if (openId == null) {
                    return "{\"errcode\":40030,\"errmsg\":\"invalid refresh_token\"}";
                }
                String access = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                wxTokens.put(access, openId);
                return "{\"access_token\":\"" + access + "\",\"expires_in\":" + tokenTtlSeconds
                        + ",\"refresh_token\":\"" + q.get("refresh_token") + "\",\"openid\":\"" + openId + "\"}";
            }
            case "/oauth2.0/me":
                // QQ's tokens come from the QQ SDK on the device, so only their presence is checked.
                if (empty(q.get("access_token")) || empty(q.get("openid"))) {
                    return "callback( {\"error\":100016} );";
                }
                return "callback( {\"openid\":\"" + q.get("openid") + "\",\"unionid\":\"u" + q.get("openid") + "\"} );";
            case "/user/get_user_info":
                if (empty(q.get("access_token")) || empty(q.get("openid"))) {
                    return "{\"ret\":100016,\"msg\":\"access token check failed\"}";
                }
                return "{\"ret\":0,\"nickname\":\"QQ " + q.get("openid").substring(0, 6)
                        + "\",\"figureurl_qq_2\":\"" + base + "/face?openid=" + q.get("openid") + "\"}";
            default:
                return "";
        }
    }
}
