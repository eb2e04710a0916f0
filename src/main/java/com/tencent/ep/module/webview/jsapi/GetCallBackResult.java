/*
 * Lets native code register listeners keyed by function name, then fires the one named by a page's
 * originalFunction argument. addCallback and removeCallback edit the map under the object's lock.
 * handle looks up and invokes the listener under that same lock before replying, so listeners run
 * on the calling thread while holding it.
 */
package com.tencent.ep.module.webview.jsapi;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.BaseJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;

public class GetCallBackResult extends BaseJsApi{
	/**
	 * Holds at most one listener per function name, keyed by getFunctionName.
	 */
	private final HashMap<String, CallBackListener> callbackListeners;
	public GetCallBackResult(String methodName) {
		super(methodName);
		mMethodName = "GetCallBackResult";
		callbackListeners = new HashMap<String, CallBackListener>();
	}

	@Override
	public String handle(final JsCallParams jsCallObject, final JsApiBridge apiBridge)
			throws JSONException {
		String result = "";
		JSONObject jsonArg = new JSONObject(jsCallObject.params);
		// getString throws JSONException when originalFunction is absent, and that exception
		// propagates out of handle.
		String functioName = jsonArg.getString("originalFunction");
 		synchronized(this){
			CallBackListener listener = callbackListeners.get(functioName);
			// An empty name gets an error message reply. No listener can be stored under an empty
			// name, because addCallback rejects those.
			if(android.text.TextUtils.isEmpty(functioName)){
				if(listener != null){
					listener.callBack(CallBackListener.NO_FUNCTION, null, jsonArg);
				}
				result = "invoke originalFunction " + jsCallObject.methodName
						+ ", argument key must be set";
				apiBridge
						.respondObject(jsCallObject.apiId, jsCallObject.callType, (Object)result);
				return result;
			}

			if(listener != null){
				listener.callBack(CallBackListener.SUCCESS, functioName, jsonArg);
			}
		}
 		
		// The reply is an empty string whether or not a listener was registered for the name.
		apiBridge.respondObject(jsCallObject.apiId, jsCallObject.callType, (Object)result);
		return result;
	}

	/**
	 * 添加回调，如果函数名称一样的，这将进行覆盖
	 * @param listener
	 */
	 public synchronized void addCallback(CallBackListener listener){
		 // Null or unnamed listeners are ignored, and a listener with an existing name replaces
		 // the old one.
		 if(listener == null||android.text.TextUtils.isEmpty(listener.getFunctionName())){
			 return;
		 }
		 callbackListeners.put(listener.getFunctionName(), listener);
	 }
	 
	 /**
	  * 移除callback
	  * @param function
	  */
	 public synchronized void removeCallback(String function){
		 if(android.text.TextUtils.isEmpty(function)){
			 return;
		 }
		 callbackListeners.remove(function);
	 }
	 
	 /**
	  * 回调接口
	  */
	 public static interface CallBackListener{
		 /**成功*/
		 public static final int SUCCESS = 0;
		 /** 没找到函数*/
		 public static final int NO_FUNCTION = -1;
		 /**由于函数参数异常*/
		 public static final int HAS_EXCEPTION = -2;
		 /**获取绑定的方法名称*/
		 public String getFunctionName();
		 /** js的回调函数*/
		 public void callBack(int result, String function, JSONObject arg0);
	 }
}
