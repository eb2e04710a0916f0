/*
 * Receives responses from the WeChat open SDK: onCreate hands the launching Intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. Only responses whose transaction tag matches
 * are turned into a Bundle and passed to AccountManager.dispatchActivityResult, which gives them
 * to the Wx helper. The activity finishes after every response. It is abstract, so only a concrete
 * subclass can be launched.
 */
package app.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WxEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId, true);
        iwxapi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        epac.EpLogger.info("WXEntryActivity", "onResp(): " + resp.errCode + " " + resp.errStr + " " + resp.transaction);
        // Only the text before the first '|' is compared, so "qqpimsecure_auth|42" matches and
        // "other|42" does not. A null or empty transaction is skipped.
        if (!TextUtils.isEmpty(resp.transaction) && resp.transaction.split("\\|")[0].equals("qqpimsecure_auth")) {
            Bundle headers = new Bundle();
            headers.putInt("err_code", resp.errCode);
            headers.putString("err_msg", resp.errStr);
            headers.putString("open_id", resp.openId);
            // Auth fields are added only for SendAuth responses; other response types carry just
            // the error code, message and open id.
            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                headers.putString("country", authResp.country);
                headers.putString("lang", authResp.lang);
                headers.putString("authorization_code", authResp.code);
                headers.putString("state ", authResp.state);
                headers.putString("url", authResp.url);
            }

            ServiceLocator.getService(AccountManager.class).dispatchActivityResult(headers);
        }

        this.finish();
    }
}
