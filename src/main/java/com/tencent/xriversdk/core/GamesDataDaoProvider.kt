/*
 * Wraps a Koin lookup of GamesDataDao as a no-argument function, with the qualifier and parameters
 * captured at construction.
 */
package com.tencent.xriversdk.core

import com.tencent.xriversdk.data.gameslocal.GamesDataDao
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

// Resolves the instance from the dependency container
class GamesDataDaoProvider(
    private val scope: KoinComponent,
    private val qualifier: Qualifier,
    private val parameters: ParametersDefinition
) : Function0<GamesDataDao> {
    /**
     * Each call asks the container again, so the instance's lifetime follows its registration.
     */
    override fun invoke(): GamesDataDao = scope.getKoin().get(GamesDataDao::class, qualifier, parameters)
}
