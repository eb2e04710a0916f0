package com.tencent.xriversdk.protocol

import com.tencent.xriversdk.core.nativehelper.Java2CppHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Resolved through Koin at first access, so a Java2CppHandler must be registered before this
 * object is used.
 */
object NativeCrypto : KoinComponent {
    private val nativeHandler: Java2CppHandler

    init {
        nativeHandler = get()
    }

    /**
     * Mutable and shared process-wide; any assignment affects every later reader. Unassigned, it
     * is the xriver.baseUrl setting, by default the stand-in backend on this machine.
     */
    var baseUrl: String = ""
        get() = field.ifEmpty { System.getProperty("xriver.baseUrl", "http://localhost:38090") }

    fun decrypt(key: String, bytes: ByteArray): ByteArray {
        return nativeHandler.decryption(key, bytes)!!
    }

    fun decompress(content: ByteArray): ByteArray {
        return nativeHandler.uncompress(content)!!
    }
}
