package com.tencent.xriversdk.core

import com.tencent.xriversdk.core.nativehelper.NativeHelper
import app.protocol.apf
import app.protocol.awv
import app.protocol.axz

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
    override fun invoke(): NativeHelper = scope.getKoin().a()
        .a().b(NativeHelper::class, qualifier, parameters)
}
