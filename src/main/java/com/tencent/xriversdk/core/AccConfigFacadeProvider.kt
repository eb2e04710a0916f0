package com.tencent.xriversdk.core

import com.tencent.xriversdk.accroute.impl.AccConfigFacade
import org.koin.core.parameter.ParametersDefinition as apf
import org.koin.core.component.KoinComponent as awv
import org.koin.core.qualifier.Qualifier as axz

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
    override fun invoke(): AccConfigFacade = scope.getKoin().get(AccConfigFacade::class, qualifier, parameters)
}
