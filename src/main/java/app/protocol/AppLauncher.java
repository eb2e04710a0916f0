/*
 * Starts another installed app through the package manager's launch intent, either for a fixed
 * package or for one named by the caller. Both overloads add the same extras and flags, and both
 * do nothing when the context is null or the package has no launch intent.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AppLauncher {
    public static void launch(Context context, String dstId, int dstView, Bundle extras) {
        if (context != null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                    "com.tencent.qqpimsecure");
            if (intent != null) {
                // A caller-supplied Bundle is written into directly, so the caller sees the added
                // keys afterward.
                if (extras == null)
                    extras = new Bundle();
                // platform_id is added only for a non-empty id, and dest_view only for a positive
                // value.
                if (dstId != null && dstId.length() > 0)
                    extras.putString("platform_id", dstId);
                if (dstView > 0)
                    extras.putInt("dest_view", dstView);

                extras.putBoolean("activity_clear_task", false);
                intent.putExtras(extras);
                // setFlags replaces any flags the launch intent carried; NEW_TASK is what lets a
                // non-Activity context start the activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 按包名启动应用
     */
    public static void launch(Context context, String dstId, String packageName, int dstView,
            Bundle data) {
        if (context != null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                if (data == null)
                    data = new Bundle();
                if (dstId != null && dstId.length() > 0)
                    data.putString("platform_id", dstId);
                if (dstView > 0)
                    data.putInt("dest_view", dstView);

                data.putBoolean("activity_clear_task", false);
                intent.putExtras(data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intent);
            }
        }
    }
}
