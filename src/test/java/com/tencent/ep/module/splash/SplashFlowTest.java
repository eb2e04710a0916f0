package com.tencent.ep.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.eduaccelerator.EduAccMainActivity;
import com.tencent.eduaccelerator.uiwidget.MainViewPager;
import com.tencent.ep.module.mbase.ModuleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.protocol.AccelManager;
import app.protocol.TcsMessages;
import backend.EngineBackend;
import com.tencent.xriversdk.accinterface.model.AccFailReason;
import com.tencent.xriversdk.core.service.XRiverInnerVpnService;
import app.protocol.MinePanel;
import app.protocol.ModeSwitchView;
import app.protocol.SearchPanel;

/**
 * The launcher as the app starts it: consent on the first start, the main screen with its three
 * tabs once accepted, straight to the main screen on the next start; and the accelerate tab's start
 * as AccelManager answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    // Own sandbox (instrumentedPackages makes a separate class loader): ModuleHelper and the router
    // keep the first Application of their process, so the app must start here for the first time.
    @Test
    @Config(instrumentedPackages = "com.tencent.ep.module.splash")
    public void consentOnFirstStartThenMainScreenAndStraightThereNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ProtocolDialog);
        assertTrue(consent.isShowing());
        assertFalse(splash.findViewById(R.id.layout_start_now).isEnabled());

        consent.findViewById(R.id.dialog_btn_yes).performClick();
        ((CheckBox) splash.findViewById(R.id.checkbox_protocol_agree)).setChecked(true);
        splash.findViewById(R.id.layout_start_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ModuleHelper.getStoredFlag(RuntimeEnvironment.getApplication()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EduAccMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        EduAccMainActivity main = Robolectric.buildActivity(EduAccMainActivity.class, next).setup().get();
        MainViewPager pager = find(main.getWindow().getDecorView(), MainViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(find(pager, ModeSwitchView.class));
        assertNotNull(find(pager, SearchPanel.class));
        // The mine tab is attached once its neighbour, the search tab, is shown.
        pager.setCurrentItem(1, false);
        assertNotNull(find(pager, MinePanel.class));

        // Second start: no consent dialog; the splash opens the main screen after its delay.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        for (Looper l : ShadowLooper.getAllLoopers()) {
            shadowOf(l).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EduAccMainActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void accelerateStartAsksVpnConsentAndShowsRefusalAndEngineError() throws Exception {
        ActivityController<EduAccMainActivity> controller =
                Robolectric.buildActivity(EduAccMainActivity.class).setup();
        EduAccMainActivity main = controller.get();
        View start = main.findViewById(R.id.anim_click_area);
        waitForAnimationReady();

        // The system asks for VPN consent first; refusing it tells why and resets the panel.
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AccelManager.REQUEST_VPN, asked.requestCode);
        int toasts = ShadowToast.shownToastCount();
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.acc_fail_vpn_refused), latestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(AccelManager.STATE_STOPPED, AccelManager.getInstance().getState());

        // Consent given already: the start pulls the game list from the engine's backend, and the
        // engine, which the app initialised at its start, starts the game in its VPN service (run
        // here as the system runs it), whose start sends the SDK authority check; the backend refuses
        // it, which ends the start; the panel is reset with the reason.
        ShadowVpnService.setPrepareResult(null);
        EngineBackend backend = new EngineBackend().start(0);
        System.setProperty("xriver.baseUrl", backend.baseUrl());
        ServiceController<XRiverInnerVpnService> vpn = null;
        try {
            start.performClick();
            String failed = main.getString(R.string.acc_fail_reason, AccFailReason.SDK_SIGN_CHECK_FAIL.name());
            for (int i = 0; i < 200 && !failed.equals(latestToast()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (vpn == null && started != null && started.getComponent().getClassName().equals(XRiverInnerVpnService.class.getName())) {
                    vpn = Robolectric.buildService(XRiverInnerVpnService.class, started).create().startCommand(0, 1);
                }
            }
            assertEquals(failed, latestToast());
            List<TcsMessages.ErrorCode3> requests = backend.received.stream().map(r -> r.getType()).collect(Collectors.toList());
            assertTrue(requests.toString(), requests.containsAll(Arrays.asList(TcsMessages.ErrorCode3.E_TYPE_GAMELIST,
                    TcsMessages.ErrorCode3.E_TYPE_CHECK_AUTHORITY)));
        } finally {
            if (vpn != null) {
                vpn.destroy();
            }
            backend.stop();
            System.clearProperty("xriver.baseUrl");
        }
        assertEquals(AccelManager.STATE_STOPPED, AccelManager.getInstance().getState());
        assertEquals(main.getString(R.string.edu_acc_tips),
                ((TextView) main.findViewById(R.id.acc_tips)).getText().toString());
    }

    private static void waitForAnimationReady() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
