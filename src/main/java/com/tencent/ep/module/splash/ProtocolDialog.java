/*
 * A borderless, screen-wide dialog asks the user to accept the terms, showing plain tips with two
 * tappable links that open web pages. The constructor builds every view through initView, so the
 * setters can change the title, message and button texts afterwards. The yes and no buttons
 * forward clicks to the listeners given in setYesButton and setNoButton, and the close icon
 * dismisses. Yes and no do not dismiss the dialog here, so it stays open unless a listener closes
 * it.
 */
package com.tencent.ep.module.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.protocol.ScreenUtils;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private String title;
    private String message;
    private String yesText;
    private String noText;
    private View.OnClickListener yesListener;
    private View.OnClickListener noListener;
    private TextView yesButton;
    private TextView noButton;
    private View closeButton;


    public ProtocolDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }


    @Override
    public void onClick(View view) {
        // A button with no listener set does nothing when tapped.
        if (view == yesButton) {
            if (yesListener != null) {
                yesListener.onClick(view);
            }
        } else if (view == noButton) {
            if (noListener != null) {
                noListener.onClick(view);
            }
        }else if(view==closeButton){
            dismiss();
        }
    }


    private void initView() {
        // The title feature must be requested before setContentView, because Android rejects
        // window features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.protocol_dialog_layout, null);
        setContentView(contentView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen width with wrapped height keeps the dialog a centred band, and the
        // transparent window background lets the layout's own drawing show.
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        yesButton = (TextView) findViewById(R.id.dialog_btn_yes);
        noButton = (TextView) findViewById(R.id.dialog_btn_no);
        // These texts are still null here because initView runs inside the constructor;
        // setYesButton and setNoButton fill them in afterwards.
        yesButton.setText(yesText);
        yesButton.setOnClickListener(this);
        noButton.setText(noText);
        noButton.setOnClickListener(this);
        yesButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.VISIBLE);

        closeButton = findViewById(R.id.edu_dlg_close);
        closeButton.setOnClickListener(this);;

        TextView tipsTextView = findViewById(R.id.account_first_msg);
        // This plain message is replaced at once by the span text that setProtocolText sets on the
        // same view, and a later setMessage in turn replaces the links.
        tipsTextView.setText(message);
        setProtocolText(tipsTextView, getContext().getString(R.string.protocol_tips_first),
                getContext().getString(R.string.guide_edu_protocol),
                getContext().getString(R.string.guide_private_protocol));

        TextView titleText = findViewById(R.id.account_dialog_title);
        titleText.setText(title);
    }


    private void setProtocolText(TextView tipsTextView, String firstTips, String educationText, String privacyText) {

        // The text is built in order as first tips, education link, joining word, privacy link,
        // then the closing tips.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(firstTips);

        spannableStringBuilder.append(educationText);
        // Each span is set right after its text is appended, so the range ends at the current
        // length: with a 10-character tip and a 4-character link it covers 10 to 14.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                // The link opens in whichever app handles a VIEW intent for that web address.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("https://terms.example/v/edu-protocol");
                intent.setData(uri);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links are drawn in font_color on white and without an underline, so they look
                // like emphasized text rather than default links.
                int gray = getContext().getResources().getColor(R.color.font_color);
                ds.bgColor = Color.WHITE;
                ds.setColor(gray);
                ds.setUnderlineText(false);
            }
        }, spannableStringBuilder.length() - educationText.length(), spannableStringBuilder.length(), 0);

        spannableStringBuilder.append(activity.getString(R.string.he_chinese));
        spannableStringBuilder.append(privacyText);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("https://policy.example/document/preview/privacy-policy");
                intent.setData(uri);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int gray = getContext().getResources().getColor(R.color.font_color);
                ds.bgColor = Color.WHITE;
                ds.setColor(gray);
                ds.setUnderlineText(false);
            }
        }, spannableStringBuilder.length() - privacyText.length(), spannableStringBuilder.length(), 0);

        spannableStringBuilder.append(activity.getString(R.string.protocol_tips_second));
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // would not respond.
        tipsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsTextView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * The setters store the value and also push it to the view, since the views already exist by
     * the time they are called.
     */
    public void setDialogTitle(String title) {
        this.title = title;
        TextView titleText = findViewById(R.id.account_dialog_title);
        titleText.setText(this.title);
    }


    public void setMessage(String message) {
        this.message = message;
        TextView tipsTextView = findViewById(R.id.account_first_msg);
        tipsTextView.setText(this.message);
    }


    public void setYesButton(String text, View.OnClickListener onClickListener) {
        this.yesText = text;
        yesButton.setText(this.yesText);
        this.yesListener = onClickListener;
    }


    public void setNoButton(String text, View.OnClickListener onClickListener) {
        this.noText = text;
        noButton.setText(this.noText);
        this.noListener = onClickListener;
    }
}
