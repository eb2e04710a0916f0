package com.tencent.ep.module.account;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.ep.baseapp.common.WXEntryActivity;
import com.tencent.ep.module.account.activity.AccountInfoActivity;
import com.tencent.ep.module.account.activity.BindPhoneActivity;
import com.tencent.ep.module.account.activity.EduAccountInfoActivity;
import com.tencent.ep.module.account.activity.EduLoginActivity;
import com.tencent.ep.module.account.activity.MainActivity;
import com.tencent.ep.module.account.activity.SmsCheckActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.protocol.AccountManager;
import app.protocol.ServiceLocator;
import app.protocol.SessionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older account pages and the WeChat callback screen, as the app runs them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
// The account classes' own sandbox, where the app starts for them (it keeps the first Application
// of its process, and other classes keep the one they started).
@Config(instrumentedPackages = "epac")
public class AccountPagesTest {
    @BeforeClass
    public static void startServer() throws Exception {
        PhoneLoginTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PhoneLoginTest.stopServer();
    }

    @Test
    public void accountInfoPageShowsAccountAndLogoutClearsIt() throws Exception {
        assertEquals(0, PhoneLoginTest.login("13800000004"));
        AccountInfoActivity page = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View mobile = page.findViewById(R.id.bind_mobile);
        assertEquals("13800000004", ((TextView) mobile.findViewById(R.id.title)).getText().toString());

        page.findViewById(R.id.logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_one).performClick();
        PhoneLoginTest.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertNull(ServiceLocator.getService(AccountManager.class).getSessionInfo());
    }

    @Test
    public void olderPhoneLoginAsksForTheCodeAndLogsIn() throws Exception {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.mobile_text)).setText("13800000006");
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals("13800000006", next.getStringExtra("Mobile"));

        SmsCheckActivity check = Robolectric.buildActivity(SmsCheckActivity.class, next).setup().get();
        PhoneLoginTest.waitFor(() -> PhoneLoginTest.lastCode("13800000006") != null);
        ((EditText) check.findViewById(R.id.captcha_text)).setText(PhoneLoginTest.lastCode("13800000006"));
        check.findViewById(R.id.phone_sub).performClick();
        PhoneLoginTest.waitFor(check::isFinishing);
        assertTrue(check.isFinishing());
        assertEquals("13800000006", ServiceLocator.getService(AccountManager.class).getSessionInfo().openId);
    }

    @Test
    public void bindPageButtonAsksForTheCode() throws Exception {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.phone_text)).setText("13800000008");
        bind.findViewById(R.id.captcha_btn).performClick();
        PhoneLoginTest.waitFor(() -> PhoneLoginTest.lastCode("13800000008") != null);
        assertNotNull(PhoneLoginTest.lastCode("13800000008"));
    }

    @Test
    public void qqLoginThroughTheStandInFinishesTheLoginPage() throws Exception {
        EduLoginActivity login = Robolectric.buildActivity(EduLoginActivity.class).setup().get();
        // QQ answers through the page's activity result 11101.
        login.findViewById(R.id.login_qq_p_group).performClick();
        PhoneLoginTest.waitFor(login::isFinishing);
        assertEquals("QQ登录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(ServiceLocator.getService(AccountManager.class).getSessionInfo().ticket);
        // Signed out again: a login page refuses a login over a signed-in account.
        final int[] out = {-1};
        ServiceLocator.getService(AccountManager.class).logout(code -> out[0] = code);
        PhoneLoginTest.waitFor(() -> out[0] != -1);
    }

    // A sandbox of its own, where this test's Application is the first the app starts on (it keeps
    // the first of its process, as SplashFlowTest notes): the page's toasts go to that one.
    @Test
    @Config(instrumentedPackages = "com.tencent.tauth")
    public void infoPageBindsQqAndLogsOutWithToasts() throws Exception {
        assertEquals(0, PhoneLoginTest.login("13800000007"));
        EduAccountInfoActivity info = Robolectric.buildActivity(EduAccountInfoActivity.class).setup().get();
        info.findViewById(R.id.bind_qq_name).performClick();
        PhoneLoginTest.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertNotNull(ServiceLocator.getService(AccountManager.class).getSessionInfo().ticket);

        info.findViewById(R.id.exit_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes).performClick();
        PhoneLoginTest.waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertTrue(info.isFinishing());
        assertNull(ServiceLocator.getService(AccountManager.class).getSessionInfo());
    }

    // A sandbox of its own, as above: WeChat answers to the Application that the app started on.
    @Test
    @Config(instrumentedPackages = "com.tencent.mm.opensdk")
    public void weChatCodeThroughEntryScreenLogsIn() throws Exception {
        final int[] result = {-1};
        ServiceLocator.getService(AccountManager.class).loginByWx((code, type, msg) -> result[0] = code);
        Intent[] wx = new Intent[1];
        PhoneLoginTest.waitFor(() -> (wx[0] = shadowOf((Application) RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        // WeChat answers by starting <package>.wxapi.WXEntryActivity, the alias of this screen.
        Robolectric.buildActivity(WXEntryActivity.class, wx[0]).setup();
        PhoneLoginTest.waitFor(() -> result[0] != -1);
        assertEquals(0, result[0]);
        SessionInfo account = ServiceLocator.getService(AccountManager.class).getSessionInfo();
        assertNotNull(account.refreshTicket);
    }
}
