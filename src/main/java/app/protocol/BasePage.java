/*
 * Abstract page controller that an activity drives by forwarding its lifecycle, key, touch and
 * menu callbacks, many of which are empty hooks for subclasses. Lifecycle steps update the active,
 * resumed and paused flags and are passed on to an optional Listener. initView builds the
 * TemplatePage presenter and puts the inflated or created content into it. onFirstDraw then
 * schedules a refresh, reports the time since onCreate and handles title readiness. A main-looper
 * Handler runs doInBackground through the AppContext host and delivers the result as onFirstShow
 * and onAsyncResult, unless the page is paused or the work was cancelled.
 */
package app.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 单个页面的控制器.
 */
public abstract class BasePage implements CallbackLayout.DrawCallback {
    /**
     * Optional observer that receives each lifecycle step. onKeyDown and onKeyUp of the page
     * return whatever its key methods return.
     */
    public interface Listener {
        void onActivityResult(int requestCode, int resultCode, Intent data, BasePage activityLite);

        void onCreate(Bundle savedInstanceState, BasePage activityLite);

        void onDestroyView(BasePage basePage);

        void onDismiss(BasePage basePage);

        boolean onKeyDown(int keyCode, KeyEvent event, BasePage activityLite);

        boolean onKeyUp(int keyCode, KeyEvent event, BasePage activityLite);

        void onPause(BasePage activityLite);

        void onResume(BasePage activityLite);

        void onStop(BasePage activityLite);

        void onHide(BasePage activityLite);

        void onShow(BasePage activityLite);
    }

    protected Context context;
    protected View rootView;
    protected TemplatePage presenter; // 控制器
    /**
     * Null unless set. Every forwarding method checks it before calling.
     */
    private Listener listener; // epg监听器
    protected int layoutId;
    /**
     * resumed is set by onResume and cleared by onStop and onHide. paused is set by onPause and
     * cleared only by onResume.
     */
    private boolean resumed = false;
    private boolean paused = false;
    /**
     * Read and written under the page's monitor, both by the main-thread handler and by the
     * background task.
     */
    private boolean asyncRunning = false;
    private boolean asyncCancelled = false;
    /**
     * Ensures onFirstShow runs only before the first delivered async result.
     */
    private boolean loaded = false;
    /**
     * True after onStartPage, onResume, onShow or onActivityResult; false after onPause, onStop or
     * onHide.
     */
    private boolean active = false;
    /**
     * Set in onCreate, then consumed and zeroed by onFirstDraw, so the timing is reported at most
     * once per onCreate.
     */
    private long startTime;
    private Handler handler;

    public BasePage(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Leaves layoutId at 0, so initView takes its view from createView.
     */
    public BasePage(Context context) {
        this.context = context;
    }

    /**
     * 页面创建回调.
     */
    public void onCreate(Bundle savedInstanceState) {
        Log.d("NEWPAGE ", "onCreate: " + getClass().getSimpleName());
        startTime = System.currentTimeMillis();
        if (listener != null)
            listener.onCreate(savedInstanceState, this);
    }

    public void onHandleMessage(Message msg) {
    }

    public void onPreLoad() {
    }

    public void onPostLoad() {
    }

    public void onPostDestroy() {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     *  页面开始回调.
     */
    public void onStartPage() {
        active = true;
    }

    /**
     * 页面返回回调.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        active = true;
        if (listener != null)
            listener.onActivityResult(requestCode, resultCode, data, this);
    }

    public void onApplyTheme(Resources.Theme theme, int resid, boolean first) {
    }

    public void onActivityTitle(Activity activity, CharSequence title) {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * EPG分发窗口事件.
     *
     * @param me 窗口事件
     * @return ture-EPG已处理，false-EPG未处理
     */
    public boolean dispatchTouch(MotionEvent me) {
        if (presenter != null) {
            // Before initView the presenter is null and touches go unhandled.
            return presenter.handleTouch(me);
        }
        return false;
    }

    public void onResume() {
        active = true;
        resumed = true;
        paused = false;
        if (listener != null) {
            listener.onResume(this);
        }
    }

    /**
     * Back key: true when the page has handled it, else the activity goes back.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * EPG键盘按下事件.
     *
     * @param keyCode 键码
     * @param event    按键事件
     * @return ture - 已处理，false - 未处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no listener, keys are reported as unhandled and the activity keeps its default
        // handling.
        if (listener != null)
            return listener.onKeyDown(keyCode, event, this);

        return false;
    }

    /**
     * EPG键盘持续按下事件.
     *
     * @param keyCode 键码
     * @param event    按键事件
     * @return ture - 已处理，false - 未处理
     */
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * EPG键盘抬起事件.
     *
     * @param keyCode 键码
     * @param event   按键事件
     * @return ture - 已处理，false - 未处理
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (listener != null)
            return listener.onKeyUp(keyCode, event, this);

        return false;
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public boolean onOptionsItemSelectedAlt(MenuItem menuItem) {
        return false;
    }

    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return false;
    }

    /**
     * EPG监听器
     *
     * @param event 监听事件
     * @return ture - 已处理，false - 未处理
     */
    public boolean dispatchPointerEvent(MotionEvent event) {
        if (presenter != null) {
            return presenter.handleHover(event);
        }
        return false;
    }

    public boolean onTrackballEvent(MotionEvent event) {
        return false;
    }

    /**
     * 页面暂停回调.
     */
    public void onPause() {
        active = false;
        paused = true;
        if (listener != null) {
            listener.onPause(this);
        }
    }

    /**
     * 页面停止回调.
     */
    public void onStop() {
        active = false;
        resumed = false;
        if (listener != null) {
            listener.onStop(this);
        }
    }

    /**
     * 定制页面隐藏时的回调.
     */
    public void onHide() {
        active = false;
        // Clears resumed like onStop but leaves paused untouched, so async results are still
        // delivered after onHide.
        resumed = false;
        if (listener != null) {
            listener.onHide(this);
        }
    }

    /**
     * 定制页面显示时的回调.
     */
    public void onShow() {
        active = true;
        if (listener != null) {
            listener.onShow(this);
        }
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return false;
    }

    public void onPanelClosed(int featureId, Menu menu) {
    }

    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return false;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    public void onCreateMenu(Menu menu) {
    }

    public void onOptionsMenuClosed(Menu menu) {
    }

    public boolean onPrepareMenu(Menu menu) {
        return false;
    }

    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        return false;
    }

    public boolean canSwipeBack() {
        return false;
    }

    public void onTitleChanged(CharSequence title, int color) {
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    /**
     * 创建页面窗口.
     */
    public final void initView() {
        // createTemplatePage must not return null. The presenter is used right away here and later
        // by onFirstDraw and the handler.
        presenter = createTemplatePage();
        // Hands this page to the presenter as its CallbackLayout.DrawCallback.
        presenter.setListener(this);

        // A positive layoutId is inflated. Otherwise createView supplies the view, which
        // may be null, and then addContent is skipped.
        if (layoutId > 0) {
            rootView = AppContext.inflate5(context, layoutId, null);
        } else {
            rootView = createView();
        }

        if (rootView != null) {
            presenter.addContent(rootView);
        }

        // Adds the subclass's bottom offset to the presenter's top-strip height. This does nothing
        // if the presenter has not created its strip yet.
        presenter.adjustOffset(getBottomOffset());

        try {
            if (context instanceof Activity) {
                Window win = ((Activity) context).getWindow();
                win.setBackgroundDrawable(new ColorDrawable(0));
                // Requests hardware acceleration for the window only on SDK 20 and below, and only
                // when useFullScreenFlag returns true.
                if (Build.VERSION.SDK_INT <= 20 && useFullScreenFlag()) {
                    win.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                }
            }
        } catch (Exception e) {
            // A window failure is only printed; the page stays built.
            e.printStackTrace();
        }
    }

    public View findViewById(int id) {
        return null;
    }

    public abstract TemplatePage createTemplatePage();

    /**
     * 添加一个默认的内容View，用于自定义需要加入的VIEW.
     *
     * @return 内容VIEW
     */
    protected View createView() {
        return null;
    }

    public void onWindowAttributes(WindowManager.LayoutParams params) {
    }

    public int getBottomOffset() {
        return 0;
    }

    public int getTopOffset() {
        return 0;
    }

    public void onBeforeShow() {
    }

    /**
     * 异步执行，该方法处于后台线程执行阶段.
     *
     * @return 执行结果，该对象将在onAsyncResult中被调用.
     */
    public Object doInBackground() {
        return null;
    }

    /**
     * 第一次呈现.
     */
    public void onFirstShow() {
    }

    /**
     * 刷新页面时调用，该方法处于前台.
     */
    public void onRefresh() {
    }

    /**
     * 后台异步执行完毕后，处于前台时被调用.
     *
     * @param result doInBackground方法返回的结果.
     */
    public void onAsyncResult(Object result) {
    }

    public void onPostRefresh() {
    }

    public Object getTag() {
        return null;
    }

    @Override
    public void onFirstDraw() {
        // Queues onRefresh 10 ms after the first draw.
        getHandler().sendEmptyMessageDelayed(MSG_REFRESH, 10);

        // startTime is 0 when onCreate never ran or the timing was already reported. For example,
        // onCreate at 1000 ms and a first draw at 1350 ms reports 350.
        if (startTime > 0) {
            long end = System.currentTimeMillis();
            long time = end - startTime;
            startTime = 0;

            AppContext.reportTiming(getClass().getName(), time);
        }

        // A presenter of template type 1 is cast to TitleBarPage, marked not ready now, and marked
        // ready by MSG_TITLE 500 ms later. initView must therefore have run first.
        if (presenter.templateType == 1) {
            ((TitleBarPage) presenter).markPageNotReady();
            getHandler().sendEmptyMessageDelayed(MSG_TITLE, 500);
        }
    }

    /**
     * Negative codes for the page's own messages. Subclasses receive every other code, plus
     * MSG_REFRESH and MSG_TITLE, through onHandleMessage.
     */
    private final static int MSG_REFRESH = -4;
    private final static int MSG_TITLE = -5;
    private final static int MSG_ASYNC_RUN = -1;
    private final static int MSG_ASYNC_FINISHED = -3;
    private final static int MSG_ASYNC_CANCEL = -2;

    public final Handler getHandler() {
        // Created lazily on the context's main looper, so every message, async results included,
        // is handled on the main thread.
        if (handler == null)
            handler = new Handler(context.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    String msgStr = "";
                    if (msg.getCallback() != null) {
                        msgStr = msg.getCallback().getClass().getName();
                    }
                    PerfTracer.now();
                    // Locks the same object as the background task, so the async flags change
                    // consistently between the two threads.
                    synchronized (BasePage.this) {
                        switch (msg.what) {
                            case MSG_ASYNC_RUN:
                                // A run request that arrives while a task is in flight is dropped,
                                // not queued.
                                if (asyncRunning)
                                    return;
                                asyncRunning = true;
                                asyncCancelled = false;
                                AppContext.runAsync(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Runs on the host's thread named asyncTask, outside the
                                        // lock, so doInBackground must not touch views.
                                        Object result = doInBackground();
                                        synchronized (BasePage.this) {
                                            asyncRunning = false;
                                            // A cancel that arrived during the work discards the
                                            // result and purges any pending finished message.
                                            if (asyncCancelled) {
                                                handler.removeMessages(MSG_ASYNC_FINISHED);
                                                return;
                                            }
                                        }

                                        // The result returns to the main-thread handler as
                                        // MSG_ASYNC_FINISHED, carried in obj.
                                        Message msg = Message.obtain();
                                        msg.what = MSG_ASYNC_FINISHED;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    }
                                }, "asyncTask");
                                // The async cases return early, so onHandleMessage never sees
                                // them.
                                return;
                            case MSG_ASYNC_CANCEL:
                                // Cancellation only sets a flag. A running doInBackground still
                                // finishes, but its result is thrown away.
                                asyncCancelled = true;
                                this.removeMessages(MSG_ASYNC_FINISHED);
                                return;
                            case MSG_ASYNC_FINISHED:
                                // A result that arrives while paused is dropped for good, not held
                                // until onResume.
                                if (paused || asyncCancelled) {
                                    this.removeMessages(MSG_ASYNC_FINISHED);
                                    return;
                                }
                                // onFirstShow runs before the first delivered result; later
                                // results go straight to onAsyncResult.
                                if (!loaded) {
                                    onFirstShow();
                                    loaded = true;
                                }
                                onAsyncResult(msg.obj);
                                return;
                            case MSG_REFRESH:
                                onRefresh();
                                // Removing pending refreshes after onRefresh collapses a burst of
                                // queued requests into this one call.
                                getHandler().removeMessages(MSG_REFRESH);
                                break;
                            case MSG_TITLE:
                                if (presenter.templateType == 1) {
                                    ((TitleBarPage) presenter).markPageReady();
                                    getHandler().removeMessages(MSG_TITLE);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    onHandleMessage(msg);
                }
            };
        return handler;
    }

    public CharSequence getTitle() {
        return null;
    }

    /**
     * 显示前回调.
     */
    public void onPrepareDialog(int id, Dialog dialog) {
    }

    public void onSaveState(Bundle outState) {
    }

    public Dialog onCreateDialog(int id) {
        return null;
    }

    /**
     * 获取页面返回标记.
     *
     * @return 是否响应返回
     */
    public boolean allowBack() {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public boolean isFloating() {
        return false;
    }

    public Activity getActivity() {
        // Throws ClassCastException when the page was built with a context that is not an
        // Activity.
        return (Activity) context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 获取页面控制器
     *
     * @return 页面控制器
     */
    public TemplatePage getPresenter() {
        return presenter;
    }

    /**
     * 获取页面VIEW
     *
     * @return 页面VIEW
     */
    public View getView() {
        return rootView;
    }

    /**
     * 在SDK 20及以下时是否为窗口开启硬件加速.
     *
     * @return ture-开启，false-不开启
     */
    public boolean useFullScreenFlag() {
        return true;
    }

    public void onDestroyView() {
        if (listener != null) {
            listener.onDestroyView(this);
        }
    }

    /**
     * 页面开始回调, forwarded from the activity's onStart.
     */
    public void onStart() {
    }

    /**
     * 页面销毁回调, forwarded from the activity's onDestroy.
     */
    public void onDestroy() {
        // Destroying the page also destroys its view, so the listener's onDestroyView fires from
        // here.
        onDestroyView();
    }

    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

}
