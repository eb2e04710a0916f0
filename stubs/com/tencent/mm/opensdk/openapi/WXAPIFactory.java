/*
 * Stand-in for the WeChat open SDK (a sign-in service that cannot be had). There is no WeChat app
 * on this machine: a sign-in request is answered at once, as WeChat answers it, by starting the
 * app's <package>.wxapi.WXEntryActivity with a fresh authorization code; handleIntent hands that
 * answer to the activity's handler.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public final class WXAPIFactory {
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
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            SendAuth.Req auth = (SendAuth.Req) req;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
