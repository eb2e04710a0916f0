/*
 * Drives the acceleration tab as a state machine fed by a Handler on the main looper. init
 * inflates the view, loads the speed-up animation either directly or asynchronously, and wires
 * clicks. A tap on the animation area starts AccelManager, collapses the content area, then plays
 * the animation's first segment. The animation's end callbacks at progress 0.65 and 1 branch on
 * AccelManager's state to finish, loop or reset the panel. While the tab is shown, message 5
 * enqueues a ping every second, and each result returns as message 4 to fill the latency, rating
 * and percentage labels. shouldHandle and dispatchAction forward outside events into the same
 * handler, but only while a run is active.
 */
package app.protocol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.eduaccelerator.R;
import com.tencent.eduaccelerator.luban.ScholarSearcher;
import com.tencent.ep.module.mbase.CurrentActivityHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import uilib.components.QLinearLayout;
import uilib.components.QTextView;
import uilib.components.ToastHelper;
import uilib.doraemon.DoraemonAnimationView;
import uilib.doraemon.DoraemonComposition;

public class SpeedUpPanel extends BaseTab implements View.OnClickListener {

    private View panelView;
    private FrameLayout clickArea;
    private TextView percentText;
    private DoraemonAnimationView animView;
    private DoraemonComposition speedUpComposition;
    private View titleLayout;
    private QLinearLayout dataContainer;
    private View descView;
    private QTextView leftTitle, centerTitle, rightTitle;
    private TextView tipsText;

    private ValueAnimator progressAnimator;
    private ValueAnimator fadeAnimator;

    private View containView;
    /**
     * -1 means not yet measured. It is captured once, on the first collapse.
     */
    private int contentHeight = -1;
    /**
     * True from an accepted tap until the animation reaches 1 or resetPanel runs. It blocks repeat
     * taps and gates shouldHandle and dispatchAction.
     */
    private AtomicBoolean running;
    /**
     * Set once playSpeedUpAnimation has attached its listeners. Taps are ignored until then.
     * resetPanel does not clear it.
     */
    private AtomicBoolean ready;
    private Handler handler;

    private PingTester speedTester;

    SpeedUpPanel(Context context) {
        super(context);
    }

    @Override
    protected View getView() {
        return panelView;
    }

    private void setPanelVisibility(int visibility) {
        panelView.setVisibility(visibility);
    }

    @Override
    protected void onShow() {
        setPanelVisibility(View.VISIBLE);
        ViewUtils.hideSoftInput((Activity) context);
        // Starts the ping loop after one second. Message 5 reschedules itself, and onHide removes
        // the pending one to stop the loop.
        getHandler().sendEmptyMessageDelayed(5, 1000);
    }

    @Override
    protected void onPause() {

    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onHide() {
        setPanelVisibility(View.GONE);
        getHandler().removeMessages(5);
    }

    /**
     * The event is reported on every call. Only while running is the request turned into message 1
     * (handleSuccess) and reported as consumed.
     */
    @Override
    protected boolean shouldHandle(int requesterId) {
        CurrentActivityHolder.reportEvent(1300057, requesterId);
        if (running.get()) {
            Message msg = getHandler().obtainMessage(1);
            msg.arg1 = requesterId;
            msg.sendToTarget();
            return true;
        }
        return false;
    }

    /**
     * While running, the request becomes message 2, which runs handleStopAction with the requester
     * id.
     */
    @Override
    protected boolean dispatchAction(int requesterId) {
        if (running.get()) {
            Message msg = getHandler().obtainMessage(2);
            msg.arg1 = requesterId;
            msg.sendToTarget();
            return true;
        }
        return false;
    }

    /**
     * Created lazily on the main looper, so view updates triggered by ping results and asset
     * loading always run on the UI thread. Message codes: 0 plays the animation, 1 handleSuccess,
     * 2 handleStopAction, 3 does nothing, 4 is a ping result, 5 is the ping tick.
     */
    private Handler getHandler() {

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0: {
                            playSpeedUpAnimation();
                            break;
                        }
                        case 1:
                            handleSuccess(msg.arg1);
                            break;
                        case 2:
                            handleStopAction(msg.arg1);
                            break;
                        case 3:
                            break;
                        case 4:
                            PingTester.PingResult speed = (PingTester.PingResult)msg.obj;
                            // A null result falls back to 1500, which showSpeedResult displays as
                            // "--".
                            int avgTime = 1500;
                            if (null != speed) {
                                avgTime = (int) speed.avgTime;
                            }
                            showSpeedResult(avgTime);
                            break;
                        case 5:
                            // The host comes from the "ping.host" system property, defaulting to
                            // 127.0.0.1. The next tick is queued right after each enqueue.
                            SpeedUpPanel.this.getSpeedTester().enqueue(new PingTester.PingRequest(System.getProperty("ping.host", "127.0.0.1"), 3, 1500));
                            sendEmptyMessageDelayed(5,1000);
                            break;
                    }
                }
            };
        }
        return handler;
    }

    /**
     * Request ids other than 0 and 1 are ignored.
     */
    private void handleStopAction(int requestId) {
        switch (requestId) {
            case 0: {
                //动画仍在播放则从当前进度播放到结束
                if (animView.isAnimating()) {
                    // Playing from the current point to 1 with looping off ends the run. For
                    // example, progress 0.8 plays 0.8→1, which fires the end branch at 1.
                    float progress = animView.getProgress();
                    animView.loop(false);
                    animView.playRange(progress, 1f);
                }
                ScholarSearcher.getInstance().warmUp();
                break;
            }
            case 1: {
                //加速失败
                if (!animView.isAnimating()) {
                    resetPanel();
                    return;
                }
                // Below 0.65 the animation keeps running, and the end callback at 0.65 then
                // decides using AccelManager's state. At 0.65 or later the panel is reset at once,
                // the indicator is restored and a toast is shown.
                float progress = animView.getProgress();
                if (progress < 0.65f) {
                    //动画继续播放
                } else {
                    //返回加速失败界面
                    resetPanel();
                    if (indicatorHandler != null)
                        indicatorHandler.onProgress(1f);
                    ToastHelper.showShortToast(context, "加速开启失败");
                }
                break;
            }
        }
    }


    /**
     * running and ready are created first, because clicks and handler messages read them. The view
     * is inflated without a parent, and getView hands it to the host to attach.
     */
    @Override
    protected void init() {
        running = new AtomicBoolean(false);
        ready = new AtomicBoolean(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_acc_before_back_panel, null);
        panelView = view;

        if (AppContext.immersive) {
            View statusBar = view.findViewById(R.id.status_bar);
            statusBar.getLayoutParams().height = AppContext.getStatusBarHeight();
        }

        containView = view.findViewById(R.id.contain_lay);

        tipsText = view.findViewById(R.id.acc_tips);

        animView = view.findViewById(R.id.acc_anim_view);
        clickArea = view.findViewById(R.id.anim_click_area);
        clickArea.setOnClickListener(this);

        percentText = view.findViewById(R.id.acc_percent);

        speedUpComposition = AnimAssetLoader.getInstance().getComposition("speedup");

        // A cached composition plays at once. Otherwise the asynchronous load calls onSpeedUpReady
        // when it finishes.
        if (speedUpComposition != null) {
            playSpeedUpAnimation();
        } else {
            List<String> keys = new ArrayList<String>();
            keys.add("speedup");
            AnimAssetLoader.getInstance().loadAssetsAsync(keyIndex -> {
                //加载完成
                onSpeedUpReady(keyIndex);
            }, keys);
        }

        dataContainer = view.findViewById(R.id.acc_data_container);
        dataContainer.setOnClickListener(this);

        leftTitle = view.findViewById(R.id.data_title_left);
        centerTitle = view.findViewById(R.id.data_title_center);
        rightTitle = view.findViewById(R.id.data_title_right);

        titleLayout = view.findViewById(R.id.title_layout);
        titleLayout.setOnLongClickListener(v -> {
            onTitleLongClick(v);
            return true;
        });

        descView = view.findViewById(R.id.acc_desc);
        // If the font asset fails to load, the default typeface stays and the error is ignored.
        try {
            Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/DIN-Condensed-Bold.ttf");
            leftTitle.setTypeface(typeface);
            rightTitle.setTypeface(typeface);
            percentText.setTypeface(typeface);
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Only index 0, the single "speedup" key requested, is handled. The play call is posted as
     * message 0 so it runs on the main thread.
     */
    private void onSpeedUpReady(int keyIndex) {
        if (keyIndex == 0) {
            //speedup
            speedUpComposition = AnimAssetLoader.getInstance().getComposition("speedup");
            if (speedUpComposition != null) {
                getHandler().sendEmptyMessage(0);
            }
        }
    }

    private boolean onTitleLongClick(View v) {
        AccelManager.getInstance().showLog(context);
        return true;
    }

    private DelayDescDialog hintDialog;

    private void showHintDialog() {
        if (hintDialog == null) {
            hintDialog = new DelayDescDialog(context);
        }
        hintDialog.show();
    }

    /**
     * Attaches the progress and end listeners, then sets ready. The end listener splits the
     * animation at 0.65 and 1. At 0.65: state 0 jumps to the 0.92→1 finish, state 1 resets with a
     * toast and reports -2, and any other state loops 0.65→0.92. At 1: running is cleared, and in
     * state 0 the indicator fades in and panel B is shown.
     */
    private void playSpeedUpAnimation() {
        animView.setComposition(speedUpComposition);
        animView.loop(false);
        animView.addUpdateListener(animator -> onProgressUpdate(animator));
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                float progress = animView.getProgress();
                int state = AccelManager.getInstance().getState();

                if (animView.getProgress() == 0.65f) {
                    if (state == 0) {
                        //开始动画
                        animView.loop(false);
                        animView.playRange(0.92f, 1f);
                    } else if (state == 1) {
                        //恢复到起始状态 并toast
                        resetPanel();
                        if (indicatorHandler != null)
                            indicatorHandler.onProgress(1f);
                        ToastHelper.showShortToast(context, "加速开启失败");
                        CurrentActivityHolder.reportEvent(1300057, -2);
                    } else {
                        animView.loop(true);
                        animView.playRange(0.65f, 0.92f);
                    }
                } else if (animView.getProgress() == 1f) {
                    running.set(false);

                    if (state == 0) {
                        //播放淡入动画
                        playFadeIn();
                        listener.showPanelB();

                    }
                }
            }
        });

        ready.set(true);
    }

    /**
     * Does nothing without an indicator handler. The 300 ms animator is built once and reused,
     * driving indicator progress from 0 to 1.
     */
    private void playFadeIn() {
        if (indicatorHandler != null) {
            if (fadeAnimator == null) {
                fadeAnimator = ObjectAnimator.ofFloat(0, 1F);
                fadeAnimator.setDuration(300);
                fadeAnimator.addUpdateListener(this::onFadeUpdate);
            }

            fadeAnimator.start();
            indicatorHandler.startAnimation();
        }
    }

    private void onFadeUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        if (indicatorHandler != null) {
            indicatorHandler.onProgress(value);
        }

    }

    /**
     * Reads progress from the animation view rather than from the animator argument, so the
     * percent text follows the composition's own progress.
     */
    private void onProgressUpdate(ValueAnimator animation) {
        if (animation == null) return;
        if (percentText == null) return;

        float progress = animView.getProgress();
        updateProgressText(progress);

    }

    /**
     * Maps animation progress to tips and percent text. 0 shows the start tip and clears the
     * percent. (0, 0.1] changes nothing. (0.1, 0.25] shows step 1 and clears the percent. In
     * (0.25, 0.65) the percent is int(v×0.9×90) with v=(p−0.25)/0.4: for example, 0.45 gives v=0.5
     * and "40%", and step 2 shows from 0.5 on. [0.65, 0.95) shows 90%. From 0.95 it is 90 +
     * int((p−0.95)/0.05×10), so 1.0 gives "100%".
     */
    private void updateProgressText(float progress) {
        String text = "";
        if (progress == 0f) {
            //起始状态
            tipsText.setText(R.string.edu_acc_tips);
        } else if (progress > 0.1f && progress <= 0.25f) {
            tipsText.setText(R.string.acc_tips_step_1);
        } else if (progress > 0.25f && progress < 0.65f) {
            float v = (progress - 0.25f) / 0.4f;
            text = (int) (v * 0.9f * 90) + "%";
            if (progress >= 0.5) {
                tipsText.setText(R.string.acc_tips_step_2);
            }
        } else if (progress >= 0.65f && progress < 0.95f) {
            //90%
            text = "90%";
        } else if (progress >= 0.95f) {
            float t = progress - 0.95f;
            t = t / 0.05f;
            t *= 10f;
            text = (int) t + 90 + "%";
        } else {
            return;
        }

        percentText.setText(text);
    }

    /**
     * The animator and its offset are built on the first call only, so the lambda keeps the first
     * offset. The offset is the screen height minus the content height, the status bar, the
     * indicator height and two title heights. The container grows from contentHeight to
     * contentHeight+offset over 400 ms.
     */
    private void startCollapseAnimation() {
        if (progressAnimator == null) {
            progressAnimator = ObjectAnimator.ofFloat(0, 1F);
            progressAnimator.setDuration(400);

            // Measured while the layout is still weight-based, before onCollapseUpdate switches it
            // to a fixed height.
            if (contentHeight <= 0) contentHeight = containView.getHeight();

            int offset =
                    ScreenUtils.getScreenHeight()
                            - contentHeight
                            - AppContext.getStatusBarHeight()
                            - context.getResources().getDimensionPixelOffset(R.dimen.main_indicator_height)
                            - context.getResources().getDimensionPixelOffset(R.dimen.page_title_height) * 2;

            progressAnimator.addUpdateListener(valueAnimator -> {
                onCollapseUpdate(offset, valueAnimator);
            });

            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    float value = (float) progressAnimator.getAnimatedValue();
                    // Cancel also fires onAnimationEnd. Checking for a final value of 1 means only
                    // a completed collapse plays the 0→0.65 segment, not a cancel from resetPanel.
                    if (value == 1f) {
                        animView.loop(false);
                        animView.playRange(0f, 0.65f);
                    }
                }
            });
        }

        progressAnimator.start();
    }

    /**
     * Switches the container from weight to a fixed height and fades the title, data, description
     * and indicator out together. For example, offset 600, contentHeight 400 and fraction 0.5 give
     * a height of 700 and alpha 0.5.
     */
    private void onCollapseUpdate(int addHeight, ValueAnimator valueAnimator) {
        float value = valueAnimator.getAnimatedFraction();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) containView.getLayoutParams();
        lp.weight = 0f;
        lp.height = (int) (addHeight * value + contentHeight);
        containView.setLayoutParams(lp);

        titleLayout.setAlpha(1f - value);
        dataContainer.setAlpha(1f - value);
        descView.setAlpha(1f - value);

        if (indicatorHandler != null) {
            indicatorHandler.onProgress(1f - value);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == dataContainer) {
            //点击查看延迟结果解释
            showHintDialog();
            CurrentActivityHolder.reportEvent(1300008);
        } else if (v == clickArea) {
            //点击开启加速
            if (!NetStateHolder.isConnected()) {
                //无网
                ToastHelper.showShortToast(context, "请开启网络～");
                return;
            }

            // Ignored while a run is active or before the animation listeners are attached.
            if (running.get() || !ready.get()) return;
            CurrentActivityHolder.reportEvent(1300128);
            //开始加速
            running.set(true);
            // When startAcc returns false, no collapse starts here. onActivityResult starts it
            // instead when request 2222 returns RESULT_OK.
            boolean result = AccelManager.getInstance().startAcc(context);

            if (result) {
                //展开内容区并播放加速动画
                startCollapseAnimation();
            }
        }
    }

    /**
     * AccelManager sees every result first. Only request 2222 with RESULT_OK triggers the
     * collapse.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccelManager.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {
            startCollapseAnimation();
        }
    }

    /**
     * Values of 1500 or more show "--", otherwise "<n>ms". The right-hand figure is a fresh random
     * value from 30 to 49 percent on each result. For example, 250 shows "250ms", the third rating
     * text, in yellow.
     */
    private void showSpeedResult(int avgTime) {
        if (avgTime >= 1500)
            leftTitle.setText("--");
        else {
            String leftText = "" + avgTime + "ms";
            leftTitle.setText(leftText);
        }
        int percent = new Random().nextInt(20) + 30;

        String rightText = percent + "%";
        rightTitle.setText(rightText);
        centerTitle.setText(getResultText(avgTime));
        centerTitle.setTextColor(context.getResources().getColor(getResultColor(avgTime)));
    }

    /**
     * Below 200 returns green, below 400 yellow, anything higher red.
     */
    public static int getResultColor(int avgTime) {
        //获取文字的颜色
        if (avgTime < 200) {
            return R.color.main_color_green;
        }
        if (avgTime < 400) {
            return R.color.main_color_yellow;
        }
        return R.color.main_color_red;
    }

    /**
     * Resets the panel, restores the indicator, then lets AccelManager show the reason for the
     * requester type.
     */
    private void handleSuccess(int type) {
        resetPanel();
        if (indicatorHandler != null)
            indicatorHandler.onProgress(1f);

        AccelManager.showFailReason(context, type);
    }

    /**
     * Built lazily. Results go through postSpeedResult as message 4, so the labels update on the
     * main looper.
     */
    private PingTester getSpeedTester() {
        if (null == this.speedTester) {
            this.speedTester = new PingTester();
            this.speedTester.setCallback((request, result) -> SpeedUpPanel.this.postSpeedResult(request, result));
        }
        return this.speedTester;
    }

    /**
     * The request argument is not used. Only the result is sent.
     */
    private void postSpeedResult(String request, PingTester.PingResult result){
        Message msg = getHandler().obtainMessage(4);
        msg.obj = result;
        msg.sendToTarget();
    }

    /**
     * Five bands with upper bounds 100, 200, 400 and 800, and everything else in the last band.
     */
    public static String getResultText(int avgTime) {
        if (avgTime < 100) {
            return "极好";
        }
        if (avgTime < 200) {
            return "良好";
        }
        if (avgTime < 400) {
            return "普通";
        }
        if (avgTime < 800) {
            return "差";
        }
        return "极差";
    }

    /**
     * Returns the tab to its idle layout. It clears running, resets the tips and alphas, stops the
     * animation at 0, and cancels the collapse animator, whose end listener ignores the partial
     * value. It also restores weight 1 with height 0 and blanks the three labels.
     */
    @Override
    protected void resetPanel() {
        running.set(false);
        updateProgressText(0);
        titleLayout.setAlpha(1F);
        dataContainer.setAlpha(1F);
        descView.setAlpha(1F);

        animView.cancelAnimation();
        animView.setProgress(0f);

        if (progressAnimator != null) progressAnimator.cancel();

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) containView.getLayoutParams();
        lp.weight = 1f;
        lp.height = 0;
        containView.setLayoutParams(lp);

        leftTitle.setText("--");
        centerTitle.setText("--");
        rightTitle.setText("--");
    }
}
