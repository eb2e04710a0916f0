/*
 * Stand-in for androidx.appcompat.app.AppCompatActivity (androidx appcompat, an AAR that no
 * reachable registry serves): the screens that extend it use only what android.app.Activity has.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
