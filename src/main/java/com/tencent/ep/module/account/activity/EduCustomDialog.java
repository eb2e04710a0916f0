/*
 * Builds a two-button confirmation dialog with a close control from a fixed layout. The
 * constructor inflates and wires every view at once, so the setters can be called straight after
 * construction and write text into views that already exist. The yes and no buttons forward taps
 * to listeners supplied by the caller, while the close control is the only one that dismisses the
 * dialog.
 */
package com.tencent.ep.module.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.ep.module.account.R;

import app.protocol.DensityUtils;

class EduCustomDialog
        extends Dialog
        implements android.view.View.OnClickListener
{
    private String yesText;
    private String noText;
    private TextView yesButton;
    private TextView noButton;
    private Activity activity;
    private String title;
    private String message;
    private View.OnClickListener yesListener;
    private View.OnClickListener noListener;
    private View closeButton;

    /**
     * Runs initView inside the constructor, before any setter, so yesButton and noButton are
     * non-null by the time setYesButton or setNoButton is called.
     */
    public EduCustomDialog(Activity hostActivity)
    {
        super(hostActivity, R.style.edu_account_dialog);
        activity = hostActivity;
        initView();
    }

    public void setDialogTitle(String pTitle)
    {
        title = pTitle;
        TextView titleView = (TextView) findViewById(R.id.account_dialog_title);
        titleView.setText(title);
    }

    public void setMessage(String pMessage)
    {
        message = pMessage;
        TextView messageView = (TextView) findViewById(R.id.account_dialog_msg);
        messageView.setText(message);
    }

    /**
     * Stores the listener rather than attaching it to the button; onClick looks it up on each tap,
     * so a later call replaces the earlier listener.
     */
    public void setYesButton(String pYesText, View.OnClickListener pListener)
    {
        yesText = pYesText;
        yesButton.setText(yesText);
        yesListener = pListener;
    }

    public void setNoButton(String pNoText, View.OnClickListener pListener)
    {
        noText = pNoText;
        noButton.setText(noText);
        noListener = pListener;
    }

    private void initView()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(activity).inflate(R.layout.layout_account_edcation_custom_dialog, null));
        // Touches outside the window leave the dialog open; inside this class only closeButton
        // calls dismiss.
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Shifts the window 20 dp from its gravity position, converted to pixels for the device
        // density.
        params.y = DensityUtils.dipToPx(activity, 20.0F);
        getWindow().setAttributes(params);

        yesButton = (TextView) findViewById(R.id.dialog_btn_yes);
        noButton = (TextView) findViewById(R.id.dialog_btn_no);
        // When called from the constructor, yesText, noText, message and title are still unset
        // here; the setters fill the views in afterwards.
        yesButton.setText(yesText);
        yesButton.setOnClickListener(this);
        noButton.setText(noText);
        noButton.setOnClickListener(this);

        yesButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.VISIBLE);

        closeButton = findViewById(R.id.edu_dlg_close);
        closeButton.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.account_dialog_msg);
        textView.setText(message);
        textView = (TextView) findViewById(R.id.account_dialog_title);
        textView.setText(title);
        // With a transparent window background, only the inflated layout's own background is
        // drawn.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Tapping yes or no never dismisses the dialog, so a caller that wants it closed must call
     * dismiss from its own listener. A null listener makes that tap do nothing.
     */
    @Override
    public void onClick(View view)
    {
        if (view == yesButton)
        {
            if (yesListener != null)
            {
                yesListener.onClick(view);
            }
        } else if (view == noButton)
        {
            if (noListener != null)
            {
                noListener.onClick(view);
            }
        }else if(view == closeButton)
        {
            this.dismiss();
        }
    }
}
