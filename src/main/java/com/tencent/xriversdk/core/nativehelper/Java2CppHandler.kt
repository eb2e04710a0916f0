/*
 * Declares external functions implemented in the xriver_jni_acc native library and loads that
 * library when an instance is constructed. Each external call therefore needs an instance built
 * after init has run.
 */
package com.tencent.xriversdk.core.nativehelper

import com.tencent.bugly.beta.Beta
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.SoLoader

class Java2CppHandler {
    /**
     * Constants with the values 0 and 1, named for use types.
     */
    companion object {
        const val USE_TYPE_SUPPORT = 0
        const val USE_TYPE_ACC = 1
    }

    external fun setSystemNetworkType(networkType:Int):Unit
    external fun bindProcessToNetwork(networkType: Int)

    external fun exec(cmd: String):Unit

    /**
     * compress, uncompress, encryption, decryption and both string functions may return null,
     * which callers must handle.
     */
    external fun compress(content:String): ByteArray?

    external fun uncompress(content:ByteArray): ByteArray?

    external fun startLocalConnector(localHost: String
                                     , localPort: Int
                                     , localMsgPath: String
                                     , appMsgPath: String
                                     , ipCacheSize: Int
                                     , useType: Int
    ): Int

    external fun stopLocalConnector(useType: Int)

    external fun setRLimitOpenFile(): Int

    external fun getRLimitOpenFile(): Int

    external fun startLocalConnectorWithNoServer(
        localMsgPath: String, appMsgPath: String, useType: Int
    )

    external fun jniClose(fd: Int)

    external fun sendFd(fd: Int, sockPath: String): Int

    external fun hello():String

    external fun signVerify(): Boolean

    external fun encryption(key: String, bytes:ByteArray): ByteArray?

    external fun decryption(key: String, bytes:ByteArray): ByteArray?

    external fun stringEncrypt(clear: ByteArray?): ByteArray?

    external fun stringDecrypt(cipher: ByteArray?): ByteArray?

    external fun setLogLevel(logLevel: Int): Unit


    /**
     * Loads the same library the same way as Cpp2JavaHandler: Beta.loadLibrary first, then
     * SoLoader from resources on any Throwable.
     */
    init {
        try {
            Beta.loadLibrary("xriver_jni_acc")
        } catch (e: Throwable) {
            LogUtils2.error("Java2CppHandler", "loadLibrary error try from res" + e.message)
            SoLoader.getInstance().loadSoFromRes("libxriver_jni_acc")
        }
    }
}
