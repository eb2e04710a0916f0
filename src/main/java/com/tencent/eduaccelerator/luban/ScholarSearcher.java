/*
 * Singleton that runs scholar searches through the app config request channel, using command 5500
 * for searches and 5501 for a direct-link lookup. A new search stores the query and years and
 * resets the offset and page size. loadNextPage reuses that stored state to fetch the following
 * page. Requests run as scheduler tasks, and replies reach callbacks as a code with a parsed
 * group, or with null on error.
 */
package com.tencent.eduaccelerator.luban;

import Protocal.Education.QueryGoogleScholarReq;
import Protocal.Education.QueryGoogleScholarResp;
import Protocal.Education.QuerySciHubReq;
import Protocal.Education.QuerySciHubResp;

import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.AppConfig2;
import app.protocol.FileEntry;
import app.protocol.SearchResultGroup;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

public class ScholarSearcher {
  /**
   * Paging state shared by the first page and later pages. searchStarted only guards warmUp.
   */
  private int startIndex = 0;
  private int pageSize = 10;
  private boolean searchStarted = false;
  private String query = null;
  private String startYear = null;
  private String endYear = null;

  public interface ScholarCallback {
    void onCallback(int code, SearchResultGroup result);
  }

  /**
   * The instance is created when the holder interface is first initialized. Fields of an interface
   * are implicitly static and final.
   */
  public static ScholarSearcher getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private interface InstanceHolder {
    ScholarSearcher INSTANCE = new ScholarSearcher();
  }

  /**
   * Each public search entry point goes through searchWithYears, with the arguments it does not
   * use passed as null.
   */
  public void search(final String query, final ScholarCallback callback) {
    searchWithYears(query, null, null, callback);
  }

  public void searchPage(final String query, final int page, final ScholarCallback callback) {
    searchWithYears(query, String.valueOf(page), null, callback);
  }

  public void searchFromYear(final String query, final String year, final ScholarCallback callback) {
    searchWithYears(query, null, year, callback);
  }

  /**
   * An empty query reports 10000 with a null result and leaves the stored state untouched.
   * Otherwise the offset goes back to 0 and the size to 10 before the task is queued, so a later
   * loadNextPage continues this query.
   */
  public void searchWithYears(final String query,
                              final String startYear,
                              final String endYear,
                              final ScholarCallback callback) {
    if (TextUtils.isEmpty(query)) {
      if (callback != null) {
        callback.onCallback(10000, null);
      }
      return;
    }
    startIndex = 0;
    pageSize = 10;
    this.query = query;
    this.startYear = startYear;
    this.endYear = endYear;
    Runnable searchTask = () -> runSearch(query, startYear, endYear, callback);
    ServiceLocator.getService(TaskScheduler2.class).addTask(searchTask, "search-task");
  }

  private void runSearch(final String query,
                         final String startYear,
                         final String endYear,
                         final ScholarCallback callback) {
    ScholarQuery.Builder builder = new ScholarQuery.Builder();
    // If encoding throws, the query stays "" and build drops it, so the map then has no q key.
    String encodedQuery = "";
    try {
      encodedQuery = URLEncoder.encode(query, "UTF-8");
    } catch (Exception e) {
    }
    builder.setQuery(encodedQuery);
    if (!TextUtils.isEmpty(startYear)) {
      builder.setStartYear(startYear);
    }
    if (!TextUtils.isEmpty(endYear)) {
      builder.setSortType(endYear);
    }
    // After the reset in searchWithYears these are 0 and 10, so the first request asks for results
    // 0 to 9.
    builder.setStartIndex(String.valueOf(startIndex));
    builder.setPageNumber(String.valueOf(pageSize));
    AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
    QueryGoogleScholarReq data = new QueryGoogleScholarReq();
    data.paramsMap = builder.build().toQueryMap();
    // The reply's jsonData string is parsed into JSON and then handed to the result parser. A good
    // reply always gives a non-null group with code 0. Transport errors report their code with
    // null, and unparsable text reports the code 0 with null.
    appConfig.sendRequest(5500,
        data,
        new QueryGoogleScholarResp(),
        2,
        (int requestId, int cmdId, int error, int result, FileEntry resp) -> {
          // A null callback is allowed here, as warmUp passes one, and the reply is then dropped.
          if (callback == null) {
            return;
          }
          if (error == 0 && resp != null) {
            QueryGoogleScholarResp response = (QueryGoogleScholarResp)resp;
            try {
              callback.onCallback(error, ScholarResultParser.parse(new JSONObject(response.jsonData)));
            } catch (JSONException e) {
              e.printStackTrace();
              callback.onCallback(error, null);
            }
          } else {
            callback.onCallback(error, null);
          }
        },
        10000);
  }

  /**
   * Without a stored query this does nothing and the callback is never called. So it only works
   * after a search has stored a query.
   */
  public void loadNextPage(final ScholarCallback callback) {
    if (!TextUtils.isEmpty(query)) {
      Runnable searchTask = () -> fetchNextPage(callback);
      ServiceLocator.getService(TaskScheduler2.class).addTask(searchTask, "search-task");
    }
  }

  private void fetchNextPage(final ScholarCallback callback) {
    // Builds the same parameters as runSearch, but from the stored fields instead of arguments.
    ScholarQuery.Builder builder = new ScholarQuery.Builder();
    String encodedQuery = "";
    try {
      encodedQuery = URLEncoder.encode(query, "UTF-8");
    } catch (Exception e) {
    }
    builder.setQuery(encodedQuery);
    if (!TextUtils.isEmpty(startYear)) {
      builder.setStartYear(startYear);
    }
    if (!TextUtils.isEmpty(endYear)) {
      builder.setSortType(endYear);
    }
    // The offset moves forward before the request is sent, so with size 10 the calls go 0, 10, 20.
    // A failed page moves the offset back so that it can be requested again.
    startIndex += pageSize;
    builder.setStartIndex(String.valueOf(startIndex));
    builder.setPageNumber(String.valueOf(pageSize));
    AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
    QueryGoogleScholarReq data = new QueryGoogleScholarReq();
    data.paramsMap = builder.build().toQueryMap();
    appConfig.sendRequest(5500,
        data,
        new QueryGoogleScholarResp(),
        2,
        (int requestId, int cmdId, int error, int result, FileEntry resp) -> {
          // Errors and parse failures call the callback with a null result. The callback is used
          // without a null check.
          if (error == 0 && resp != null) {
            QueryGoogleScholarResp response = (QueryGoogleScholarResp)resp;
            try {
              callback.onCallback(error, ScholarResultParser.parse(new JSONObject(response.jsonData)));
            } catch (JSONException e) {
              e.printStackTrace();
              startIndex -= pageSize;
              callback.onCallback(error, null);
            }
          } else {
            startIndex -= pageSize;
            callback.onCallback(error, null);
          }
        },
        10000);
  }

  /**
   * An empty input returns without calling the callback. Otherwise the reply's url, or null on
   * error, is passed on with the error code.
   */
  public void findSciHubUrl(final String urlOrDoi, final SciHubCallback callback) {
    if (TextUtils.isEmpty(urlOrDoi)) {
      return;
    }
    AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
    QuerySciHubReq data = new QuerySciHubReq();
    data.urlOrDoi = urlOrDoi;
    appConfig.sendRequest(5501,
        data,
        new QuerySciHubResp(),
        0,
        (int requestId, int cmdId, int error, int result, FileEntry resp) -> {
          if (error == 0 && resp != null) {
            QuerySciHubResp response = (QuerySciHubResp)resp;
            if (callback != null) {
              callback.onCallback(error, response.url);
            }
          } else {
            if (callback != null) {
              callback.onCallback(error, null);
            }
          }
        },
        10000);
  }

  /**
   * Only the first call sends a fixed query, with no callback. Because it goes through search, it
   * also replaces the stored query that loadNextPage pages through.
   */
  public void warmUp() {
    if (!searchStarted) {
      searchStarted = true;
      search("edu accelerate", null);
    }
  }

  public interface SciHubCallback {
    void onCallback(int code, String url);
  }
}
