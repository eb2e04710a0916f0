/*
 * Shows toasts styled as a padded text view, taking text from a string resource or a plain string,
 * with a short or long duration. Every public method goes through showToastInternal. That method
 * posts the work to the context's main looper, so the toast is built and shown on the UI thread
 * whatever thread calls it.
 */
package uilib.components;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.uilib.R;

import app.protocol.AppContext;
import app.protocol.DensityUtils;

/**
 * toast 帮助类
 * 
 */
public abstract class ToastHelper {

  public static void showToast(final Context context, int textId) {
    showToastInternal(context, textId, null, Toast.LENGTH_SHORT);
  }

  private static void showToastInternal(final Context context, final int textId, final String text, final int duration) {

    Handler main = new Handler(context.getMainLooper());

    main.post(new Runnable() {
      @Override
      public void run() {
        synchronized (ToastHelper.class) {
          try {
            String toastText = null;
            // -1 marks a call with literal text; any other id is looked up as a string resource.
            if (textId == -1) {
              toastText = text;
            } else {
              toastText = AppContext.getString(context, textId);
            }

            final Toast toast = new Toast(context);
            toast.setDuration(duration);
            styleToast(toast, toastText, context);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }
    });

  }

  private static void styleToast(Toast toast, String text, Context context) {
    final TextView textView = new TextView(context);

    AppContext.setTextAppearance(context, textView, R.style.F_Toast);
    textView.setText(text);
    AppContext.setBackgroundRes(textView, R.drawable.popup_toast_bg);

    int padV = DensityUtils.dip2px(context, 14);
    int padH = DensityUtils.dip2px(context, 12);

    textView.setPadding(padH, padV, padH, padV);

    toast.setView(textView);
    ToastCompat.prepare(toast);
    toast.show();

  }

  public static void showShortToast(final Context context, String text) {
    showToastInternal(context, -1, text, Toast.LENGTH_SHORT);
  }

  public static void showLongToast(final Context context, String text) {
    showToastInternal(context, -1, text, Toast.LENGTH_LONG);
  }

}
