/*
 * Routed activity for the acceleration result page; it only supplies a ResultView as its delegate.
 */
package com.tencent.eduaccelerator;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

@RoutePage(path = "/main", name = "edu_acc_result_activity", group =
        "eduaccelerator", description = "加速结果页")
public class EduAccResultActivity extends BasePageActivity {

    @Override
    public BasePage createDelegate() {
        return new ResultView(this);
    }
}
