package app.protocol;

import com.tencent.ep.module.account.PhoneLoginTest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import backend.AccountBackend;
import selbeno.AccountKVProfileDB;

import selbeno.ItemListHolder;
import selbeno.ProfileSyncRequest;
import selbeno.WireItem;

import static org.junit.Assert.assertEquals;

/**
 * Profile sync of the signed-in account against the stand-in backend: a local profile change
 * reaches it, and a change made on another device is pushed here and pulled into this device's
 * profile, clearing its change flag in AccountStore.
 */
@RunWith(RobolectricTestRunner.class)
// The account classes' own sandbox, where the app starts for them (it keeps the first Application
// of its process, and other classes keep the one they started).
@Config(instrumentedPackages = "epac")
public class ProfileSyncTest {
    @BeforeClass
    public static void startServer() throws Exception {
        PhoneLoginTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PhoneLoginTest.stopServer();
    }

    @Before
    public void setUp() {
        // The manager is one per process: let it open this test's account afresh.
        AccountProfileServiceManager.getInstance().changeAccount(-1);
    }

    private static boolean logged(String line) {
        return PhoneLoginTest.LOG.toString().contains(line);
    }

    @Test
    public void profileChangesGoUpAndOtherDevicesChangesComeDown() throws Exception {
        AccountManager accounts = ServiceLocator.getService(AccountManager.class);
        assertEquals(0, PhoneLoginTest.login("13800000003"));
        long id = accounts.getSessionInfo().timestamp;
        PhoneLoginTest.waitFor(() -> AccountProfileAccess.getInstance().getAccountId() == id);

        accounts.setMobileLoginState(7);
        String up = "profile 10001 of " + id + ": 3 = 7";
        PhoneLoginTest.waitFor(() -> logged(up));
        assertEquals(true, logged(up));

        // Another device of the account sets key 1; the backend pushes the change to this one.
        ProfileSyncRequest other = new ProfileSyncRequest();
        other.accountId = id;
        other.token = epac.AccountStore.getInstance().getToken();
        other.guid = "other-device";
        other.profileId = 10001;
        other.items = new ItemListHolder();
        other.items.values = new ArrayList<>();
        WireItem item = new WireItem();
        item.keyId = "1";
        item.type = 1;
        item.optype = 2;
        item.intValue = 5;
        other.items.values.add(item);
        PhoneLoginTest.backend.handle(13851, JceStructUtil.toJceBytes(other));

        PhoneLoginTest.waitFor(() -> accounts.getWxLoginState() == 5);
        assertEquals(5, accounts.getWxLoginState());
        assertEquals(7, accounts.getMobileLoginState());
        PhoneLoginTest.waitFor(() -> AccountStore.getInstance().findAnchor(id, 10001).updateTime == 0);
        assertEquals(0, AccountStore.getInstance().findAnchor(id, 10001).updateTime);
    }

    @Test
    public void refusedSyncKeepsTheChangeQueued() throws Exception {
        // Tokens of this backend expire at once, so it refuses every sync.
        new AccountBackend(new PrintStream(PhoneLoginTest.LOG, true), 0, 300000).register(PhoneLoginTest.server);
        try {
            AccountManager accounts = ServiceLocator.getService(AccountManager.class);
            assertEquals(0, PhoneLoginTest.login("13800000005"));
            long id = accounts.getSessionInfo().timestamp;
            PhoneLoginTest.waitFor(() -> AccountProfileAccess.getInstance().getAccountId() == id);

            accounts.setMobileLoginState(9);
            PhoneLoginTest.waitFor(() -> logged("profile sync of " + id + " refused"));
            // Still a local change (sent again on the next retry), not confirmed.
            List<AccountKVProfileDB.ProfileItem> queued = AccountKVProfileDB.forProfile(id).getItems(10001, true);
            assertEquals(1, queued.size());
            assertEquals(9, queued.get(0).intValue);
            assertEquals(false, logged("profile 10001 of " + id + ": 3 = 9"));
        } finally {
            PhoneLoginTest.backend.register(PhoneLoginTest.server);
        }
    }
}
