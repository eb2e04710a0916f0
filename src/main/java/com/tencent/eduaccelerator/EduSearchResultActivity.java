/*
 * Routed activity for the search result page. It keeps the SearchResultPage it creates so that
 * results from activities it started can be passed on to that page.
 */
package com.tencent.eduaccelerator;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

@RoutePage(path = "/main", name = "search_result", group = "eduaccelerator",
        description = "搜索结果拼装页")
public class EduSearchResultActivity extends BasePageActivity {

    private SearchResultPage page;

    @Override
    public BasePage createDelegate() {
        page = new SearchResultPage(this);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // page is assigned in createDelegate, so this forwarding needs that call to have happened
        // before any result arrives.
        page.onActivityResult(requestCode, resultCode, data);
    }
}
