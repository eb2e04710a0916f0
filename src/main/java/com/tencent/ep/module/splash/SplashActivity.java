/*
 * Launch activity that chooses the first-run screen from the "splash" preferences. While
 * firstinstall or firstenter is still true (both default to true), it shows the paged guide from
 * GuideConfig, or the mini guide directly when that list is empty. Otherwise it shows the mini
 * guide if consent is not stored, or SplashView if it is. guideListener inflates one named layout
 * per page and hands off to MiniGuidePage just past the last one.
 */
package com.tencent.ep.module.splash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.ep.module.mbase.ModuleHelper;
import com.tencent.ep.router.annotation.RoutePage;

@RoutePage(group = "main", path = "/splash")
public class SplashActivity extends Activity {
    protected Handler handler;
    private boolean firstEnter = true;
    private boolean firstInstall = true;
    /**
     * Set only on the paged-guide path; guideListener uses it, so it must be assigned before the
     * adapter is set.
     */
    private PagerLayout guideView = null;

    /**
     * Looks a layout up by name in this package; returns 0 when no layout has that name.
     */
    public static int getLayoutResId(Context context, String resName) {
        Resources res = context.getResources();
        final String packageName = context.getPackageName();
        return res.getIdentifier(resName, "layout", packageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(getMainLooper());

        // Must run before any setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, content draws under a transparent status bar.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        SharedPreferences sp = this.getSharedPreferences("splash", Context.MODE_PRIVATE);
        firstInstall = sp.getBoolean("firstinstall", true);
        firstEnter = sp.getBoolean("firstenter", true);


        // The do-while(false) runs once; the return leaves early for the empty guide list.
        if (firstInstall || firstEnter) {
            do {
                if (GuideConfig.guideLayouts == null ||
                        GuideConfig.guideLayouts.length == 0) {
                    setContentView(R.layout.layout_edu_guide_bg);
                    MiniGuidePage miniGuidePage = new MiniGuidePage(this, false);
                    miniGuidePage.showContent();
                    return;
                }
                guideView = new PagerLayout(this);
                setContentView(guideView);   //设置背景图层
                LayoutInflater inflater = LayoutInflater.from(this);
                inflater.inflate(R.layout.layout_edu_guide_bg, guideView);
                guideView.setAdapter(guideListener);
            } while (false);
        } else {
            // The stored consent flag decides between repeating the mini guide and the full splash
            // view.
            if (!ModuleHelper.getStoredFlag(getApplication())) {
                setContentView(R.layout.layout_edu_guide_bg);
                MiniGuidePage miniGuidePage = new MiniGuidePage(this, false);
                miniGuidePage.showContent();
            } else {
                setContentView(R.layout.layout_edu_guide_bg);
                SplashView fullGuidePage = new SplashView(this);
                fullGuidePage.showContent();
            }
            return;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public PagerLayout.PageListener guideListener = new PagerLayout.PageListener() {

        @Override
        public void onPageChanged(int position, PagerLayout gView) {
            // Page 0 disables going back; pages 1 to length-1 allow both directions. Each page
            // inflates its named layout into guide_root.
            if (position == 0) {
                guideView.setBackEnable(false);

                ViewGroup containerLayout = (ViewGroup) findViewById(R.id.guide_root);

                LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
                int layId = SplashActivity.getLayoutResId(getApplicationContext(),
                        GuideConfig.guideLayouts[position]);
                View v = inflater.inflate(layId, containerLayout);
            } else if (position > 0 && position < GuideConfig.guideLayouts.length) {
                guideView.setBackEnable(true);
                guideView.setAdvanceEnable(true);

                ViewGroup containerLayout = (ViewGroup) findViewById(R.id.guide_root);

                LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
                int layId = SplashActivity.getLayoutResId(getApplicationContext(),
                        GuideConfig.guideLayouts[position]);
                View v = inflater.inflate(layId, containerLayout);
            } else if (position == GuideConfig.guideLayouts.length) {
                guideView.setBackEnable(false);
                guideView.setAdvanceEnable(false);
                boolean showProtocol = false;
                if (!firstInstall && firstEnter) {
                    showProtocol = true;
                }
                MiniGuidePage miniGuidePage = new MiniGuidePage(SplashActivity.this, showProtocol);
                miniGuidePage.showContent();
            }
        }
    };
}
