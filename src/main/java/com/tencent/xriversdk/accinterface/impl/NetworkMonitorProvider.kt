/*
 * Resolves a NetworkMonitor from the component's Koin container on every invoke with the stored
 * qualifier and parameters; no instance is held by this class.
 */
package com.tencent.xriversdk.accinterface.impl

import com.tencent.xriversdk.core.network.NetworkMonitor

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NetworkMonitorProvider(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> NetworkMonitor {
    override fun invoke(): NetworkMonitor = component.getKoin().get<NetworkMonitor>(qualifier, parameters)
}
