/*
 * Base splash page that, once shown, inflates its layout into the guide_root view and calls
 * finishGuide(0) two seconds later. showContent starts a background HandlerThread from
 * TaskScheduler2, posts delayTask to that thread's looper after 2000 ms, and starts a short
 * CountDownTimer whose callbacks are empty. MiniSplashView overrides inflateLayout to supply its
 * own layout.
 */
package com.tencent.ep.module.splash;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

public class SplashView extends BaseSplashPage implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
    protected ViewGroup container;
    protected Handler handler;
    HandlerThread handlerThread;
    private SplashTimer timer;

    public SplashView(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void showContent() {
        super.showContent();
        handlerThread = ServiceLocator.getService(TaskScheduler2.class).createHandlerThread("SplashThreadHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // container must be set before inflateLayout runs and before onError, which reuses it.
        container = activity.findViewById(R.id.guide_root);
        inflateLayout(container);
        // Because of this, delayTask runs on the splash handler thread, not on the main thread.
        handler.postDelayed(delayTask, 2000);
        timer = new SplashTimer(200, 1000);
        timer.start();
    }

    protected void inflateLayout(ViewGroup container){
        LayoutInflater.from(this.activity).inflate(
                R.layout.layout_edu_splash_mini, container);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        inflateLayout(container);
        return true;
    }

    class SplashTimer extends CountDownTimer {
        public SplashTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            finishGuide(0);
        }
    };
}
