package app.protocol;

import android.content.Context;

/**
 * After a patch failed to load: removes the merged patch so the next start runs the base apk.
 */
public class LoadFailHandler {
    private static LoadFailHandler instance;
    private final Context context;

    private LoadFailHandler(Context context) {
        this.context = context;
    }

    public static synchronized LoadFailHandler getInstance(Context context) {
        if (instance == null) {
            instance = new LoadFailHandler(context);
        }
        return instance;
    }

    public void handle() {
        PatchRuntime.getInstance(context).cleanPatch();
    }
}
