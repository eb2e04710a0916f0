/*
 * Launches the Activity class named by a page route, turning a postcard's bundle, flags, action,
 * options, request code and animations into an Intent. It is registered as a singleton
 * IActivityApi. The context given to init is a fallback for postcards that carry no request
 * context, so init must run before such a postcard is started.
 */
package com.tencent.ep.router.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.tencent.ep.router.annotation.RouteApi;
import com.tencent.ep.router.facade.RouteActivityPostcard;
import com.tencent.ep.router.facade.api.IActivityApi;

import app.protocol.PageRoute;
import app.protocol.RouteInitException;

@RouteApi(
          group = "eprouter",
          interfaces = IActivityApi.class,
          isSingleton = true,
          name = "ActivityApi")
public class ActivityApi implements IActivityApi {
    private Context context;

    /**
     * Start activity
     *
     * @param postcard Routing metadata
     */
    @Override
    public void startActivity(RouteActivityPostcard postcard) {
        // The postcard's own context wins; the stored one is used only when it is null.
        Context currentContext = postcard.getRequestContext();
        if (currentContext == null) {
            currentContext = context;
        }

        PageRoute pageRoute = postcard.getMeta();
        final Class target = pageRoute.getTarget();
        final Intent intent = new Intent(currentContext, target);
        intent.putExtras(postcard.getBundle());
        // Set flags.
        int flags = postcard.getFlags();
        // -1 means no flags were chosen. setFlags replaces all flags, so the new-task flag below
        // must be added after it.
        if (-1 != flags) {
            intent.setFlags(flags);
        }

        // Non activity, need FLAG_ACTIVITY_NEW_TASK
        boolean isActivity = currentContext instanceof Activity;
        // Starting an Activity from a context that is not an Activity, such as the application,
        // needs a new task, so this flag is added even when explicit flags were set above.
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Set Actions
        String action = postcard.getAction();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

        Bundle optionsBundle = postcard.getOptionsCompat();
        int requestCode = postcard.getRequestCode();

        // A positive request code asks for a result, which only an Activity can receive; with any
        // other context the call throws instead of starting anything.
        if (requestCode > 0) {
            if (isActivity) {
                ActivityCompat.startActivityForResult((Activity) currentContext, intent, requestCode,
                             optionsBundle);
            } else {
                throw new RouteInitException("The wrong context");
            }
        } else {
            ActivityCompat.startActivity(currentContext, intent, optionsBundle);
        }

        final int enterAnim = postcard.getEnterAnim();
        final int exitAnim = postcard.getExitAnim();

        // The transition is overridden only when both animation ids differ from -1 and the context
        // is an Activity.
        if ((enterAnim != -1) && (exitAnim != -1) && isActivity) {
            ((Activity) currentContext).overridePendingTransition(enterAnim, exitAnim);
        }
    }
    @Override
    public void init(Context context) {
        this.context = context;
    }
}
