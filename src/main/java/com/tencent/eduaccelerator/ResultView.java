package com.tencent.eduaccelerator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.protocol.AccelManager;
import app.protocol.BasePage;
import app.protocol.TemplatePage;
import app.protocol.WhiteTitlePage;

/**
 * The acceleration result: the time saved that the accelerate tab passes as extra "improved", and
 * the figures the engine reported for the run (length, latency, loss, improvement).
 */
public class ResultView extends BasePage {

    public ResultView(Context context) {
        super(context);
    }

    @Override
    public TemplatePage createTemplatePage() {
        WhiteTitlePage page = new WhiteTitlePage(context, context.getString(R.string.acc_result_title));
        page.setLeftButtonListener(v -> getActivity().finish());
        return page;
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edu_acc_result, null);
        int saved = getActivity().getIntent().getIntExtra("improved", 0);
        AccelManager manager = AccelManager.getInstance();
        ((TextView) view.findViewById(R.id.result_improved)).setText(
                String.format(context.getString(R.string.main_tab_acc_improved), saved));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        ((TextView) view.findViewById(R.id.result_duration)).setText(format.format(new Date(manager.getDuration())));
        ((TextView) view.findViewById(R.id.result_ping)).setText(figure(manager.getPing(), "ms"));
        ((TextView) view.findViewById(R.id.result_loss)).setText(figure(manager.getLoss(), "%"));
        ((TextView) view.findViewById(R.id.result_rate)).setText(figure(manager.getImproved(), "%"));
        return view;
    }

    /** A figure the engine did not report shows as "--". */
    private static String figure(int value, String unit) {
        return value < 0 ? "--" : value + unit;
    }
}
