package com.tencent.ep.module.webview.jsapi;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.CallbackJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;
import app.protocol.SessionInfo;

/**
 * 获取主账号信息
 */
public class GetMainAccountInfo extends CallbackJsApi{

	public GetMainAccountInfo(String methodName) {
		 super(methodName);
		 mMethodName = "getMainAccountInfo";
	}

	@Override
	public Object handle(final JsCallParams jsCallObject, final JsApiBridge apiBridge) {
		 // 账号信息调度
		 int errorCode = 0;

        Bundle inBundle = new Bundle();
        inBundle.putInt(AsyncCallbackProxy.RequestArgKey.TodoKey, 17498418);
        Intent intent = new Intent(AsyncCallbackProxy.ACTION_JS_INVOKE_WORKER_PROCESS);
        intent.putExtra(AsyncCallbackProxy.KEY_SESSION_ID, SessionUtil.createMixSessionId(
				jsCallObject.methodName, jsCallObject.apiId, jsCallObject.callType));
        intent.putExtra(AsyncCallbackProxy.KEY_IN_REQ_BUNDLE, inBundle);

		 try{
	         ServiceLocator.getContext().sendBroadcast(intent,"com.tencent.eduaccelerator.INNER_BROADCASTER");    		 
		 }catch(Exception e){
			 // A failed broadcast gets -1 at once. After a successful send, the reply comes only
			 // from doCallback.
			 errorCode = -1;
		 }
		 
		 //只有任务处理失败了才走这里
		 //失败的时候，必然再也不会采取回调了
		 if(errorCode != 0){
			apiBridge.respondObject(jsCallObject.apiId, jsCallObject.callType, (Object)(errorCode));    		 
		 }
		 
		 return null;
	}

	@Override
	public void doCallback(JsCallParams session, Bundle outBundle, JsApiBridge callback) {

        JSONObject jsonObject = new JSONObject();
        String state = "none";
        String accountid = null;
        String token = null;

        SessionInfo accInfo = outBundle.getParcelable("main_account_info");
        if (accInfo != null) {
            state = "online";
            // accountid is the string form of the info's timestamp field, and token is its
            // nickName field.
            accountid = String.valueOf(accInfo.timestamp);
            token = accInfo.nickName;
        }

        try {
            // ret is 0 even when no account info came back; state tells the page which case
            // applies.
            jsonObject.put("ret", 0);
            jsonObject.put("state", state);
            if(accountid != null){
                jsonObject.put("accountid", accountid);
            }
            if(token != null){
                jsonObject.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callback.respondObject(session.apiId, session.callType, jsonObject);
	}
}
