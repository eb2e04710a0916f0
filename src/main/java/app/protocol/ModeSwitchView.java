/*
 * Holds two panels stacked in one frame and treats one of them as current, switching between them
 * on accelerator state changes from AccelManager and on requests from the panels. Both panels
 * report back through a shared PanelListener, which moves calls made off the main thread onto it
 * via UiHandler messages. AccelManager callbacks are registered only while the view is shown.
 * Showing the view replays the current state so the front panel matches it. currentPanel records
 * which panel is in front, so repeated switch requests do nothing.
 */
package app.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.eduaccelerator.uiwidget.BaseFrameView;

public class ModeSwitchView extends BaseFrameView implements View.OnClickListener, AccelManager.AccelListener
{
    /**
     * Receives the messages the listener posts from non-main threads and calls the matching
     * private method on this view.
     */
    private final UiHandler handler = new UiHandler(this);
    private SpeedUpPanel panelA;
    private AccelerateTab panelB;
    private BaseTab currentPanel;

    public ModeSwitchView(Context context)
    {
        super(context);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState)
    {
        // The panels are created here, so every later callback assumes onRestoreState has already
        // run.
        panelA = new SpeedUpPanel(context);
        panelB = new AccelerateTab(context);

        // 非主线程的回调经 handler 转到主线程执行
        PanelListener listener = new PanelListener()
        {
            @Override
            public void showPanelA()
            {
                // A call made off the main thread is turned into a message; a call on the main
                // thread switches directly.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.sendEmptyMessage(UiHandler.MSG_SHOW_PANEL_A);
                }
                else {
                    ModeSwitchView.this.showPanelA();
                }
            }

            @Override
            public void showPanelB()
            {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.sendEmptyMessage(UiHandler.MSG_SHOW_PANEL_B);
                }
                else {
                    ModeSwitchView.this.showPanelB();
                }
            }

            @Override
            public void dispatchProgress(float speedRatio)
            {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Message message = handler.obtainMessage(UiHandler.MSG_DISPATCH_PROGRESS);
                    // The float is boxed into a Float for message.obj and is unboxed again in
                    // UiHandler.
                    message.obj = speedRatio;
                    message.sendToTarget();
                }
                else {
                    ModeSwitchView.this.dispatchProgress(speedRatio);
                }
            }

            @Override
            public void onOpen()
            {
                // This resolves to the anonymous listener's own showPanelB, so the thread check
                // also applies to onOpen.
                showPanelB();
            }
        };

        panelA.setListener(listener);
        // Only panelA gets the indicator handler. It is copied once here, so a later reassignment
        // of this view's field would not reach panelA.
        panelA.indicatorHandler = indicatorHandler;
        panelB.setListener(listener);

        // A width and height of -1 is MATCH_PARENT, so both panels fill the frame. panelB is added
        // second and sits above panelA.
        addView(panelA.getView(), -1, -1);
        addView(panelB.getView(), -1, -1);

    }

    @Override
    public void onShow()
    {
        // currentPanel is null until the first switch, so the first show resumes nothing.
        if (currentPanel != null) {
            currentPanel.onResume();
        }

        // State and error callbacks arrive only between onShow and onHide.
        AccelManager.getInstance().addListener(this);
        // Replaying the state at once makes the panels match it without waiting for the next
        // change.
        onStateChange(AccelManager.getInstance().getState());
    }

    @Override
    public void onHide()
    {
        AccelManager.getInstance().removeListener(this);
    }

    @Override
    public void onRelease()
    {
        // Both panels are paused whichever one is current.
        panelA.onPause();
        panelB.onPause();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only panelA receives activity results.
        panelA.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2222 && resultCode == Activity.RESULT_CANCELED) {
            AccelManager.showFailReason(context, 101);
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void onError(int errorCode)
    {
        // Every error goes to both panels.
        panelA.shouldHandle(errorCode);
        panelB.shouldHandle(errorCode);
    }

    @Override
    public void onStateChange(int newState)
    {
        // Both calls run before the check, so each panel sees every state even when the other one
        // takes it.
        boolean pA = panelA.dispatchAction(newState);
        boolean pB = panelB.dispatchAction(newState);

        // 两个面板都未处理时按状态切换面板
        if (!pA && !pB) {
            // Example: with neither panel taking the state, state 0 brings panelB forward and any
            // other value, such as 3, brings panelA forward.
            if (newState == 0) {
                showPanelB();
            }
            else {
                showPanelA();
            }
        }
    }

    @Override
    public void onSpeedUpdate(int state, float downloadSpeed, float uploadSpeed)
    {

    }

    private void showPanelA()
    {
        // The identity check makes repeat calls do nothing, so the report code is sent once per
        // switch.
        if (currentPanel != panelA) {
            currentPanel = panelA;

            panelB.onHide();
            panelA.onShow();
            panelA.resetPanel();
            CurrentActivityHolder.reportCode(1300004);
        }
    }

    private void showPanelB()
    {
        if (currentPanel != panelB) {
            currentPanel = panelB;

            panelB.onShow();
            panelA.onHide();
            panelB.resetPanel();
            CurrentActivityHolder.reportCode(1300021);
        }
    }

    private void dispatchProgress(float speedRatio)
    {
        if(indicatorHandler != null) {
            indicatorHandler.onProgress(speedRatio);
        }
    }

    @Override
    public boolean interceptBack()
    {
        // Back presses are offered only to panelB, whichever panel is current.
        return panelB.onBackPressed();
    }

    interface PanelListener
    {
        void showPanelA();

        void showPanelB();

        void dispatchProgress(float speedRatio);

        void onOpen();
    }

    private static class UiHandler extends WeakHandler<ModeSwitchView>
    {

        static final int MSG_SHOW_PANEL_A = 0;
        static final int MSG_SHOW_PANEL_B = 1;
        static final int MSG_DISPATCH_PROGRESS = 2;

        public UiHandler(ModeSwitchView target)
        {
            super(target);
        }

        @Override
        protected void onMessageReceived(ModeSwitchView target, Message msg)
        {
            switch(msg.what)
            {
                case MSG_SHOW_PANEL_A:
                    target.showPanelA();
                    break;
                case MSG_SHOW_PANEL_B:
                    target.showPanelB();
                    break;
                case MSG_DISPATCH_PROGRESS:
                    // msg.obj holds the Float boxed by the listener, and the cast unboxes it.
                    float speedRatio = (float) msg.obj;
                    target.dispatchProgress(speedRatio);
                    break;
                default:
                    break;
            }
        }
    }
}
