package app.protocol;

import android.content.Context;

import java.io.File;

/**
 * Handles a patch that failed to load: removes the installed patch files, so the next start
 * runs the base build.
 */
public class LoadFailHandler {
    private static LoadFailHandler instance;
    private final Context context;

    private LoadFailHandler(Context context) {
        this.context = context;
    }

    public static synchronized LoadFailHandler getInstance(Context context) {
        if (instance == null) {
            instance = new LoadFailHandler(context.getApplicationContext());
        }
        return instance;
    }

    public void handle() {
        CacheCleaner.delete(new File(context.getFilesDir(), "tinker"));
    }
}
