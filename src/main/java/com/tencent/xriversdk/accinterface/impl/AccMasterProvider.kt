/*
 * Resolves an AccMaster from the given component's Koin container on each invoke, passing the
 * stored qualifier and parameters; nothing is cached here.
 */
package com.tencent.xriversdk.accinterface.impl

import com.tencent.xriversdk.core.AccMaster

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AccMasterProvider(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> AccMaster {
    override fun invoke(): AccMaster = component.getKoin().get<AccMaster>(qualifier, parameters)
}
