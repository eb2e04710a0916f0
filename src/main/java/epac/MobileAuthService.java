/*
 * Requests an SMS code by building a ProfileRequest with a TypedValue, whose count is picked from
 * the page id. The request is sent as command 810 through the AppConfig2 transport found via
 * ServiceLocator. The response comes back through a ReportCallback and is checked, passed to the
 * caller's callback and, on code 0, reported as a feature flag. init must run before getInstance.
 */
package epac;

import app.protocol.AccountCallbacks;
import app.protocol.AppConfig2;
import app.protocol.FileEntry;
import app.protocol.ReportCallback;
import app.protocol.ServiceLocator;

public class MobileAuthService {
    private static MobileAuthService instance;
    private final AppConfig2 transport;

    /**
     * The transport is looked up once and kept for every later request.
     */
    private MobileAuthService() {
        transport = ServiceLocator.getService(AppConfig2.class);
    }

    /**
     * A second init only logs. The first instance is kept.
     */
    public static synchronized void init(){
        if(instance != null){
            EpLogger.error("MobileAuthService", "You have already called init!!!");
            return;
        }
        instance = new MobileAuthService();
    }

    public static synchronized MobileAuthService getInstance(){
        if(instance == null){
            throw new RuntimeException("You should call init first!!!");
        }
        return instance;
    }

    // 短信下发
    public void requestSmsCode(String phoneNumber, String pageId, AccountCallbacks.SmsCodeCallback callback){
        ProfileRequest req = new ProfileRequest();
        TypedValue typedValue = new TypedValue();
        typedValue.code = 0;
        typedValue.label = "";

        // The count is 19 or 20 for the two named page ids and 2 for any other, including a null
        // pageId, since equals is called on the literal.
        if("webank_portal".equals(pageId))
            typedValue.count = 19;
        else if("webank_open_account".equals(pageId))
            typedValue.count = 20;
        else
            typedValue.count = 2;
        req.profile = typedValue;
        req.signature = MiscUtils.getCurrentAccount();
        req.avatar = null;
        req.id = phoneNumber;
        req.nickname = "";

        // An empty IdHolder is passed as the expected response type. The onFinish handler forwards
        // the response object to onRequestSmsCodeResp.
        transport.send(810, req, new IdHolder(), 0, new ReportCallback() {
            @Override
            public void onFinish(int requestId, int commandId, int resultCode, int dataResultCode, FileEntry resp) {
                EpLogger.debug("MobileAuthService", "[SharkCallback] " + requestId + "," + commandId + "," + resultCode + "," + dataResultCode);
                onRequestSmsCodeResp(resp, callback);
            }
        });

        // Logged after send returns, whether or not onFinish has already run.
        EpLogger.debug("MobileAuthService", "[requestSmsCode] fired");
    }

    private void onRequestSmsCodeResp(FileEntry resp, AccountCallbacks.SmsCodeCallback callback){
        // A null or wrongly typed response only logs. The caller's callback is never invoked in
        // that case.
        if(resp == null || !(resp instanceof IdHolder)){
            EpLogger.error("MobileAuthService", "[onRequestSmsCodeResp] resp is not match");
            return;
        }

        IdHolder smsResp = (IdHolder)resp;
        EpLogger.debug("MobileAuthService", "[onRequestSmsCodeResp] code is " + smsResp.code);

        if(callback != null) {
            // The raw response code is passed on, whether it is a success or a failure.
            callback.onSmsResult(smsResp.code);
        }

        // The feature report is sent only for code 0, after the callback has been notified.
        if(smsResp.code == 0){
            // 上报验证码下发成功
            FeatureReporter.reportFlag(261228, 4);
        }
    }



}
