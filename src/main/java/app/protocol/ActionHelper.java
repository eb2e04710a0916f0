package app.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.eduaccelerator.R;
import com.tencent.ep.module.mbase.CurrentActivityHolder;

import uilib.components.ToastHelper;

/**
 * Opens a catalogue item that the accelerator serves (an app to start or a link to visit),
 * after a tip that names it.
 */
public class ActionHelper {

    /**
     * @param confirmed false shows the tip on the current activity first; true opens the item
     */
    public static void showOpenTips(EducationItem item, boolean confirmed) {
        Activity activity = CurrentActivityHolder.getCurrentActivity();
        if (!confirmed && activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(item.getName())
                    .setMessage(item.isBootApp() ? R.string.edu_open_app_tips : R.string.edu_open_url_tips)
                    .setNegativeButton(R.string.search_cancel, null)
                    .setPositiveButton(item.isBootApp() ? R.string.boot_app_acc : R.string.jump_url_acc,
                            (dialog, which) -> showOpenTips(item, true))
                    .show();
            return;
        }
        Context context = ServiceLocator.getContext();
        if (item.isBootApp()) {
            // A boot item's url is the package name of the app to start.
            AppLauncher.launch(context, null, item.getUrl(), 0, null);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.showShortToast(context, context.getString(R.string.edu_open_failed));
        }
    }
}
