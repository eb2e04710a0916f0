/*
 * Shows a dialog with no title bar and a transparent window background, whose content is a single
 * container view inflated when the dialog is built. Views passed to addContentView go into that
 * container. onCreate then installs the container using the params from createLayoutParams, which
 * give a centered 125 by 125 dp box unless a subclass overrides it.
 */
package uilib.components;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import app.protocol.AppContext;
import app.protocol.DensityUtils;

public class CenterDialog extends SafeDialog {

    protected Context context;

    protected QLinearLayout container;

    public CenterDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(AppContext.getDrawable(context, R.color.transparent));
        container = (QLinearLayout) AppContext.inflate(R.layout.layout_empty_dialog, null);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Adds the view to the container instead of the window, so views added before onCreate
        // appear once the container is installed.
        container.addView(view, params);
    }

    /** Override This method */
    protected ViewGroup.LayoutParams createLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 125f),
                DensityUtils.dip2px(context, 125f));
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(container, createLayoutParams());
    }
}
