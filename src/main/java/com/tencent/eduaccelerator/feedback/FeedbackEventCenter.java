/*
 * Handles the "open_feedback" route event by opening the feedback web page when the auth service
 * reports a logged-in session. When there is no such session, it shows a login-required toast,
 * starts the login flow, and checks the session again once that flow returns. Both paths end in
 * gotoFeedback, which routes to the web view page with the release feedback URL and a style value.
 */
package com.tencent.eduaccelerator.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.tencent.eduaccelerator.R;
import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.router.annotation.RouteEvent;
import com.tencent.ep.router.annotation.RouteEventCenter;

import app.protocol.ActivityResultCallback;
import app.protocol.AuthClient;
import app.protocol.RouteEvent2;
import app.protocol.Router;
import app.protocol.ServiceLocator;
import app.protocol.SessionInfo;

import uilib.components.ToastHelper;

@RouteEventCenter(
		group = "eduaccelerator",
		name = "feedback"
)
@Keep
public class FeedbackEventCenter {

    public static final String TAG = "FeedbackEventCenter";

    /**
     * A session counts as logged in only when it is non-null and its timestamp is above zero. A
     * null session and a timestamp of 0 both take the login branch.
     */
    @RouteEvent(name = "open_feedback")
    public void onEvent(RouteEvent2 event) {
        final AuthClient client = ServiceLocator.getService(AuthClient.class);
        final SessionInfo sessionInfo = client.getSessionInfo();
        if (sessionInfo != null && sessionInfo.timestamp > 0) {
            gotoFeedback();
        } else {
            // The context comes from the current-activity holder. It is captured here so that the
            // failure toast inside the login callback can reuse it.
            final Context context = CurrentActivityHolder.getContext();
            ToastHelper.showShortToast(context, context.getResources().getString(R.string.need_to_login_before_feedback));
            ServiceLocator.getService(AuthClient.class).startForResult(null, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Bundle data) {
                    // The result code from the login flow is ignored. Only the refreshed session
                    // from the captured client decides whether feedback opens or the failure toast
                    // is shown.
                    final SessionInfo sessionInfo = client.getSessionInfo();
                    if (sessionInfo != null && sessionInfo.timestamp > 0) {
                        gotoFeedback();
                    } else {
                        ToastHelper.showShortToast(context, "登录失败！");
                    }
                }
            });
        }
    }

    public static final String FEED_BACK_URL_RELEASE = "https://feedback.example/?productId=130";
    public static final String FEED_BACK_URL_TEST = "http://feedback-test.example/?productId=130";
    /**
     * The new-task flag lets the web view activity start from a context that is not an activity.
     * The event handler does not run with an activity of its own.
     */
    private void gotoFeedback() {
        Router.pathHandler("/webview", "webview").toActivity()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putString("key_url", FEED_BACK_URL_RELEASE)
                .putInt("key_style", 101)
                .navigateToActivity();
    }

}
