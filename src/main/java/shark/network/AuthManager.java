package shark.network;

import android.content.Context;
import android.content.Intent;

import Protocol.MShark.CSRegist;
import Protocol.MShark.StringValue;

import java.util.ArrayList;

import app.protocol.JceStructUtil;

/**
 * GUID registration: while the app has no GUID, requests wait and the environment's CSRegist goes
 * to the server as cmd 2 (REGIST_CMD); the StringValue reply is the GUID, saved in the
 * environment. Results are broadcast as action.guid.got:&lt;package&gt;.
 */
public class AuthManager {
    public static final int REGIST_CMD = 2;
    private final SharkNetwork network;

    public AuthManager(Context context, SharkNetwork network, int envId) {
        this.network = network;
    }

    public boolean needsAuth() {
        return getSessionKey().length() == 0;
    }

    /** The GUID, "" before registration. */
    public String getSessionKey() {
        String guid = network.getAppInfo().s();
        return guid == null ? "" : guid;
    }

    public void requestAuth(final AuthCallback callback) {
        CSRegist regist = network.getAppInfo().e();
        final Item item = new Item();
        item.protocolVersion = REGIST_CMD;
        item.pageSize = IdGeneratorHolder.getIdGenerator().next();
        item.data = JceStructUtil.toJceBytes(regist);
        ArrayList<Item> items = new ArrayList<>();
        items.add(item);
        network.sendReportRequest(items, new SharkNetwork.ResponseCallback() {
            @Override
            public void onResult(boolean authFlag, int status, int ret, ArrayList<ResponseItem> responses) {
                int code = status;
                String guid = "";
                ResponseItem reply = responses != null && responses.size() > 0 ? responses.get(0) : null;
                if (code == 0) {
                    code = reply == null ? -21002600 : reply.flags;
                }
                if (code == 0) {
                    StringValue value = reply.data == null ? null : JceStructUtil.readJceStruct(reply.data, new StringValue(), false);
                    guid = value == null ? "" : value.text;
                    if (guid.length() == 0) {
                        code = -11000900;
                    } else {
                        network.getAppInfo().a(guid, true);
                        network.getAppInfo().b(guid, true);
                    }
                }
                callback.onResult(REGIST_CMD, item.pageSize, code, guid);
            }
        });
    }

    /** Registers when forced or while there is no GUID. */
    public void sync(boolean force, AuthCallback callback) {
        if (force || needsAuth()) {
            network.triggerSync();
        }
    }

    public void refresh() {
        network.triggerSync();
    }

    public static void notifyResult(Context context, String processName, int code, String guid) {
        Intent intent = new Intent(String.format("action.guid.got:%s", context.getPackageName()));
        intent.setPackage(context.getPackageName());
        intent.putExtra("k.s.p", processName);
        intent.putExtra("k.rc", code);
        intent.putExtra("k.g", guid);
        context.sendBroadcast(intent);
    }

    /** Asks the process that owns the channel to register. */
    public static void requestDns(Context context, String processName) {
        Intent intent = new Intent(String.format("action.reg.guid:%s", context.getPackageName()));
        intent.setPackage(context.getPackageName());
        intent.putExtra("k.s.p", processName);
        context.sendBroadcast(intent);
    }

    public interface AuthCallback {
        void onResult(int cmdId, int sequence, int resultCode, String extra);
    }
}
