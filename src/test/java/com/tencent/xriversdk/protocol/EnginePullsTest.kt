package com.tencent.xriversdk.protocol

import android.app.Application
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import app.protocol.TcsMessages
import backend.EngineBackend
import com.tencent.xriversdk.accinterface.XRiverAccInterface
import com.tencent.xriversdk.accinterface.callbacks.CommonConfigPullResultCallback
import com.tencent.xriversdk.accinterface.callbacks.MemberInfoCallback
import com.tencent.xriversdk.accinterface.model.MemberInfoResult
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.accinterface.model.MemberType
import com.tencent.xriversdk.events.ManualUploadXlogResult
import com.tencent.xriversdk.utils.CosUtils
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.PrefsUtils
import com.tencent.xriversdk.utils.SpeedLimitUtils
import com.tencent.xriversdk.events.AccCheckSignEvent
import com.tencent.xriversdk.events.CheckSdkParamEvent
import com.sun.net.httpserver.HttpServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The engine's backend pulls (SDK check, common config, membership, COS key), answered by the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnginePullsTest {
    private lateinit var backend: EngineBackend
    private val events = LinkedBlockingQueue<Any>()
    private val listener = object {
        @Subscribe
        fun onCheck(e: AccCheckSignEvent) = events.put(e)

        @Subscribe
        fun onUpload(e: ManualUploadXlogResult) = events.put(e)
    }

    private val configCallback = object : CommonConfigPullResultCallback {
        override fun onPullResult(success: Boolean) = events.put(success)
    }

    @Before
    fun setUp() {
        // As AccStartStopTest.startHost: a main-thread post left pending by an earlier test must not block the host's callbacks.
        ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(EventBus.getDefault(), "mainThreadPoster"), "handlerActive", false)
        backend = EngineBackend().start(0)
        System.setProperty("xriver.baseUrl", backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val tm = app.getSystemService(TelephonyManager::class.java)
        shadowOf(tm).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), tm)
        shadowOf(tm).setSimOperatorName("Test Mobile")
        // The engine as the host starts it: Koin with the engine's modules, then AccInterfaceImpl.init.
        XRiverAccInterface.initAcc(app, "0", "", false)
        EventBus.getDefault().register(listener)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(listener)
        XRiverAccInterface.unInitAcc()
        stopKoin()
        backend.stop()
        System.clearProperty("xriver.baseUrl")
    }

    /**
     * The next event of type T that [accept] takes (others, also from the engine's own start, are
     * passed over), running the main looper (where the member requests start and end) meanwhile.
     */
    private inline fun <reified T> next(accept: (T) -> Boolean = { true }): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val e = events.poll(50, TimeUnit.MILLISECONDS)
            if (e is T && accept(e)) return e
        }
        throw AssertionError("no " + T::class.java.simpleName)
    }

    /** The SDK authority check sends the SDK's parameters; the backend refuses, so the check fails. */
    @Test
    fun sdkCheckRefusedByBackendFails() {
        AccelManager.instance.reportInfo(CheckSdkParamEvent("biz", "code", "42", "digest"))
        assertEquals(false, next<AccCheckSignEvent>().checkSuccess)
        val sent = backend.received.last().checkParam
        assertEquals(listOf("biz", "code", "42", "digest"),
            listOf(sent.businessId, sent.checkCode, sent.tickCount, sent.signDigest))
    }

    /** The host asks for the common config: the pulled switches reach UniversalConfig and the host hears the pull's end. */
    @Test
    fun commonConfigPullUpdatesSwitches() {
        XRiverAccInterface.getCommonConfigInfo(configCallback)
        assertEquals(true, next<Boolean>())
        assertTrue(UniversalConfig.getBoolean(UniversalConfig.SwitchKey.ProtocelUseGzip, false))
        events.clear()
        XRiverAccInterface.getCommonConfigInfo(configCallback)
        // The engine's own pulls may answer first: wait for the compressed request, then its decoded answer.
        repeat(400) {
            if (backend.received.any { it.type == TcsMessages.ErrorCode3.E_TYPE_CONFIG && it.header.gzip == 1 }) {
                assertEquals(true, next<Boolean>())
                return
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        throw AssertionError("no compressed config request")
    }

    /** A switch list without the comparison limits: each limit gets its own default. */
    @Test
    fun omittedCompImproveLimitsGetTheirOwnDefaults() {
        UniversalConfig.updateSwitches(emptyList())
        assertEquals(40, UniversalConfig.getInt(UniversalConfig.SwitchKey.MinCompImprove, 0))
        assertEquals(90, UniversalConfig.getInt(UniversalConfig.SwitchKey.MaxCompImprove, 0))
    }

    /** A server answering 500 over a kept-alive connection: the pull stops retrying and the host hears it failed. */
    @Test
    fun commonConfigPullGivesUpOnServerError() {
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        failing.createContext("/") { ex ->
            ex.requestBody.readBytes()
            ex.sendResponseHeaders(500, 5)
            ex.responseBody.use { it.write("error".toByteArray()) }
        }
        failing.start()
        try {
            System.setProperty("xriver.baseUrl", "http://localhost:" + failing.address.port)
            events.clear()
            XRiverAccInterface.getCommonConfigInfo(configCallback)
            // The engine's own pulls may answer first: wait for the failure.
            next<Boolean> { !it }
        } finally {
            failing.stop(0)
        }
    }

    /** The speed-limit config server answers 500 with an error page: the config stored before stays. */
    @Test
    fun speedLimitConfigKeptOnServerError() {
        val answered = AtomicInteger()
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        failing.createContext("/") { ex ->
            ex.sendResponseHeaders(500, 5)
            ex.responseBody.use { it.write("error".toByteArray()) }
            answered.incrementAndGet()
        }
        failing.start()
        try {
            MultiProcessConfig.setString("speed_limit_config", "[]")
            PrefsUtils.putString2("speed_limit_config", "http://localhost:" + failing.address.port + "/limit")
            SpeedLimitUtils.pullConfig()
            repeat(100) {
                if (answered.get() == 0) Thread.sleep(10)
            }
            assertEquals(1, answered.get())
            repeat(50) {
                assertEquals("[]", MultiProcessConfig.getString("speed_limit_config", ""))
                Thread.sleep(10)
            }
        } finally {
            failing.stop(0)
        }
    }

    /** The host signs its user in (setLoginInfo): the membership is asked for with the open id and reaches the host's callback. */
    @Test
    fun hostSignedInUserGetsMembershipFromBackend() {
        backend.setMemberType("open-1", 1)
        XRiverAccInterface.setLoginInfo("open-1", "token")
        XRiverAccInterface.reqMemberInfo(object : MemberInfoCallback { override fun onMemberInfo(result: MemberInfoResult) = events.put(result) })
        val result = next<MemberInfoResult> { it.memberType == MemberType.VIP }
        assertEquals(ResultCode.E_SUCCESS.ordinal, result.result)
        assertEquals(MemberType.VIP, XRiverAccInterface.getMemberType())
        assertEquals("open-1", backend.received.last().openId)
    }

    /** A manual log upload first gets temporary COS credentials from the backend, then uploads the file. */
    @Test
    fun manualLogUploadUsesKeyFromBackend() {
        val app = RuntimeEnvironment.getApplication()
        val log = File(app.filesDir, "manual.xlog").apply { writeText("log line") }
        CosUtils.unInitCos()
        CosUtils.initCos(app)
        CosUtils.uploadFile(log.path, CosUtils.UploadCause.CAUSE_MANUAL)
        assertEquals(ManualUploadXlogResult(log.path, true), next<ManualUploadXlogResult>())
        CosUtils.unInitCos()
    }
}
