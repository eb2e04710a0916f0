/*
 * Registers the SDK's components in one Koin module so they can be resolved by type. Almost every
 * entry is a single, built lazily on first request and then shared; only CommonConfigAdapter is a
 * factory. The DAOs are taken from the one Room database, so resolving any of them builds that
 * database first. The module list is exposed to Java through AppModules.
 */
package com.tencent.xriversdk.di

import androidx.room.Room
import com.tencent.xriversdk.config.commonconfig.adapter.CommonConfigAdapter
import com.tencent.xriversdk.accroute.impl.AccConfigFacade
import com.tencent.xriversdk.accroute.impl.AccRouteAdapter
import com.tencent.xriversdk.core.AccMaster
import com.tencent.xriversdk.core.nativehelper.Cpp2JavaHandler
import com.tencent.xriversdk.core.nativehelper.Java2CppHandler
import com.tencent.xriversdk.core.nativehelper.NativeHelper
import com.tencent.xriversdk.core.network.NetworkMonitor as NetworkHelper
import com.tencent.xriversdk.core.network.diagnoser.NetworkDiagnose
import com.tencent.xriversdk.core.network.ping.PingHandlerManager
import com.tencent.xriversdk.core.network.ping.SpeedupReporter
import com.tencent.xriversdk.data.AppDatabase
import com.tencent.xriversdk.data.MIGRATION_1_2
import com.tencent.xriversdk.data.MIGRATION_2_3
import com.tencent.xriversdk.data.MIGRATION_3_4
import com.tencent.xriversdk.data.MIGRATION_4_5
import com.tencent.xriversdk.data.MIGRATION_5_6
import com.tencent.xriversdk.data.MIGRATION_6_7
import com.tencent.xriversdk.data.MIGRATION_7_8
import com.tencent.xriversdk.data.MIGRATION_8_9
import com.tencent.xriversdk.data.MIGRATION_9_10
import com.tencent.xriversdk.data.base.DataMarker as ConfigDao
import com.tencent.xriversdk.data.gameslocal.GameInserter
import com.tencent.xriversdk.data.gameslocal.GamesDataDao
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.gamelist2.GameListRepository
import com.tencent.xriversdk.gamelist2.GameListRepositoryImpl
import com.tencent.xriversdk.report.EventBusSubscriberExceptionReporter
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

// Each block builds the options and the bean definition of one component and adds it to the module.
private val appModule = module {
    single {
        // Room runs the migrations step by step from the installed schema version up to 10. Where
        // no path exists, the destructive fallback drops and recreates the tables, losing their
        // data. Main-thread queries are allowed, which Room otherwise rejects.
        Room.databaseBuilder(androidContext(), AppDatabase::class.java, "com.tencent.xriversdk.db")
            .allowMainThreadQueries()
            .addMigrations(
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8,
                MIGRATION_8_9,
                MIGRATION_9_10
            ).fallbackToDestructiveMigration()
            .build()
    }

    single { AccMaster() }

    single { UserInfoMgr() }

    // A new instance on every request.
    factory { CommonConfigAdapter() }

    // Each DAO comes from the shared database instance, so every DAO uses the same database.
    single { get<AppDatabase>().getGamesDataDao() }

    single { get<AppDatabase>().getReserveDao() }

    // Bound under the interface type, so callers must request GameListRepository, not the
    // implementation. Its three dependencies are resolved from the container.
    single<GameListRepository> {
        GameListRepositoryImpl(get<GamesDataDao>(), get<GameInserter>(), get<UserInfoMgr>())
    }

    single { AccRouteAdapter() }

    single { AccConfigFacade() }

    single { NativeHelper() }

    single { Java2CppHandler() }

    single { Cpp2JavaHandler() }

    single { NetworkDiagnose() }

    single { NetworkHelper() }

    single { SpeedupReporter() }

    single { PingHandlerManager() }

    // Registered under the ConfigDao alias of DataMarker, so lookups must use that type.
    single<ConfigDao> { get<AppDatabase>().getConfigDao() }

    single { EventBusSubscriberExceptionReporter() }
}

val modules: ArrayList<Module> = arrayListOf(appModule)

/** The module list under the name XRiverAccInterface calls. */
object AppModules {
    // @JvmStatic lets Java call AppModules.getModules() without going through INSTANCE.
    @JvmStatic fun getModules() = modules
}
