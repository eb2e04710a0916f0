package app.protocol;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity base that hands out its intent wrapped in a SafeIntent, so reading an extra never
 * throws, even for extras another app sent.
 */
public class WrappedIntentActivity extends Activity {

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        if (intent == null || intent instanceof SafeIntent) {
            return intent;
        }
        return new SafeIntent(intent);
    }
}
