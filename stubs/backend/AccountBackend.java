/*
 * Stand-in for the backend's account commands (the maker's account server is not available).
 * It keeps real accounts in memory: it issues SMS codes (written to its log, where a user reads
 * them), account ids and tokens with a lifetime, stores the QQ/WeChat/mobile bindings of each
 * account, and refuses a wrong or expired SMS code and an unknown or expired token.
 * Requests and replies are the epac JCE structs; the reply command is the request command + 10000.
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
    public static final int[] COMMANDS = {810, 3515, 3516, 3517, 3518, 3519, 3520, 3521, 3524};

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
}
