/*
 * Informational dialog showing a fixed layout with one button that dismisses it. It is built like
 * CommonDialog: no title bar, width from ScreenUtils and a transparent window background.
 */
package app.protocol;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.eduaccelerator.R;

public class DelayDescDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View okButton;

    public DelayDescDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public void onClick(View view) {
        // Unlike CommonDialog, this dialog does not disable cancelling on an outside touch, so
        // closing does not depend on this button alone.
        if (view == okButton) {
            dismiss();
        }
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_edu_delay_desc_dlg, null);
        setContentView(rootView);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getDialogWidth();

        getWindow().setAttributes(params);

        okButton = rootView.findViewById(R.id.dlg_btn);
        okButton.setOnClickListener(this);

        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
