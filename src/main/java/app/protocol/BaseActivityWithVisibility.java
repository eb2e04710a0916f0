/*
 * Keeps a private flag telling whether the activity is showing: start, restart, resume and result
 * delivery set it, while stop, finish and destroy clear it. On destroy it also calls release on
 * each weakly held Releasable whose reference and referent are both still non-null.
 */
package app.protocol;

import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.List;

public class BaseActivityWithVisibility extends WrappedIntentActivity {

    private boolean visible = false;

    private List<WeakReference<Releasable>> listeners;

    @Override
    protected void onStart() {
        super.onStart();

        visible = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        visible = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        visible = true;
    }

    @Override
    protected void onStop() {
        // Cleared before super so the flag already reads false while the superclass stop handling
        // runs.
        visible = false;

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (listeners != null) {
            for (WeakReference<Releasable> o : listeners) {
                if (o != null) {
                    Releasable l = o.get();

                    if (l != null)
                        l.release();
                }
            }
        }

        visible = false;
    }

    @Override
    public void finish() {
        super.finish();

        visible = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        visible = true;

        super.onActivityResult(requestCode, resultCode, data);
    }

}
