/*
 * A full-screen dialog with a title, a content text, and left and right buttons whose clicks go to
 * listeners given through the setters. initView sizes the window to the screen, makes its
 * background transparent, blocks dismissal by outside touches and inflates layout_edu_update_dlg,
 * so every view exists before any setter runs. The dialog does not dismiss itself on a click.
 */
package com.tencent.ep.module.update.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.ep.module.update.R;

import app.protocol.ScreenUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private TextView contentView;
    private TextView singleButton;
    private TextView leftButton;
    private TextView rightButton;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;


    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = ScreenUtils.getScreenHeight(context);
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_edu_update_dlg, null);
        titleView = view.findViewById(R.id.dlg_title);
        contentView = view.findViewById(R.id.dlg_content);
        singleButton = view.findViewById(R.id.dlg_btn);
        singleButton.setOnClickListener(this);
        leftButton = view.findViewById(R.id.dlg_l_btn);
        leftButton.setOnClickListener(this);
        rightButton = view.findViewById(R.id.dlg_r_btn);
        rightButton.setOnClickListener(this);


        // setContentView comes after all the lookups because the views are found on the inflated
        // root, not through the dialog.
        setContentView(view);
    }


    /**
     * Writes into the layout's title view rather than the window's title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    /**
     * The button text shows at once, but the listener is only stored, and a null listener makes
     * the button do nothing.
     */
    public void setRightButton(String buttonName, View.OnClickListener listener) {
        rightButton.setText(buttonName);
        this.rightListener = listener;
    }



    public void setLeftButton(String buttonName, View.OnClickListener listener) {
        leftButton.setText(buttonName);
        this.leftListener = listener;
    }


    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            if (leftListener != null) {
                leftListener.onClick(v);
            }
        }else if(v == rightButton){
            if(rightListener != null){
                rightListener.onClick(v);
            }
        }
    }
}
