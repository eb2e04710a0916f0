/*
 * A modal permission prompt with a yes button and a close image. The caller sets the message type
 * and two click listeners, and onClick routes each click to the listener that matches the tapped
 * view.
 */
package app.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ep.module.mbase.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private TextView messageView;
    private View.OnClickListener closeListener;
    private View.OnClickListener yesListener;

    public PermissionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    public void setListeners(View.OnClickListener closeListener, View.OnClickListener yesListener) {
        this.closeListener = closeListener;
        this.yesListener = yesListener;
    }

    /**
     * Types 1 and 2 pick one of two messages; any other value leaves the current text as it is.
     */
    public void setMessage(int type) {
        if (type == 1) {
            this.messageView.setText(R.string.permission_dlg_msg2);
        } else if (type == 2) {
            this.messageView.setText(R.string.permission_dlg_msg);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.permission_dialog_btn_yes == id) {
            if (this.yesListener != null) {
                this.yesListener.onClick(view);
            }
        } else if (R.id.permission_close_img == id && this.closeListener != null) {
            this.closeListener.onClick(view);
        }
    }

    private void initView() {
        // The window feature request must come before setContentView. The close image and the text
        // are found through the dialog once the content is set, and taps outside do not cancel it.
        requestWindowFeature(1);
        View rootView = LayoutInflater.from(this.activity).inflate(R.layout.layout_edu_permission_dlg, null);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        ((TextView) rootView.findViewById(R.id.permission_dialog_btn_yes)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.permission_close_img)).setOnClickListener(this);
        this.messageView = (TextView) findViewById(R.id.permission_dlg_text);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
