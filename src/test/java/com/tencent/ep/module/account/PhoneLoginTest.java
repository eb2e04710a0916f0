package com.tencent.ep.module.account;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.ep.module.account.activity.EduAccountInfoActivity;
import com.tencent.ep.module.account.activity.EduLoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.protocol.AccountManager;
import app.protocol.ServiceLocator;
import backend.AccountBackend;
import shark.server.SharkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone login from the login screen, then the account info screen, as the app runs them (manifest
 * Application) against the stand-in shark server's account commands.
 */
@RunWith(RobolectricTestRunner.class)
// The account classes' own sandbox, where the app starts for them (it keeps the first Application
// of its process, and other classes keep the one they started).
@Config(instrumentedPackages = "epac")
public class PhoneLoginTest {
    /** The account stand-in's log, where a user reads the SMS codes. */
    public static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    public static SharkServer server;
    public static AccountBackend backend;
    private static HttpServer pages;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SharkServer(0, SharkServer.DEFAULT_KEY).start();
        System.setProperty("shark.port", String.valueOf(server.getPort()));
        backend = new AccountBackend(new PrintStream(LOG, true), 7200, 300000);
        backend.register(server);
        // The WeChat and QQ pages, as StartProgram points the account.* settings at them.
        pages = backend.startHttp(0);
        System.setProperty("account.wxApiBase", "http://127.0.0.1:" + pages.getAddress().getPort());
        System.setProperty("account.qqApiBase", "http://127.0.0.1:" + pages.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        pages.stop(0);
        server.stop();
        System.clearProperty("account.wxApiBase");
        System.clearProperty("account.qqApiBase");
    }

    public static String lastCode(String phone) {
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(LOG.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Logs in with the phone and the code the backend issued; the login's result code. */
    public static int login(String phone) throws InterruptedException {
        AccountManager accounts = ServiceLocator.getService(AccountManager.class);
        final int[] result = {-1};
        accounts.requestSmsCode(false, phone, code -> { });
        waitFor(() -> lastCode(phone) != null);
        accounts.loginMobile(phone, lastCode(phone), (code, type, msg) -> result[0] = code);
        waitFor(() -> result[0] != -1);
        return result[0];
    }

    @Test
    public void expiredTokenIsRefusedAndTheSessionKept() throws Exception {
        // A backend whose tokens expire at once.
        new AccountBackend(new PrintStream(LOG, true), 0, 300000).register(server);
        try {
            assertEquals(0, login("13800000002"));
            final int[] result = {-1};
            AccountManager accounts = ServiceLocator.getService(AccountManager.class);
            accounts.logout(code -> result[0] = code);
            waitFor(() -> result[0] != -1);
            // The server's "bad token" (5) reaches the caller as 6, and the account stays signed in.
            assertEquals(6, result[0]);
            assertEquals("13800000002", accounts.getSessionInfo().openId);
        } finally {
            backend.register(server);
        }
    }

    @Test
    public void smsLoginReturnsOkToTheCaller() throws Exception {
        EduLoginActivity a = Robolectric.buildActivity(EduLoginActivity.class).setup().get();
        a.onLoginResult(0, 0, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void phoneLoginWithIssuedCodeShowsAccount() throws Exception {
        EduLoginActivity a = Robolectric.buildActivity(EduLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone_text)).setText("13800000001");
        ((Button) a.findViewById(R.id.captcha_btn)).performClick();
        waitFor(() -> lastCode("13800000001") != null);
        String code = lastCode("13800000001");

        ((EditText) a.findViewById(R.id.captcha_text)).setText(code.equals("000000") ? "111111" : "000000");
        ((CheckBox) a.findViewById(R.id.login_mobile_licence_checkbox)).setChecked(true);
        ((Button) a.findViewById(R.id.phone_sub)).performClick();
        waitFor(() -> LOG.toString().contains("SMS code refused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!a.isFinishing());

        ((EditText) a.findViewById(R.id.captcha_text)).setText(code);
        ((Button) a.findViewById(R.id.phone_sub)).performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());

        EduAccountInfoActivity info = Robolectric.buildActivity(EduAccountInfoActivity.class).setup().get();
        TextView phone = info.findViewById(R.id.bind_phone_name).findViewById(R.id.account_item_right_text);
        assertEquals("13800000001", phone.getText().toString());
    }
}
