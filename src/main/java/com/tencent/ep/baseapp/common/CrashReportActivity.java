package com.tencent.ep.baseapp.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.CrashReporter;

/**
 * The debug menu's "crash上报" page (/crashReport in group crashReport): its button raises a test
 * crash and hands it to CrashReporter, and the page shows whether the report was taken.
 */
@RoutePage(group = "crashReport", path = "/crashReport")
public class CrashReportActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView state = new TextView(this);
        state.setText("crash上报");
        Button crash = new Button(this);
        crash.setText("上报测试crash");
        crash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean taken = CrashReporter.reportCrash(new RuntimeException("test crash"), "crashReport", null);
                state.setText(taken ? "已上报" : "未上报");
            }
        });
        root.addView(state);
        root.addView(crash);
        setContentView(root);
    }
}
