package app.protocol;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.ep.module.helloworld.HelloActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    @Test
    public void initLoadsTheRouteTablesAndAPathStartsItsActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Router.init(app);
        Router.pathHandler("/hello", "hello").toActivity().putString("k", "v").navigateToActivity();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HelloActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v", started.getStringExtra("k"));
    }

    @Test
    public void anUnknownPathStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Router.init(app);
        Router.pathHandler("/nowhere", "nogroup").toActivity().navigateToActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
