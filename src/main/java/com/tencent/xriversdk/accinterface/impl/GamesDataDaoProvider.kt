/*
 * Resolves a GamesDataDao from the component's Koin container on each invoke with the stored
 * qualifier and parameters; the provider itself holds no reference to it.
 */
package com.tencent.xriversdk.accinterface.impl

import com.tencent.xriversdk.data.gameslocal.GamesDataDao

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GamesDataDaoProvider(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> GamesDataDao {
    override fun invoke(): GamesDataDao = component.getKoin().get<GamesDataDao>(qualifier, parameters)
}
