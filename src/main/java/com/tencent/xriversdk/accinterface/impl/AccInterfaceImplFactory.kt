/*
 * Supplies a brand-new AccInterfaceImpl each time it is invoked or create is called.
 */
package com.tencent.xriversdk.accinterface.impl

internal object AccInterfaceImplFactory : Function0<AccInterfaceImpl> {
    override fun invoke(): AccInterfaceImpl = create()

    fun create(): AccInterfaceImpl {
        return AccInterfaceImpl()
    }
}
