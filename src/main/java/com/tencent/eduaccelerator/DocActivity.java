/*
 * Routed activity for the document page; its only job is to supply a DocPage as the delegate that
 * builds and runs the screen.
 */
package com.tencent.eduaccelerator;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

@RoutePage(path = "/main", name = "doc_activity", group = "eduaccelerator",
        description = "我的文档页")
public class DocActivity extends BasePageActivity {

    /**
     * @规则 用于创建一个P的实例对象
     */
    @Override
    public BasePage createDelegate() {
        return new DocPage(this);
    }
}
