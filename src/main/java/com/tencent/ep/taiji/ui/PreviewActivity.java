/*
 * Shows a guide view built from Intent extras in an activity opened without a transition. On its
 * first resume it fires the shared guide callback, registers itself as the preview callback, and
 * 900 ms later moves its own task to the front. The resumed flag limits that sequence to one run
 * and also decides whether onDestroy clears both GuideRegistry slots, so an instance that finished
 * during onCreate leaves them untouched. Tapping the preview area closes it.
 */
package com.tencent.ep.taiji.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.taiji.GuideRegistry;
import com.tencent.ep.taiji.R;

import java.util.ArrayList;

import app.protocol.GuideConfig;
import app.protocol.GuideStyle;
import app.protocol.GuideViewFactory;
import app.protocol.MarkerInterface;
import app.protocol.ShareFinishListener;

public class PreviewActivity extends Activity implements MarkerInterface {

    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that no enter animation plays.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        // 构建配置
        GuideConfig config = parseConfigFromIntent();
        if (config == null) {
            finish();
            return;
        }


        setContentView(R.layout.activity_preview);

        // 创建引导 View
        View guideView = GuideViewFactory.createGuideView(this, config);

        // 添加到布局
        ViewGroup layoutContent = findViewById(R.id.layout_content);
        layoutContent.addView(guideView);

        findViewById(R.id.layout_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes skip this block, so the callback fires and the delayed move is posted at
        // most once per instance.
        if (!resumed) {

            resumed = true;

            ShareFinishListener callback = GuideRegistry.getGuideCallback();
            // With no callback the activity finishes, but the lines below still run: it registers
            // itself and posts the move. Because resumed is already true, onDestroy still clears
            // both slots.
            if (callback == null) {
                finish();
            } else {
                callback.onFinished();
            }
            GuideRegistry.setPreviewCallback(this);
            final Activity activity = this;
            // The Handler binds to the looper of the thread running onResume, the main thread.
            // After 900 ms the task holding this activity is moved to the front.
            new Handler().postDelayed(new Runnable() {
                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void run() {
                    ((ActivityManager) activity
                            .getSystemService(Context.ACTIVITY_SERVICE)
                    ).moveTaskToFront(activity.getTaskId(), 0);
                }
            }, 900L);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only an instance that went through the first resume touched the registry, so one closed
        // early does not wipe a callback set for another screen.
        if (resumed) {
            GuideRegistry.setGuideCallback(null);
            GuideRegistry.setPreviewCallback(null);
        }
    }

    /**
     * 从 Intent 解析 GuideConfig
     */
    private GuideConfig parseConfigFromIntent() {
        // Reads the same extra keys, with the same -1 default for animType, as GuideActivity.
        Intent intent = getIntent();

        GuideStyle style = (GuideStyle) intent.getSerializableExtra("style");

        String guideStr = intent.getStringExtra("guideStr");
        ArrayList<String> guideStrList = intent.getStringArrayListExtra("guideStrList");
        ArrayList<String> guideImageList = intent.getStringArrayListExtra("guideImageList");

        ArrayList<String> doraemonTextList = (ArrayList<String>) intent.getSerializableExtra("doraemonTextList");
        ArrayList<Integer> doraemonTypeList = (ArrayList<Integer>) intent.getSerializableExtra("doraemonTypeList");
        ArrayList doraemonResList = (ArrayList) intent.getSerializableExtra("doraemonResList");

        int[] permissions = intent.getIntArrayExtra("permissions");

        int animType = intent.getIntExtra("animType", -1);

        return new GuideConfig.GuideConfigBuilder(style)
                .setAnimType(animType)
                .setGuideText(guideStr)
                .setGuideTexts(guideStrList)
                .setGuideImages(guideImageList)
                .setPermissions(permissions)
                .setDoraemonTexts(doraemonTextList)
                .setDoraemonTypes(doraemonTypeList)
                .setDoraemonResources(doraemonResList)
                .build();
    }
}
