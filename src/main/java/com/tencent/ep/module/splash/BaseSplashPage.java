/*
 * Shared base for the first-run splash pages; it wires the terms link, the consent checkbox and
 * the agree button. setupProtocol enables and fully shows the go button only while the checkbox is
 * ticked. The agree click records consent, refreshes the guid through the router, broadcasts the
 * agreement and starts startup when not yet launched. It then calls the onAgreed hook and, for the
 * mini guide, finishGuide. Subclasses must assign activity first, and finishGuide clears the two
 * first-run preferences that SplashActivity reads.
 */
package com.tencent.ep.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.ep.module.mbase.ModuleHelper;
import com.tencent.ep.router.facade.AbsRoutePostcard;
import com.tencent.ep.router.facade.callback.NavigationCallback;

import app.protocol.Router;
import app.protocol.ServiceLocator;
import app.protocol.SplashUtils;
import app.protocol.StartupHelper;

import uilib.components.QTextView;

public class BaseSplashPage {

    private final String tagName = "BaseSplash";

    protected Activity activity;

    protected int currentPage = 0;

    /**
     * The link and colour span characters 1 through length-2, leaving the first and last character
     * plain. For example, a 10-character text is linked at indices 1 to 8. Text shorter than two
     * characters gives an invalid range and throws.
     */
    protected void setupProtocol(View rootview, QTextView goButton) {
        TextView textview_protocol = (TextView) rootview.findViewById(R.id.textview_protocol);
        SpannableString ss = new SpannableString(textview_protocol.getText());
        URLSpan span = new URLSpan("https://terms.example/v/2021010614324911642");
        int color = activity.getResources().getColor(R.color.edu_dark_gray);
        ss.setSpan(span, 1, textview_protocol.getText().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), 1, textview_protocol.getText().length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview_protocol.setText(ss);
        // A tap anywhere on the text opens the terms in a browser. NEW_TASK is added, and a
        // failure such as no handler is swallowed.
        textview_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.VIEW");
                    Uri url = Uri.parse("https://terms.example/v/2021010614324911642");
                    intent.setData(url);
                    activity.startActivity(intent);
                } catch (Exception e) {
                }

            }
        });

        //协议勾选框默认不选中
        CheckBox checkBox_protocol = (CheckBox) rootview.findViewById(R.id.checkbox_protocol_agree);
        checkBox_protocol.setChecked(false);
        //将checkbox对应的协议结果通知goButton做状态管理
        checkBox_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                // The listener is attached after setChecked(false), so the initial state never
                // reaches it. Callers must disable and dim goButton themselves.
                if (goButton != null) {
                    goButton.setEnabled(isChecked);
                    if (isChecked) {
                        goButton.setAlpha(1.0f);
                    } else {
                        goButton.setAlpha(0.5f);
                    }
                }
            }
        });
    }

    /**
     * A null button leaves nothing wired.
     */
    protected void setupAgreeButton(QTextView goButton, final boolean isMiniGuidePage, boolean isAlpha) {
        if (goButton == null) {
            return;
        }
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is recorded before startup runs, because the startup check below needs
                // ModuleHelper's stored flag to be true.
                ModuleHelper.setStoredFlag(true);
                // Runs synchronously, before the broadcast and the startup check.
                Router.eventPostcard("guid", "newGuid")
                        .setEventName("refresh_guid")
                        .putParam("key_param", "refresh_guid")
                        .syncExec()
                        .navigation();
                Intent intent = new Intent("action.agree.privacy");
                // Only receivers holding the given permission get this broadcast.
                ServiceLocator.getContext().sendBroadcast(intent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
                if (!SplashUtils.isLaunched(ModuleHelper.getContext()) && (ModuleHelper.getStoredFlag(ModuleHelper.getContext()))) {
                    StartupHelper.start(ModuleHelper.getContext());
                }

                onAgreed();
                boolean alphaFlag = isAlpha;
                // Only the mini guide closes itself here; other callers stay on screen.
                if (isMiniGuidePage) {
                    finishGuide(0);
                }
            }
        });
    }

    protected void showContent() {

    }

    void onAgreed() {
    }

    /**
     * target is not read. Both first-run flags are committed as false, so SplashActivity skips the
     * guide next launch. The main page is opened single-top with empty callbacks, this activity is
     * finished, and the result is true.
     */
    protected boolean finishGuide(int target) {
        SharedPreferences sp = activity.getSharedPreferences("splash", Activity.MODE_PRIVATE);
        sp.edit().putBoolean("firstenter", false).commit();
        sp.edit().putBoolean("firstinstall", false).commit();

        Router.pathHandler("/main", "eduaccelerator", "eduaccmain")
                .toActivity()
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigateToActivity(new NavigationCallback() {
                    @Override
                    public void onFound(AbsRoutePostcard postcard) {

                    }

                    @Override
                    public void onLost(AbsRoutePostcard postcard) {

                    }

                    @Override
                    public void onArrival(AbsRoutePostcard postcard) {

                    }

                    @Override
                    public void onInterrupt(AbsRoutePostcard postcard) {

                    }

                });
        activity.finish();

        return true;
    }

}
