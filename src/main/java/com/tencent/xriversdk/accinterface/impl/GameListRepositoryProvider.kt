/*
 * Resolves a GameListRepository from the component's Koin container on every invoke with the
 * stored qualifier and parameters; this class keeps no instance, so any reuse depends on the Koin
 * definition.
 */
package com.tencent.xriversdk.accinterface.impl

import com.tencent.xriversdk.gamelist2.GameListRepository

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GameListRepositoryProvider(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> GameListRepository {
    override fun invoke(): GameListRepository = component.getKoin().get<GameListRepository>(qualifier, parameters)
}
