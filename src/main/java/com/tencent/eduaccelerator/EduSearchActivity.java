/*
 * Routed activity for the academic search page. It supplies a SearchPage as its delegate, and its
 * onCreate adds nothing to the base class.
 */
package com.tencent.eduaccelerator;

import android.os.Bundle;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

@RoutePage(path = "/main", name = "search_page", group = "eduaccelerator",
        description = "学术搜索页")
public class EduSearchActivity extends BasePageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePage createDelegate() {
        return new SearchPage(this);
    }
}
