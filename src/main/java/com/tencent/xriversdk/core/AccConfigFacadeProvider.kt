package com.tencent.xriversdk.core

import com.tencent.xriversdk.accroute.impl.AccConfigFacade
import app.protocol.apf
import app.protocol.awv
import app.protocol.axz

// Resolves the instance from the dependency container
class AccConfigFacadeProvider(
    private val scope: awv,
    private val qualifier: axz,
    private val parameters: apf
) : Function0<AccConfigFacade> {
    /**
     * Each call looks up AccConfigFacade by class, using the qualifier and parameters captured at
     * construction.
     */
    override fun invoke(): AccConfigFacade = scope.getKoin().a()
        .a().b(AccConfigFacade::class, qualifier, parameters)
}
