package com.tencent.xriversdk.core

import com.tencent.xriversdk.core.nativehelper.NativeHelper
import org.koin.core.parameter.ParametersDefinition as apf
import org.koin.core.component.KoinComponent as awv
import org.koin.core.qualifier.Qualifier as axz

// Resolves the instance from the dependency container
class NativeHelperProvider(
    private val scope: awv,
    private val qualifier: axz,
    private val parameters: apf
) : Function0<NativeHelper> {
    /**
     * Each call looks up NativeHelper by class, using the qualifier and parameters captured at
     * construction.
     */
    override fun invoke(): NativeHelper = scope.getKoin().get(NativeHelper::class, qualifier, parameters)
}
