/*
 * Builds a custom toast view and shows it for a short or long duration. The view is a rounded
 * background with centered 14sp white text and, if requested, the round logo on the left. The
 * two-argument methods always show the icon. The three-argument methods match line for line apart
 * from the duration, so any style change has to be made in both. Each toast goes to
 * ToastCompat.prepare after its view and duration are set and before show.
 */
package uilib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.ep.module.mbase.R;

import app.protocol.DensityUtils;

import uilib.components.QTextView;
import uilib.components.ToastCompat;

public class Toaster {
    public static void showShortToast(Context context, String text) {
        showShortToast(context, text, true);
    }
    public static void showLongToast(Context context, String text) {
        showLongToast(context, text, true);
    }
    public static void showShortToast(Context context, String text, boolean showIcon) {
        QTextView tv  = new QTextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // setPadding takes left, top, right and bottom, so the left, top and bottom get 9dp and
        // only the right side gets 16dp.
        int vInternal = DensityUtils.dipToPx(context, 9);
        int hInternal = DensityUtils.dipToPx(context, 16);
        tv.setPadding(vInternal, vInternal, hInternal, vInternal);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.shape_round_toast_bg);
        tv.setTextColor(context.getResources().getColor(R.color.white_text));
        if (showIcon){
            Drawable drawable = context.getResources().getDrawable(R.drawable.round_logo_icon);
            // setCompoundDrawables draws with the bounds it is given, so they are set here to the
            // drawable's minimum size. Without them the icon would not size itself.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            // Leaves an 8dp gap between the logo and the text.
            tv.setCompoundDrawablePadding(DensityUtils.dipToPx(context, 8));
            tv.setCompoundDrawables(drawable,null,null,null);
        }

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(tv);
        // Runs after the view and duration are set, just before the toast is shown.
        ToastCompat.prepare(toast);
        toast.show();
    }

    public static void showLongToast(Context context, String text, boolean showIcon) {
        QTextView tv  = new QTextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int vInternal = DensityUtils.dipToPx(context, 9);
        int hInternal = DensityUtils.dipToPx(context, 16);
        tv.setPadding(vInternal, vInternal, hInternal, vInternal);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.shape_round_toast_bg);
        tv.setTextColor(context.getResources().getColor(R.color.white_text));
        if (showIcon){
            Drawable drawable = context.getResources().getDrawable(R.drawable.round_logo_icon);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv.setCompoundDrawablePadding(DensityUtils.dipToPx(context, 8));
            tv.setCompoundDrawables(drawable,null,null,null);
        }

        Toast toast = new Toast(context);
        // LENGTH_LONG is the only difference from showShortToast.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(tv);
        ToastCompat.prepare(toast);
        toast.show();
    }
}
