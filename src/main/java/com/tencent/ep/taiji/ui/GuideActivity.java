/*
 * Shows a guide screen built from Intent extras and reports the user's acknowledgement through the
 * callback held in GuideRegistry. onCreate builds a GuideConfig, sets the layout, inserts the view
 * from GuideViewFactory into the content container and wires the acknowledge button. onDestroy
 * clears the shared callback once the activity is finishing.
 */
package com.tencent.ep.taiji.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.ep.taiji.GuideRegistry;
import com.tencent.ep.taiji.R;

import java.util.ArrayList;

import app.protocol.GuideConfig;
import app.protocol.GuideStyle;
import app.protocol.GuideViewFactory;

public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 构建配置
        GuideConfig config = buildGuideConfig();
        // Finishing before setContentView means no layout is ever shown for a config the builder
        // rejects.
        if (config == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_guide);

        // 创建引导 View
        View guideView = GuideViewFactory.createGuideView(this, config);

        // 添加到布局
        ViewGroup layoutContent = findViewById(R.id.layout_content);
        // Must come after setContentView, since findViewById looks up views in the layout set
        // there.
        layoutContent.addView(guideView);

        // 设置按钮监听
        findViewById(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registry slot may be empty. If no callback is registered, the screen
                // still finishes.
                if (GuideRegistry.getGuideCallback() != null) {
                    GuideRegistry.getGuideCallback().onFinished();
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared callback when this screen goes away for good, even if it was never used.
        // A rotation keeps it for the new instance. A later guide must register again.
        if (isFinishing()) {
            GuideRegistry.setGuideCallback(null);
        }
    }

    /**
     * 从 Intent 构建 GuideConfig
     */
    private GuideConfig buildGuideConfig() {
        // Absent extras come back as null and animType falls back to -1, so the builder receives
        // null for anything the sender left out. PreviewActivity reads the same keys, so renaming
        // a key means changing both readers.
        Intent intent = getIntent();

        GuideStyle style = (GuideStyle) intent.getSerializableExtra("style");
        String guideStr = intent.getStringExtra("guideStr");
        ArrayList<String> guideStrList = intent.getStringArrayListExtra("guideStrList");
        ArrayList<String> guideImageList = intent.getStringArrayListExtra("guideImageList");
        // These three lists are read as serializable extras, so the sender must put them that way.
        // The casts check only that the object is an ArrayList; a wrong element type surfaces
        // later, where an element is used.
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
