/*
 * Wraps a Koin lookup of AccConfigFacade as a no-argument function, with the qualifier and
 * parameters fixed when the provider is built.
 */
package com.tencent.xriversdk.core

import com.tencent.xriversdk.accroute.impl.AccConfigFacade
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

// Resolves the instance from the dependency container
class AccConfigFacadeProvider(
    private val scope: KoinComponent,
    private val qualifier: Qualifier,
    private val parameters: ParametersDefinition
) : Function0<AccConfigFacade> {
    /**
     * Each call asks the container again, so the instance's lifetime follows how the type is
     * registered.
     */
    override fun invoke(): AccConfigFacade = scope.getKoin().get(AccConfigFacade::class, qualifier, parameters)
}
