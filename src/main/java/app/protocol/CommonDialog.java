/*
 * Reusable dialog built from one layout holding a title, a content text, a single confirm button,
 * a left and right button pair and a close icon. Every click goes through onClick, which drops it
 * while any of the three LoadingButtons shows loading, so startLoading freezes the dialog until
 * stopLoading. setButtons swaps the single confirm button for the pair. Touching outside does not
 * close it.
 */
package app.protocol;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.eduaccelerator.R;

import uilib.widget.LoadingButton;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private ImageView imageClose;
    private LoadingButton confirmButton;
    private LoadingButton rightButton;
    private LoadingButton leftButton;
    private TextView titleView;
    private TextView contentView;

    private View.OnClickListener confirmListener;

    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by identity against the stored views; any other view is ignored.
        if (view == confirmButton) {
            if (!isLoading() && confirmListener != null) {
                confirmListener.onClick(confirmButton);
            }

        } else if (view == imageClose) {
            // The close icon dismisses only when nothing is loading, so the dialog cannot be
            // closed from here while an action is running.
            if (!isLoading()) {
                dismiss();
            }

        } else if (view == leftButton) {
            if (!isLoading() && leftListener != null) {
                leftListener.onClick(leftButton);
            }

        } else if (view == rightButton) {
            if (!isLoading() && rightListener != null) {
                rightListener.onClick(rightButton);
            }
        }
    }

    public void setTitleText(CharSequence text) {
        // Null or empty text hides the title row instead of leaving a blank line.
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

    /**
     * Switches to two-button mode: both side buttons become visible and the confirm button is
     * gone. A null label keeps the button's current text, and a null listener makes that button do
     * nothing.
     */
    public void setButtons(CharSequence l, View.OnClickListener lL, CharSequence r, View.OnClickListener rL) {
        leftListener = lL;
        rightListener = rL;

        if (leftButton.getVisibility() != View.VISIBLE) {
            leftButton.setVisibility(View.VISIBLE);
        }

        if (rightButton.getVisibility() != View.VISIBLE) {
            rightButton.setVisibility(View.VISIBLE);
        }

        if (confirmButton.getVisibility() != View.GONE) {
            confirmButton.setVisibility(View.GONE);
        }

        if (l != null) {
            leftButton.setText(l.toString());
        }

        if (r != null) {
            rightButton.setText(r.toString());
        }
    }

    /**
     * The style applies only to the left button; initView sets it to 0x0001.
     */
    public void setButtonType(int type) {
        leftButton.setBtType(type);
    }

    /**
     * Only the right button shows the spinner, but isLoading checks all three, so every button and
     * the close icon ignore clicks until stopLoading.
     */
    public void startLoading() {
        rightButton.showLoading();
    }

    public void stopLoading() {
        rightButton.hideLoading();
    }

    public boolean isLoading() {
        return confirmButton.isLoading() || leftButton.isLoading() || rightButton.isLoading();
    }

    /**
     * Changes the window gravity after construction; for example, Gravity.BOTTOM pins the dialog
     * to the bottom edge.
     */
    public void setGravity(int gravity) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = gravity;
        getWindow().setAttributes(params);
    }

    private void initView() {
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_edu_common_dlg, null);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width comes from ScreenUtils, the same source DelayDescDialog and ShareDialog use.
        params.width = ScreenUtils.getDialogWidth();
        getWindow().setAttributes(params);

        titleView = (TextView) rootView.findViewById(R.id.dlg_title);
        contentView = (TextView) rootView.findViewById(R.id.dlg_content);
        confirmButton = (LoadingButton) rootView.findViewById(R.id.dlg_btn);
        confirmButton.setOnClickListener(this);

        leftButton = (LoadingButton) rootView.findViewById(R.id.dlg_l_btn);
        leftButton.setOnClickListener(this);

        rightButton = (LoadingButton) rootView.findViewById(R.id.dlg_r_btn);
        rightButton.setOnClickListener(this);

        setButtonType(0x0001);

        imageClose = (ImageView) rootView.findViewById(R.id.dlg_close);
        imageClose.setOnClickListener(this);

        // A transparent window background leaves only the layout's own background visible.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
