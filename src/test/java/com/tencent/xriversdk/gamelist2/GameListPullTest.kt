package com.tencent.xriversdk.gamelist2

import android.app.Application
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.room.Room
import backend.EngineBackend
import com.tencent.xriversdk.accinterface.callbacks.AccGamesCallback
import com.tencent.xriversdk.accinterface.callbacks.GameDataResult
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.accinterface.model.SupportGameData
import com.tencent.xriversdk.core.network.NetworkMonitor
import com.tencent.xriversdk.core.nativehelper.Java2CppHandler
import com.tencent.xriversdk.data.AppDatabase
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.model.GamesData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Issue 14: game-list pulls from the stand-in backend into the games database and the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameListPullTest {
    private lateinit var backend: EngineBackend
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        backend = EngineBackend().start(0)
        System.setProperty("xriver.baseUrl", backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        AccInterfaceImpl.instance.init(app, "0", "", false)
        // The device's telephony for the default data subscription (the request header's operator).
        val tm = app.getSystemService(TelephonyManager::class.java)
        shadowOf(tm).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), tm)
        shadowOf(tm).setSimOperatorName("Test Mobile")
        shadowOf(tm).setNetworkOperator("46000")
        db = Room.databaseBuilder(app, AppDatabase::class.java, "games.db").allowMainThreadQueries().build()
        startKoin {
            modules(module {
                single { NetworkMonitor() }
                single { UserInfoMgr() }
                single { Java2CppHandler() }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        System.clearProperty("xriver.baseUrl")
    }

    private fun pull(repo: GameListRepository): Pair<GameDataResult, List<SupportGameData>> {
        val done = CountDownLatch(1)
        var answer: Pair<GameDataResult, List<SupportGameData>>? = null
        repo.pullGameList(object : AccGamesCallback {
            override fun onGamesResult(result: GameDataResult, games: List<SupportGameData>) {
                answer = result to games
                done.countDown()
            }
        }, 0)
        done.await(20, TimeUnit.SECONDS)
        return answer!!
    }

    /** A pull that cannot reach the backend reports a failure and leaves the stored games as they were. */
    @Test
    fun failedPullKeepsStoredGames() {
        db.getGamesDataDao().insertGame(GamesData(gameID = "900", gameName = "Kept Game", freeLimit = 1))
        backend.stop()
        val (result, games) = pull(GameListRepositoryImpl(db.getGamesDataDao(), db.getReserveDao(), UserInfoMgr()))
        assertEquals(GameDataResult.RESULT_FAIL, result)
        assertEquals(listOf("Kept Game"), games.map { it.gameName })
    }
}
