package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.ep.module.helloworld.HelloActivity;
import com.tencent.ep.module.hellokotlin.KotlinTest1Activity;
import com.tencent.ep.module.hellokotlin.KotlinTest2Activity;
import com.tencent.ep.module.mbase.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each activity in the build opens from an Intent, as the router builds it, and shows its layout.
 * A plain Application hosts them while the app's own App is not in the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityHostsTest {

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(a.getClass().getSimpleName() + " lacks view " + id, v);
        return ((TextView) v).getText().toString();
    }

    @Test
    public void plainActivitiesShowTheirLayouts() {
        Object[][] cases = {
                {HelloActivity.class, "Hello"},
                {KotlinTest1Activity.class, "Kotlin test 1"},
                {KotlinTest2Activity.class, "Kotlin test 2"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) c[0], new Intent());
            View content = ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(c[1], ((TextView) content).getText().toString());
        }
    }

    @Test
    public void commonActivityWithoutPageClassFinishes() {
        Activity a = open(CommonActivity.class, new Intent());
        assertTrue(a.isFinishing());
    }
}
