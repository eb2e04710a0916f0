package com.tencent.xriversdk.core

import com.tencent.xriversdk.data.gameslocal.GamesDataDao
import app.protocol.apf
import app.protocol.awv
import app.protocol.axz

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
    override fun invoke(): GamesDataDao = scope.getKoin().a()
        .a().b(GamesDataDao::class, qualifier, parameters)
}
