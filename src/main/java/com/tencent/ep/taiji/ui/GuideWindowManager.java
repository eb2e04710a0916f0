package com.tencent.ep.taiji.ui;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.ep.taiji.R;

import app.protocol.GuideConfig;
import app.protocol.GuideFloatWindow;
import app.protocol.GuideViewFactory;

/**
 * Shows one guide over other apps (the system settings page) in a GuideFloatWindow: the guide
 * view, and a small bubble to drag it by.
 */
public class GuideWindowManager {
    private static final GuideWindowManager INSTANCE = new GuideWindowManager();
    private GuideFloatWindow window;

    public static GuideWindowManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, GuideConfig config, boolean reversed) {
        dismiss(context);
        TextView bubble = new TextView(context);
        bubble.setText(R.string.taiji_guide_bubble);
        bubble.setBackgroundResource(R.color.colorAccent);
        window = new GuideFloatWindow(context, GuideViewFactory.createGuideView(context, config), bubble,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, reversed);
        window.show();
    }

    public void dismiss(Context context) {
        if (window != null) {
            window.hide();
            window = null;
        }
    }
}
