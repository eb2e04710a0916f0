/*
 * Test page with two buttons and an input field. One button queues a fixed echo request through
 * the request sender. The other queues a background search of the typed text through
 * ScholarQueryClient and prints the outcome into the text view. The widgets are looked up in
 * onCreate, so onClick relies on onCreate having run first.
 */
package com.tencent.eduaccelerator.luban;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.eduaccelerator.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.protocol.BasePage;
import app.protocol.RequestSender;
import app.protocol.SearchResultGroup;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;
import app.protocol.TemplatePage;
import app.protocol.WhiteTitlePage;

public class LuBanTestView extends BasePage implements View.OnClickListener {


  Button searchButton;

  EditText inputField;

  TextView resultView;

  /**
   * The title bar's left button finishes the hosting activity, which closes the page.
   */
  @Override
  public TemplatePage createTemplatePage() {
    WhiteTitlePage titlePage = new WhiteTitlePage(getActivity(), "鲁班接口测试");
    titlePage.setLeftButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    return titlePage;
  }


  public LuBanTestView(Context context) {
    super(context, R.layout.edu_luban_test_view);
  }

  @Override
  public void onCreate(Bundle activityCreateBundle) {
    super.onCreate(activityCreateBundle);
    // The button ids are used as named; the first id runs the echo request and the second runs the
    // search.
    searchButton = (Button) rootView.findViewById(R.id.btn_run_luban_serach);
    inputField = (EditText) rootView.findViewById(R.id.ed_input);
    searchButton.setOnClickListener(this);
    View btnRequest = rootView.findViewById(R.id.btn_run_luban_serach2);
    btnRequest.setOnClickListener(this);
    resultView = (TextView) rootView.findViewById(R.id.tv_search_result);

  }

  @Override
  public void onClick(View v) {


    final int id = v.getId();
    if (id == R.id.btn_run_luban_serach) {
      runEchoRequest();
    } else if (id == R.id.btn_run_luban_serach2) {
      runSearch(inputField.getText().toString());
    }
  }

  /**
   * Every parameter is the fixed string "1" and the request goes to "Echo" on "demo". The response
   * callback is empty, so this action only exercises the send path and shows nothing on screen.
   */
  private void runEchoRequest() {
    Runnable searchTask = new Runnable() {
      @Override
      public void run() {
        Map<String, String> param = new HashMap<>();
        param.put("product", "1");
        param.put("platform", "1");
        param.put("actType", "1");
        param.put("type", "1");
        ServiceLocator.getService(RequestSender.class).sendRequest("demo", "Echo", param, 0, new RequestSender.ResponseCallback() {
          @Override
          public void onCallback(int code, JSONObject result) {

          }
        });
      }
    };
    ServiceLocator.getService(TaskScheduler2.class).addTask(searchTask, "search-task");

  }
  /**
   * An empty input returns here before any task is queued. So a search is only started for
   * non-empty text.
   */
  private void runSearch(final String query) {
    if (TextUtils.isEmpty(query)) {
      return;
    }
    Runnable searchTask = new Runnable() {
      @Override
      public void run() {
        // Start index "0" and page size "10" match the query defaults. Sort and language keep "0"
        // and "en", because the builder leaves them null and build skips empty values.
        ScholarQuery.Builder builder = new ScholarQuery.Builder();
        builder.setQuery(query);
        builder.setStartIndex("0");
        builder.setPageNumber("10");
        // A new client is made for each search, so its retry count starts at zero. The daily count
        // is read from the history store rather than kept in this page.
        ScholarQueryClient client = new ScholarQueryClient();
        client.search(builder.build().toQueryMap(), new ScholarQueryClient.ResultCallback() {
          @Override
          public void onResult(final int retCode, final SearchResultGroup result) {
            // The result is posted to the page handler because widgets must be updated on the UI
            // thread. The parser never returns null, but the search path can report a null result
            // for an empty query or the daily limit, and only the return code is shown then.
            getHandler().post(new Runnable() {
              @Override
              public void run() {
                StringBuilder sb = new StringBuilder();
                if (result == null) {
                  resultView.setText("retCode = " + retCode);
                  return;
                }
                // For two results this prints "retCode = 0   ,total result size = 2" on the first
                // line. Each result then follows as its toString and a dashed separator line, each
                // ending in CRLF.
                sb.append("retCode = " + retCode + "   ," + "total result size = " + result.results.size() + "\r\n");
                for (SearchResultGroup.OrganicResult organicResult : result.results) {
                  sb.append(organicResult.toString()).append("\r\n");
                  sb.append("----------------                           ").append("\r\n");
                }
                resultView.setText(sb.toString());
              }
            });

          }
        });


      }
    };
    ServiceLocator.getService(TaskScheduler2.class).addTask(searchTask, "search-task");
  }
}
