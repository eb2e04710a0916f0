package com.tencent.xriversdk.core

import com.tencent.xriversdk.data.gameslocal.GamesDataDao
import org.koin.core.parameter.ParametersDefinition as apf
import org.koin.core.component.KoinComponent as awv
import org.koin.core.qualifier.Qualifier as axz

// Resolves the instance from the dependency container
class GamesDataDaoProvider(
    private val scope: awv,
    private val qualifier: axz,
    private val parameters: apf
) : Function0<GamesDataDao> {
    /**
     * Each call looks up GamesDataDao by class, using the qualifier and parameters captured at
     * construction.
     */
    override fun invoke(): GamesDataDao = scope.getKoin().get(GamesDataDao::class, qualifier, parameters)
}
