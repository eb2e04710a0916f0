package com.tencent.xriversdk.gamelist2

import android.app.Application
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.room.Room
import backend.EngineBackend
import com.tencent.xriversdk.accinterface.callbacks.AccGamesCallback
import com.tencent.xriversdk.accinterface.callbacks.GameDataResult
import com.tencent.xriversdk.accinterface.XRiverAccInterface
import com.tencent.xriversdk.accinterface.model.SupportGameData
import com.tencent.xriversdk.data.AppDatabase
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.model.GamesData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Game-list pulls from the stand-in backend into the games database and the list. */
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
        // The device's telephony for the default data subscription (the request header's operator).
        val tm = app.getSystemService(TelephonyManager::class.java)
        shadowOf(tm).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), tm)
        shadowOf(tm).setSimOperatorName("Test Mobile")
        shadowOf(tm).setNetworkOperator("46000")
        db = Room.databaseBuilder(app, AppDatabase::class.java, "games.db").allowMainThreadQueries().build()
        // This install's id (the key of the backend's answers), the same in every engine test: the
        // request factory keeps the first one it reads for the JVM's life, as a device keeps it.
        app.getSharedPreferences("com.tencent.xriversdk", 0).edit().putString("xriver_guid", "engine-test-install").commit()
        // The engine as the host starts it (Koin with the engine's modules, then AccInterfaceImpl.init).
        XRiverAccInterface.initAcc(app, "0", "", false)
    }

    @After
    fun tearDown() {
        XRiverAccInterface.unInitAcc()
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

    @Test
    fun pullFillsDatabaseAndGameList() {
        val repo = GameListRepositoryImpl(db.getGamesDataDao(), db.getReserveDao(), UserInfoMgr())
        val (result, games) = pull(repo)
        assertEquals(GameDataResult.RESULT_SUCCESS, result)
        assertEquals(listOf("1001", "1002", "5007"), db.getGamesDataDao().loadAllGames()!!.map { it.gameID }.sorted())
        assertEquals(listOf("Academic Sites", "Racing Kart", "Tower Siege"), games.map { it.gameName }.sorted())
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
