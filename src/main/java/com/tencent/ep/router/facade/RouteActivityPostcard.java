/*
 * Collects everything needed to start an activity for a route: extras in a Bundle, flags, request
 * code, transition, options, action and context. The constructor fetches the IActivityApi provider
 * through a green-channel API postcard and keeps it as the API. navigateToActivity records the
 * context, resolves a PageRoute and runs the interceptors. On continue, arrive hands this postcard
 * to IActivityApi.startActivity on the main thread and reports arrival or interrupt to the
 * callback.
 */
package com.tencent.ep.router.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.core.app.ActivityOptionsCompat;

import com.tencent.ep.router.facade.api.IActivityApi;
import com.tencent.ep.router.facade.callback.NavigationCallback;
import com.tencent.ep.router.facade.callback.SimpleNaviCallback;
import com.tencent.ep.router.facade.template.IInterceptor;

import java.io.Serializable;
import java.util.ArrayList;

import app.protocol.RouteInitException;
import app.protocol.Router;
import app.protocol.PageRoute;

public class RouteActivityPostcard extends AbsRoutePostcard<IActivityApi, PageRoute> {

    /**
     * Bound to the main looper; arrive posts the launch through it when called from another
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as an empty Bundle and setBundle ignores null, so the put methods always have a
     * bundle to write into.
     */
    private Bundle bundle = new Bundle();

    /**
     * -1 marks an unset value here and in the flag and animation fields below; only
     * navigateToActivity(Activity, int, callback) assigns requestCode.
     */
    private int requestCode = -1;
    private int flags = -1;
    private int enterAnim = -1;
    private int exitAnim = -1;
    /**
     * Kept as a Bundle, converted when setOptionsCompat is called.
     */
    private Bundle optionsCompat;
    private Context requestContext;
    private String action;

    public RouteActivityPostcard(AbsMetaHandler handler) {
        super(handler, PageRoute.class);

        // Looks up the provider under group "eprouter" and name "ActivityApi". Because that
        // postcard is green-channel, its interceptor step continues immediately, so onArrival, if
        // reached, sets the API before this constructor returns. If the lookup fails the API stays
        // null and arrive later interrupts with RouteInitException.
        Router.classHandler(IActivityApi.class, "eprouter", "ActivityApi")
                .toApi()
                .syncExec()
                .greenChannel()
                .navigateToApi(new SimpleNaviCallback() {
                    @Override
                    public void onArrival(AbsRoutePostcard postcard) {
                        setAPI((IActivityApi) postcard.getResult());
                    }
                });
    }

    public RouteActivityPostcard greenChannel() {
        setGreenChannel(true);
        return this;
    }

    public RouteActivityPostcard asyncExec() {
        setTimeOut(-1L);
        return this;
    }

    public RouteActivityPostcard syncExec() {
        setTimeOut(0L);
        return this;
    }

    public RouteActivityPostcard syncExec(long timeoutMills) {
        // A timeout of zero or less becomes DEFAULT_TIMEOUT, e.g. syncExec(0) gives 1000, not the
        // plain synchronous mode 0; use syncExec() for that.
        setTimeOut(timeoutMills <= 0L ? DEFAULT_TIMEOUT : timeoutMills);
        return this;
    }

    public RouteActivityPostcard registerInterceptor(IInterceptor interceptor) {
        innerRegisterInterceptor(interceptor);
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Context getRequestContext() {
        return requestContext;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Null keeps the current bundle; a non-null one replaces it whole, dropping values added
     * earlier with the put methods.
     */
    public RouteActivityPostcard setBundle(Bundle bundle) {
        if (bundle != null) {
            this.bundle = bundle;
        }
        return this;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Replaces all flags at once, unlike addFlags, which ORs into a value already set.
     */
    public RouteActivityPostcard setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Bundle getOptionsCompat() {
        return optionsCompat;
    }

    public RouteActivityPostcard setOptionsCompat(ActivityOptionsCompat activityOptionsCompat) {
        // Null is ignored and keeps any options set before.
        if (activityOptionsCompat != null) {
            this.optionsCompat = activityOptionsCompat.toBundle();
        }
        return this;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public RouteActivityPostcard addFlags(int flag) {
        // flags starts at -1 (unset), so the first added flag replaces it instead of being OR-ed in.
        flags = flags == -1 ? flag : flags | flag;
        return this;
    }

    public RouteActivityPostcard putString(String key, String value) {
        // Each put method writes into the current bundle, so calling setBundle afterwards discards
        // these values.
        bundle.putString(key, value);
        return this;
    }

    public RouteActivityPostcard putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public RouteActivityPostcard putShort(String key, short value) {
        bundle.putShort(key, value);
        return this;
    }

    public RouteActivityPostcard putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public RouteActivityPostcard putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public RouteActivityPostcard putDouble(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public RouteActivityPostcard putByte(String key, byte value) {
        bundle.putByte(key, value);
        return this;
    }

    public RouteActivityPostcard putChar(String key, char value) {
        bundle.putChar(key, value);
        return this;
    }

    public RouteActivityPostcard putFloat(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public RouteActivityPostcard putCharSequence(String key, CharSequence value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    public RouteActivityPostcard putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public RouteActivityPostcard putParcelableArray(String key, Parcelable[] value) {
        bundle.putParcelableArray(key, value);
        return this;
    }

    public RouteActivityPostcard putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
        return this;
    }

    public RouteActivityPostcard putSparseParcelableArray(
            String key, SparseArray<? extends Parcelable> value) {
        bundle.putSparseParcelableArray(key, value);
        return this;
    }

    public RouteActivityPostcard putIntegerArrayList(String key, ArrayList<Integer> value) {
        bundle.putIntegerArrayList(key, value);
        return this;
    }

    public RouteActivityPostcard putStringArrayList(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
        return this;
    }

    public RouteActivityPostcard putCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
        bundle.putCharSequenceArrayList(key, value);
        return this;
    }

    public RouteActivityPostcard putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public RouteActivityPostcard putByteArray(String key, byte[] value) {
        bundle.putByteArray(key, value);
        return this;
    }

    public RouteActivityPostcard putShortArray(String key, short[] value) {
        bundle.putShortArray(key, value);
        return this;
    }

    public RouteActivityPostcard putCharArray(String key, char[] value) {
        bundle.putCharArray(key, value);
        return this;
    }

    public RouteActivityPostcard putFloatArray(String key, float[] value) {
        bundle.putFloatArray(key, value);
        return this;
    }

    public RouteActivityPostcard putCharSequenceArray(String key, CharSequence[] value) {
        bundle.putCharSequenceArray(key, value);
        return this;
    }

    public RouteActivityPostcard putBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    public RouteActivityPostcard setTransition(int enterAnim, int exitAnim) {
        // Both values are stored as given; until this is called both stay -1.
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public String getAction() {
        return action;
    }

    public RouteActivityPostcard setAction(String action) {
        this.action = action;
        return this;
    }

    public void navigateToActivity(Context context) {
        navigateToActivity(context, null);
    }

    public void navigateToActivity(Context context, NavigationCallback callback) {
        // The context is recorded before the route lookup, so it is kept even when the lookup
        // fails and navigation stops.
        setContext(context);
        PageRoute meta = obtainRouteMeta(callback);
        // A null meta means obtainRouteMeta has already sent onLost or onInterrupt, so nothing
        // more is reported here.
        if (meta == null) {
            return;
        }
        handleInterceptor(callback);
    }

    public RouteActivityPostcard setContext(Context context) {
        this.requestContext = context;
        return this;
    }

    public void navigateToActivity(NavigationCallback callback) {
        // Passing null overwrites any context set earlier with setContext.
        navigateToActivity((Context) null, callback);
    }

    public void navigateToActivity() {
        // Likewise, a context set earlier with setContext is cleared to null.
        navigateToActivity((Context) null, null);
    }

    public void navigateToActivity(Activity activity, int requestCode, NavigationCallback callback) {
        // The request code is stored before navigating, and the activity serves as the request
        // context.
        this.requestCode = requestCode;
        navigateToActivity(activity, callback);
    }

    @Override
    protected void arrive(NavigationCallback callback) {
        // Interrupts with RouteInitException when the constructor could not obtain the API.
        final IActivityApi api = getAPI();
        if (api == null) {
            callOnInterrupt(new RouteInitException("Error! RouteActivityPostcard: provider->IActivityApi is null"), callback);
            return;
        }
        // Off the main thread the launch and its callback are posted and run after arrive returns;
        // on the main thread they run synchronously.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startActivity(api, callback);
                }
            });
        } else {
            startActivity(api, callback);
        }
    }

    private void startActivity(IActivityApi api, NavigationCallback callback) {
        // onArrival fires only when api.startActivity returns normally; any exception it throws
        // becomes the result and is reported as an interrupt.
        try {
            api.startActivity(this);
            callOnArrival(callback);
        } catch (Exception ex) {
            callOnInterrupt(ex, callback);
        }
    }
}
