/*
 * Routed activity for the inner "more results" search page; it only supplies a SearchMorePage as
 * its delegate.
 */
package com.tencent.eduaccelerator;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

@RoutePage(path = "/main", name = "inner_search_more", group = "eduaccelerator",
        description = "内部搜索更多结果页面")
public class InnerSearchMoreActivity extends BasePageActivity {

    @Override
    public BasePage createDelegate() {
        return new SearchMorePage(this);
    }
}
