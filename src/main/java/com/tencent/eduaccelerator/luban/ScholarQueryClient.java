/*
 * Sends a scholar search map to "SchoolarSearch" on "edusearch" with a 10-second timeout. It
 * resends failed replies and counts successful searches per day in the history store. search
 * checks the map and the daily limit, stamps the request time and adds the product key.
 * requestPage sends the request, and onRequestPage either resends or parses the reply's data
 * object and reports it. The retry count and the request time are instance fields, so one client
 * follows one search at a time.
 */
package com.tencent.eduaccelerator.luban;

import com.tencent.eduaccelerator.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.protocol.DateUtils;
import app.protocol.RequestSender;
import app.protocol.SearchHistoryStore;
import app.protocol.SearchResultGroup;
import app.protocol.ServiceLocator;

import uilib.components.ToastHelper;

/**
 *
 * 负责对luban的网络请求连接：
 * 1：请求失败时在限定时间内重试
 * 2：从本地read当天请求的次数,统计request查询次数与时间
 */
public class ScholarQueryClient {

  /**
   * Number of resends made for the current search. It is cleared only after a reply with code 0.
   */
  private AtomicInteger retryCount = new AtomicInteger(0);


  /**
   * 当天查询次数
   */
  private int dailyCount = 0;

    /**
     * 上一次的时间
     */
    private long lastRequestTime = 0l;

    /**
     * Both early exits report a null result through the callback on the calling thread: code 10000
     * for a null or empty map, and 10003 once the daily limit is reached.
     */
    public void search(Map<String, String> query, final ResultCallback callback) {
      if (query == null || query.isEmpty()) {
        callback.onResult(10000, null);
        return;
      }


        if (!isWithinDailyLimit()) {
          callback.onResult(10003, null);
          ToastHelper.showShortToast(ServiceLocator.getContext(),ServiceLocator.getContext().getResources().getString(R.string.over_count_tips));
          return;
        }
        // The time is stamped once, before the first send, and retries do not update it. So the
        // 10-second retry window counts from the original request.
        lastRequestTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<String, String>();
        String product = "130_android";
        params.put("product",product);
        // putAll runs after the product key is set, so a "product" key in the query map would
        // replace the fixed value.
        params.putAll(query);
        requestPage(params, callback);

    }

    private void requestPage(final Map<String, String> query,
                             final ResultCallback callback) {

        ServiceLocator.getService(RequestSender.class).sendRequestWithTimeout("edusearch", "SchoolarSearch", query, 0, 10*1000, new RequestSender.ResponseCallback() {
          @Override
          public void onCallback(int code, JSONObject result) {

            onRequestPage(query,callback,code,result);

          }
        });
    }

  /**
   * Example: a failure 4 seconds after the first send, with the retry count at 0, resends and
   * raises the count to 1. After three resends, or once 10 seconds have passed, the failure code
   * is passed on together with the parsed group.
   */
  private void onRequestPage(final Map<String, String> query, final ResultCallback callback, int code, JSONObject result) {

    if (code != 0) {
      if (System.currentTimeMillis() - lastRequestTime < 10000L &&
              retryCount.get() < 3) {
        retryCount.getAndAdd(1);
        requestPage(query, callback);
        return;
      }
    }

    // The parser gets the reply's "data" object; on failure that is missing and the parser
    // returns a group with index 10001.
    SearchResultGroup ret = ScholarResultParser.parse(result == null ? null : result.optJSONObject("data"));

    callback.onResult(code, ret);
    // Only a successful reply adds to the daily total and resets the retry count.
    if (code == 0) {
      recordRequest();
      retryCount.set(0);
    }
  }

  /**
   * The count is re-read from the store on every check and kept in the field for recordRequest. It
   * is treated as zero when DateUtils reports more than zero days between now and the saved search
   * time. A search is allowed while fewer than 100 have been recorded.
   */
  private boolean isWithinDailyLimit() {
      long now = System.currentTimeMillis();
      long todayFirstTime = SearchHistoryStore.getInstance().getLastSearchTime();
      dailyCount = SearchHistoryStore.getInstance().getSearchCount();
      int days = DateUtils.daysBetween(now, todayFirstTime);
      if (days > 0) {
        dailyCount = 0;
      }

      return dailyCount < 100;
    }

    /**
     * Writes the count read by the last limit check plus one. After a day change that count was
     * reset to zero, so the stored total becomes 1.
     */
    private void recordRequest() {


      SearchHistoryStore.getInstance().saveSearchTime();
      SearchHistoryStore.getInstance().setSearchCount(dailyCount + 1);
    }

    public interface ResultCallback {
        /**
         * @param code 结果码，0 表示成功
         * @param result 搜索结果
         */
        void onResult(int code, SearchResultGroup result);
    }
}
