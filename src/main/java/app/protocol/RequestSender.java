/*
 * Contract for sending a request built from two strings, a string map and an int, with the answer
 * returned as an int and a JSONObject through ResponseCallback; the second form also takes a long.
 */
package app.protocol;

import java.util.Map;

import org.json.JSONObject;

public interface RequestSender {
    void sendRequest(String str, String str2, Map<String, String> map, int i, ResponseCallback responseCallback);

    void sendRequestWithTimeout(String str, String str2, Map<String, String> map, int i, long j, ResponseCallback responseCallback);

    public interface ResponseCallback {
        void onCallback(int i, JSONObject jSONObject);
    }
}
