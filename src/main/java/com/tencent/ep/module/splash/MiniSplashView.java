/*
 * Splash page variant that inflates layout_edu_splash_mini into the container found by SplashView,
 * leaving all timing and finishing to SplashView.showContent.
 */
package com.tencent.ep.module.splash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class MiniSplashView extends SplashView{

    public MiniSplashView(Activity activity) {
        super(activity);
    }

    @Override
    protected void showContent() {
        super.showContent();
    }

    @Override
    protected void inflateLayout(ViewGroup container) {
        LayoutInflater.from(this.activity).inflate(
                R.layout.layout_edu_splash_mini, container);
    }
}
