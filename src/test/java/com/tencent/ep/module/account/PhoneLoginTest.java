package com.tencent.ep.module.account;

import app.protocol.AppContextHolder2;
import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.ep.module.account.activity.EduAccountInfoActivity;
import com.tencent.ep.module.account.activity.EduLoginActivity;
import com.tencent.ep.storage.api.StorageApi;
import com.tencent.ep.storage.api.StorageFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.protocol.AccountManager;
import app.protocol.AppConfig2;
import app.protocol.DataProcessProvider;
import app.protocol.FileEntry;
import app.protocol.JceStructUtil;
import app.protocol.ProfileService;
import app.protocol.ProfileServiceImpl;
import app.protocol.RecordingShark;
import app.protocol.ReportCallback;
import app.protocol.ResultCallback;
import app.protocol.ServiceLocator;
import backend.AccountBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone login from the login screen against the stand-in backend's account commands, then the
 * account info screen. The transport hands requests to the stand-in backend in-process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneLoginTest {
    public static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    public static AccountBackend backend;
    /** Push listeners the app registered, by push command: {template, listener}. */
    static final java.util.Map<Integer, Object[]> pushes = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Hands each request to the backend as the shark transport does, reply command = cmd + 10000,
     * and the backend's pushes to the listener registered for them.
     */
    public static class Transport implements AppConfig2 {
        public void sendRequest(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback cb, long timeout) {
            byte[] out = backend.handle(cmd, JceStructUtil.toJceBytes(req));
            FileEntry reply = out == null ? null : JceStructUtil.readJceStruct(out, rsp, false);
            cb.onFinish(0, cmd + 10000, out == null ? 1 : 0, 0, reply);
        }
        public void sendRequestDefault(int cmd, FileEntry req, FileEntry rsp, int flags, ReportCallback cb) {
            sendRequest(cmd, req, rsp, flags, cb, 0);
        }
        public void sendRequestWithCallback(int cmd, FileEntry req, int flags, ResultCallback cb) {
            pushes.put(cmd, new Object[]{req, cb});
        }
        public String getGuid() {
            return "guid";
        }
        public String getDeviceId() {
            return "device";
        }
        public String getCloudUrls() {
            return "";
        }
    }

    public static class NoMessages implements app.protocol.MessageCenter {
        public void register(int id, MessageReceiver r) {
        }
        public void unregister(int id, MessageReceiver r) {
        }
    }

    public static class NoReports implements com.tencent.ep.featurereport.api.FeatureReporter {
        public void reportFeature(int id, int t) {
        }
        public void reportFeatureWithCount(int id, int c, int v) {
        }
        public void reportFeatureOnce(int id, int t) {
        }
        public void reportIntValues(int id, java.util.ArrayList<Integer> v) {
        }
        public void reportIntValuesWithFlag(int id, java.util.ArrayList<Integer> v, int m) {
        }
        public void reportFeatureString(int id, String s, int v) {
        }
        public void reportStrValues(int id, java.util.ArrayList<String> v, int m) {
        }
        public void flush() {
        }
        public void clear() {
        }
    }

    @Before
    public void setUp() {
        start();
    }

    /** Starts the account system of the app with the stand-in backend behind its transport. */
    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        backend = new AccountBackend(new PrintStream(LOG, true), 7200, 300000);
        backend.pusher = (cmd, body) -> {
            Object[] push = pushes.get(cmd);
            FileEntry data = JceStructUtil.readJceStruct(body, ((FileEntry) push[0]).newInit(), false);
            ((ResultCallback) push[1]).getResult(0, 0L, 0, data);
        };
        RecordingShark.install(app);
        // As AppInitializer does: the network state is read through this app's context.
        AppContextHolder2.setAppContext(app);
        new StorageFacade().initWithConfig(new DataProcessProvider(app));
        ServiceLocator.registerService(StorageApi.class, StorageFacade.class);
        ServiceLocator.registerService(AppConfig2.class, Transport.class);
        ServiceLocator.registerService(ProfileService.class, ProfileServiceImpl.class);
        ServiceLocator.registerService(app.protocol.MessageCenter.class, NoMessages.class);
        ServiceLocator.registerService(com.tencent.ep.featurereport.api.FeatureReporter.class, NoReports.class);
        AccountConfigurator.configure();
    }

    @After
    public void tearDown() {
        // Later tests in this sandbox talk to RecordingShark again.
        ServiceLocator.registerService(AppConfig2.class, RecordingShark.class);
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
    public void databaseKeyIsMadeOnceForTheInstall() {
        String key = new DataProcessProvider(RuntimeEnvironment.getApplication()).getDbKey();
        assertNotNull(key);
        assertEquals(key, new DataProcessProvider(RuntimeEnvironment.getApplication()).getDbKey());
    }

    @Test
    public void expiredTokenIsRefusedAndTheSessionKept() throws Exception {
        backend = new AccountBackend(new PrintStream(LOG, true), 0, 300000);
        AccountManager accounts = ServiceLocator.getService(AccountManager.class);
        final int[] result = {-1, -1};
        accounts.requestSmsCode(false, "13800000002", code -> { });
        waitFor(() -> lastCode("13800000002") != null);
        // The logout follows the login's own answer, as the account screen's does: issued while
        // the login still saves its state, it would read that state half written.
        accounts.loginMobile("13800000002", lastCode("13800000002"), (code, type, msg) -> result[0] = code);
        waitFor(() -> result[0] != -1);
        assertEquals(0, result[0]);
        accounts.logout(code -> result[1] = code);
        waitFor(() -> result[1] != -1);
        // The server's "bad token" (5) reaches the caller as 6, and the account stays signed in.
        assertEquals(6, result[1]);
        assertEquals("13800000002", accounts.getSessionInfo().openId);
    }

    @Test
    public void phoneLoginWithIssuedCodeShowsAccount() throws Exception {
        ActivityController<EduLoginActivity> login = Robolectric.buildActivity(EduLoginActivity.class).setup();
        EduLoginActivity a = login.get();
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
