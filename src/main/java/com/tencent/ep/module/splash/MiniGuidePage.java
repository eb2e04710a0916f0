/*
 * Shows the single-screen first-run guide inside the activity's guide root. The logo, protocol
 * rows and start button fade in, and the protocol dialog always opens. Without prior agreement,
 * the start button starts disabled and dimmed, and the checkbox and privacy link are wired, so
 * ticking the box enables it. Declining leads to a confirm dialog whose disagree button finishes
 * the activity. Tapping start records consent and finishes the guide through BaseSplashPage.
 */
package com.tencent.ep.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import app.protocol.StringUtil;

import uilib.components.QTextView;

public class MiniGuidePage extends BaseSplashPage {

    private QTextView startButton;
    private ProtocolDialog protocolConfirmDialog;
    private ProtocolDialog protocolDialog;
    /**
     * When true, the protocol rows stay hidden and the start button stays enabled.
     */
    private boolean protocolAgreed;

    public MiniGuidePage(Activity _activity, boolean agreed) {
        // The inherited activity must be set before showContent or any base method runs.
        activity = _activity;
        protocolAgreed = agreed;
    }

    @Override
    protected void showContent() {
        super.showContent();

        ViewGroup containerLayout = (ViewGroup) activity.findViewById(R.id.guide_root);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with a root attaches the layout and returns that root, so later lookups search
        // the whole container.
        View rootView = inflater.inflate(R.layout.layout_edu_guide_mini, containerLayout);

        startButton = (QTextView) rootView.findViewById(R.id.layout_start_now);
        // true for isMiniGuidePage makes the agree click also call finishGuide.
        setupAgreeButton(startButton, true, true);

        View protocolView = rootView.findViewById(R.id.guide_protocol_liner);
        View protocolPrivateView = rootView.findViewById(R.id.guide_protocol_private_liner);
        if (!protocolAgreed) {
            startButton.setEnabled(false);
            startButton.setAlpha(0.5f);

            // Assumes protocolView exists, because setupProtocol searches inside it without a null
            // check.
            setupProtocol(protocolView, startButton);
            setupPrivacyLink(protocolPrivateView);
        }

        // One animation instance is shared, so all views fade in together over 1000 ms.
        AlphaAnimation alpha = StringUtil.createAlphaAnimation(0.0f, 1.0f, 1000L);

        View titleImage = rootView.findViewById(R.id.imageview_logo);
        if (titleImage != null) {
            titleImage.setVisibility(View.VISIBLE);
            titleImage.startAnimation(alpha);
        }


        // Equivalent to !protocolAgreed.
        boolean agreedOrFalse = !protocolAgreed ? true : false;

        if (agreedOrFalse) {
            if (protocolView != null) {
                protocolView.setVisibility(View.VISIBLE);
                protocolView.startAnimation(alpha);
            }

            if (protocolPrivateView != null) {
                protocolPrivateView.setVisibility(View.VISIBLE);
                protocolPrivateView.startAnimation(alpha);
            }
        }

        startButton.setVisibility(View.VISIBLE);
        startButton.startAnimation(alpha);

        showProtocolDialog();
    }

    /**
     * Built once and reused; later calls only show it again.
     */
    private void showProtocolDialog() {
        if (protocolDialog == null) {
            protocolDialog = new ProtocolDialog(activity);
            protocolDialog.setDialogTitle(activity.getString(R.string.protocol_dialog_title));
            protocolDialog.setNoButton(activity.getString(R.string.no_button_tip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog is shown before this one is dismissed.
                    showConfirmDialog();
                    protocolDialog.dismiss();
                }
            });

            protocolDialog.setYesButton(activity.getString(R.string.yes_button_tip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    protocolDialog.dismiss();
                }
            });
        }

        protocolDialog.show();
    }

    private void showConfirmDialog() {
        // Built lazily once, like the protocol dialog.
        if (protocolConfirmDialog == null) {
            protocolConfirmDialog = new ProtocolDialog(activity);
            protocolConfirmDialog.setDialogTitle(activity.getString(R.string.protocol_confirm_dlg_title));
            protocolConfirmDialog.setMessage(activity.getString(R.string.protocol_confirm_dlg_message));
            protocolConfirmDialog.setNoButton(activity.getString(R.string.protocol_confirm_dlg_disagree),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            protocolConfirmDialog.dismiss();
                            // Declining finishes the activity without storing consent, so the
                            // guide shows again on the next launch.
                            activity.finish();
                        }
                    });
            protocolConfirmDialog.setYesButton(activity.getString(R.string.protocol_confirm_dlg_agree),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            protocolConfirmDialog.dismiss();
                        }
                    });
        }

        protocolConfirmDialog.show();
    }

    /**
     * Unlike setupProtocol, this returns quietly when the view or text is missing. The same 1 to
     * length-2 span rule applies.
     */
    private void setupPrivacyLink(View rootview) {
        if (rootview == null) {
            return;
        }
        TextView textView = (TextView) rootview.findViewById(R.id.private_protocol_text);
        if (textView == null) {
            return;
        }
        SpannableString ss = new SpannableString(textView.getText());
        URLSpan span = new URLSpan("https://policy.example/document/preview/87445595a5674ed9ad132b0ace14517a");
        int color = activity.getResources().getColor(R.color.edu_dark_gray);
        ss.setSpan(span, 1, textView.getText().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), 1, textView.getText().length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.VIEW");
                    Uri url = Uri.parse("https://policy.example/document/preview/87445595a5674ed9ad132b0ace14517a");
                    intent.setData(url);
                    activity.startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
    }

}
