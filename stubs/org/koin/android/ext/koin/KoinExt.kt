/*
 * Stand-in for koin-android's org.koin.android.ext.koin (the AAR is not served; koin-core-jvm is):
 * androidContext registers the Context and Application, androidLogger sets the level, and
 * androidFileProperties loads assets/koin.properties when present.
 */
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.logger.PrintLogger
import org.koin.core.scope.Scope
import org.koin.dsl.module
import java.util.Properties

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
fun KoinApplication.androidLogger(level: Level = Level.INFO): KoinApplication {
    koin.setupLogger(PrintLogger(level))
    return this
}

fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    koin.loadModules(listOf(module {
        single<Context> { androidContext }
        if (androidContext is Application) single<Application> { androidContext }
    }))
    return this
}

fun KoinApplication.androidFileProperties(koinPropertyFile: String = "koin.properties"): KoinApplication {
    val context = koin.get<Context>()
    val props = Properties()
    if (context.assets.list("")?.contains(koinPropertyFile) == true) {
        context.assets.open(koinPropertyFile).use { props.load(it) }
        props.forEach { (k, v) -> koin.setProperty(k.toString(), v.toString()) }
    }
    return this
}

fun Scope.androidContext(): Context = get()
