/*
 * Registers a routed test page in the luban group and builds its content as a LuBanTestView
 * delegate bound to this activity.
 */
package com.tencent.eduaccelerator.luban;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

@RoutePage(
    name = "lunbanTest",
    path = "/lubanTest",
    group = "luban",
    description = "鲁班接口测试"
)
public class LuBanTestActivity extends BasePageActivity {

  @Override
  public BasePage createDelegate() {
    BasePage page = new LuBanTestView(this);
    return page;
  }

}
