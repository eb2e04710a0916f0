package com.tencent.xriversdk.di

import androidx.room.Room
import com.tencent.xriversdk.config.commonconfig.adapter.CommonConfigAdapter
import com.tencent.xriversdk.accroute.impl.AccConfigFacade
import com.tencent.xriversdk.accroute.impl.AccRouteAdapter
import com.tencent.xriversdk.core.AccMaster
import com.tencent.xriversdk.core.nativehelper.Cpp2JavaHandler
import com.tencent.xriversdk.core.nativehelper.Java2CppHandler
import com.tencent.xriversdk.core.nativehelper.NativeHelper
import com.tencent.xriversdk.core.network.NetworkHelper
import com.tencent.xriversdk.core.network.diagnoser.NetworkDiagnose
import com.tencent.xriversdk.core.network.ping.PingHandlerManager
import com.tencent.xriversdk.core.network.ping.SpeedupReporter
import com.tencent.xriversdk.data.AppDatabase
import com.tencent.xriversdk.data.DatabaseMigrations
import com.tencent.xriversdk.data.config.ConfigDao
import com.tencent.xriversdk.data.gameslocal.GameInserter
import com.tencent.xriversdk.data.gameslocal.GamesDataDao
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.gamelist2.GameListRepository
import com.tencent.xriversdk.gamelist2.GameListRepositoryImpl
import com.tencent.xriversdk.report.EventBusSubscriberExceptionReporter
import app.protocol.awq
import app.protocol.awz
import app.protocol.axd
import app.protocol.axv
import app.protocol.axw
import app.protocol.ayk

// Each block builds the options and the bean definition of one component and adds it to the module.
private val appModule = ayk.a(false, true) {
    val databaseOptions = a(false, false)
    // The database is Single, so the four DAO-backed components share one instance.
    val databaseDefinition = awz(a(), AppDatabase::class, null, {
        // Opened under the name "com.tencent.xriversdk.db"; every later block that needs a DAO
        // asks this container for the same AppDatabase instead of building a second one on the
        // file.
        Room.databaseBuilder(awq.a(this), AppDatabase::class.java, "com.tencent.xriversdk.db")
            .a()
            .a(
                DatabaseMigrations.migration1To2,
                DatabaseMigrations.migration2To3,
                DatabaseMigrations.migration3To4,
                DatabaseMigrations.migration4To5,
                DatabaseMigrations.migration5To6,
                DatabaseMigrations.migration6To7,
                DatabaseMigrations.migration7To8,
                DatabaseMigrations.migration8To9,
                DatabaseMigrations.migration9To10
            ).b()
            .c()
    }, axd.Single, emptyList(), databaseOptions)
    axw.a(d(), databaseDefinition)

    val accMasterOptions = a(false, false)
    // One AccMaster for the whole container, because the definition is Single.
    val accMasterDefinition = awz(a(), AccMaster::class, null, {
        AccMaster()
    }, axd.Single, emptyList(), accMasterOptions)
    axw.a(d(), accMasterDefinition)

    val userInfoMgrOptions = a(false, false)
    val userInfoMgrDefinition = awz(a(), UserInfoMgr::class, null, {
        UserInfoMgr()
    }, axd.Single, emptyList(), userInfoMgrOptions)
    axw.a(d(), userInfoMgrDefinition)

    // A new instance on every request.
    val commonConfigAdapterOptions = a(false)
    val commonConfigAdapterDefinition = awz(a(), CommonConfigAdapter::class, null, {
        CommonConfigAdapter()
    }, axd.Factory, emptyList(), commonConfigAdapterOptions)
    axw.a(d(), commonConfigAdapterDefinition)

    val gamesDataDaoOptions = a(false, false)
    val gamesDataDaoDefinition = awz(a(), GamesDataDao::class, null, {
        // GamesDataDao is taken from the shared AppDatabase, so it works only after the database
        // definition above can be resolved.
        val dao = this.b(AppDatabase::class, null, null) as AppDatabase
        dao.gamesDataDao
    }, axd.Single, emptyList(), gamesDataDaoOptions)
    axw.a(d(), gamesDataDaoDefinition)

    val gameInserterOptions = a(false, false)
    val gameInserterDefinition = awz(a(), GameInserter::class, null, {
        // The GameInserter binding returns the database's reserveDao, not a new GameInserter; the
        // cast in the repository block relies on reserveDao being a GameInserter.
        val dao = this.b(AppDatabase::class, null, null) as AppDatabase
        dao.reserveDao
    }, axd.Single, emptyList(), gameInserterOptions)
    axw.a(d(), gameInserterDefinition)

    val gameListRepositoryOptions = a(false, false)
    // Registered under the interface type GameListRepository, so callers ask for the interface
    // while GameListRepositoryImpl is what gets built.
    val gameListRepositoryDefinition = awz<GameListRepository>(a(), GameListRepository::class, null, {
        // The repository resolves its three dependencies by type; each of GamesDataDao,
        // GameInserter and UserInfoMgr must have its own definition in this module or resolution
        // fails here.
        val gamesDataDao = this.b(GamesDataDao::class, null, null) as GamesDataDao
        val reserveDao = this.b(GameInserter::class, null, null) as GameInserter
        val userInfoMgr = this.b(UserInfoMgr::class, null, null) as UserInfoMgr
        GameListRepositoryImpl(gamesDataDao, reserveDao, userInfoMgr)
    }, axd.Single, emptyList(), gameListRepositoryOptions)
    axw.a(d(), gameListRepositoryDefinition)

    val accRouteAdapterOptions = a(false, false)
    val accRouteAdapterDefinition = awz(a(), AccRouteAdapter::class, null, {
        AccRouteAdapter()
    }, axd.Single, emptyList(), accRouteAdapterOptions)
    axw.a(d(), accRouteAdapterDefinition)

    val accConfigFacadeOptions = a(false, false)
    val accConfigFacadeDefinition = awz(a(), AccConfigFacade::class, null, {
        AccConfigFacade()
    }, axd.Single, emptyList(), accConfigFacadeOptions)
    axw.a(d(), accConfigFacadeDefinition)

    val nativeHelperOptions = a(false, false)
    // NativeHelper, Java2CppHandler and Cpp2JavaHandler are each built with no arguments and held
    // as singletons, so every lookup returns the same object.
    val nativeHelperDefinition = awz(a(), NativeHelper::class, null, {
        NativeHelper()
    }, axd.Single, emptyList(), nativeHelperOptions)
    axw.a(d(), nativeHelperDefinition)

    val java2CppHandlerOptions = a(false, false)
    val java2CppHandlerDefinition = awz(a(), Java2CppHandler::class, null, {
        Java2CppHandler()
    }, axd.Single, emptyList(), java2CppHandlerOptions)
    axw.a(d(), java2CppHandlerDefinition)

    val cpp2JavaHandlerOptions = a(false, false)
    val cpp2JavaHandlerDefinition = awz(a(), Cpp2JavaHandler::class, null, {
        Cpp2JavaHandler()
    }, axd.Single, emptyList(), cpp2JavaHandlerOptions)
    axw.a(d(), cpp2JavaHandlerDefinition)

    val networkDiagnoseOptions = a(false, false)
    val networkDiagnoseDefinition = awz(a(), NetworkDiagnose::class, null, {
        NetworkDiagnose()
    }, axd.Single, emptyList(), networkDiagnoseOptions)
    axw.a(d(), networkDiagnoseDefinition)

    val networkHelperOptions = a(false, false)
    val networkHelperDefinition = awz(a(), NetworkHelper::class, null, {
        NetworkHelper()
    }, axd.Single, emptyList(), networkHelperOptions)
    axw.a(d(), networkHelperDefinition)

    val speedupReporterOptions = a(false, false)
    val speedupReporterDefinition = awz(a(), SpeedupReporter::class, null, {
        SpeedupReporter()
    }, axd.Single, emptyList(), speedupReporterOptions)
    axw.a(d(), speedupReporterDefinition)

    val pingHandlerManagerOptions = a(false, false)
    val pingHandlerManagerDefinition = awz(a(), PingHandlerManager::class, null, {
        PingHandlerManager()
    }, axd.Single, emptyList(), pingHandlerManagerOptions)
    axw.a(d(), pingHandlerManagerDefinition)

    val configDaoOptions = a(false, false)
    val configDaoDefinition = awz(a(), ConfigDao::class, null, {
        // ConfigDao is taken from the same shared AppDatabase as the games DAOs.
        val appDatabase = this.b(AppDatabase::class, null, null) as AppDatabase
        appDatabase.configDao
    }, axd.Single, emptyList(), configDaoOptions)
    axw.a(d(), configDaoDefinition)

    val exceptionReporterOptions = a(false, false)
    val exceptionReporterDefinition = awz(a(), EventBusSubscriberExceptionReporter::class, null, {
        EventBusSubscriberExceptionReporter()
    }, axd.Single, emptyList(), exceptionReporterOptions)
    axw.a(d(), exceptionReporterDefinition)
}

/**
 * This list holds only appModule; a module added later must also be appended here to be loaded.
 */
val modules: ArrayList<axv> = arrayListOf(appModule)
