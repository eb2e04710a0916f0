/*
 * Stand-in for the WeChat open SDK (a sign-in service that cannot be had). There is no WeChat app
 * on this machine: a sign-in request is answered at once, as WeChat answers it, by starting the
 * app's <package>.wxapi.WXEntryActivity with a fresh authorization code; handleIntent hands that
 * answer to the activity's handler. A share request is kept as the message WeChat received (sent)
 * and answered the same way, as sent (ERR_OK), with the request's transaction.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class WXAPIFactory {
    /** The share messages WeChat has received on this device, oldest first. */
    public static final List<SendMessageToWX.Req> sent = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message != null) {
                sent.add((SendMessageToWX.Req) req);
                intent.putExtra("_wxapi_command_type", req.getType());
                intent.putExtra("_wxapi_baseresp_errcode", 0);
                intent.putExtra("_wxapi_baseresp_transaction", req.transaction);
                context.startActivity(intent);
                return true;
            }
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            SendAuth.Req auth = (SendAuth.Req) req;
            intent.putExtra("_wxapi_command_type", SendAuth.TYPE);
            intent.putExtra("_wxapi_baseresp_errcode", 0);
            intent.putExtra("_wxapi_baseresp_transaction", auth.transaction);
            // The code names this device's WeChat user (kept in the SDK's preferences) and is
            // single-use on the backend.
            SharedPreferences prefs = context.getSharedPreferences("wx_open_standin", Context.MODE_PRIVATE);
            String user = prefs.getString("user", null);
            if (user == null) {
                user = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("user", user).apply();
            }
            intent.putExtra("_wxapi_sendauth_resp_token", user + "." + UUID.randomUUID().toString().replace("-", ""));
            intent.putExtra("_wxapi_sendauth_resp_state", auth.state);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent != null && intent.getIntExtra("_wxapi_command_type", 0) == 2) {
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                handler.onResp(resp);
                return true;
            }
            if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != SendAuth.TYPE) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
            resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
            resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
            resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
            handler.onResp(resp);
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0x27000d00;
        }
    }
}
