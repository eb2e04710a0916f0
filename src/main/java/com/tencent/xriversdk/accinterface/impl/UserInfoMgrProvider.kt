/*
 * Looks up a UserInfoMgr in the component's Koin container on each invoke, using the stored
 * qualifier and parameters, and keeps nothing itself.
 */
package com.tencent.xriversdk.accinterface.impl

import com.tencent.xriversdk.data.user.UserInfoMgr

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserInfoMgrProvider(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> UserInfoMgr {
    override fun invoke(): UserInfoMgr = component.getKoin().get<UserInfoMgr>(qualifier, parameters)
}
