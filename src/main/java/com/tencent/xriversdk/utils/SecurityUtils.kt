/*
 * Computes hex digests of an installed package's first signing certificate and wraps native string
 * encryption in Base64. One lazily created instance holds a Java2CppHandler taken from Koin, and
 * encrypt and decrypt pass bytes through it. getSignDigest reads package info through the
 * Application held by AccInterfaceImpl, and getSignDigestMap calls it once per package with MD5.
 */
package com.tencent.xriversdk.utils

import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.core.nativehelper.Java2CppHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class SecurityUtils : KoinComponent {

    /**
     * This is resolved from Koin when the instance is first built, so Koin must be started before
     * the first getInstance call.
     */
    private val handler: Java2CppHandler = get()

    companion object {

        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SecurityUtils() }

        fun getInstance() = lazyInstance
        // The JvmName stops this getter from clashing on the JVM with getInstance above; both
        // return the same object.
        @get:JvmName("instanceProp") val instance get() = lazyInstance
    }

    /**
     * Returns lowercase hex: 32 characters for MD5, 40 for SHA1, 64 for SHA256. It returns an
     * empty string when lookup or digest fails, and an empty packageName means the calling app.
     */
    fun getSignDigest(digestType: HashType, packageName: String = ""): String {
        val code: String = when (digestType) {
            HashType.TYPE_SHA256 -> {
                "SHA256"
            }
            HashType.TYPE_SHA1 -> {
                "SHA1"
            }
            else -> {
                "MD5"
            }
        }

        var result = ""
        runCatching {
            val context = AccInterfaceImpl.getInstance().getApplication().applicationContext
            val pkgManager: PackageManager = context.packageManager

            val srcPkgName = if (packageName.isEmpty()) {
                context.packageName
            } else {
                packageName
            }

            // From API 28, the first apkContentsSigners entry is used. A null signingInfo throws
            // here and runCatching catches it, which leaves result empty.
            val cert = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val pkgInfo = pkgManager.getPackageInfo(
                    srcPkgName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
                val signInfo = pkgInfo.signingInfo
                val signer = signInfo!!.apkContentsSigners[0]

                LogUtils2.info("SecurityUtils", "getSignDigest apkContentsSigners")
                signer
            } else {
                val pkgInfo = pkgManager.getPackageInfo(srcPkgName, PackageManager.GET_SIGNATURES)
                if (pkgInfo.signatures.isNullOrEmpty()) {
                    LogUtils2.info("SecurityUtils", "getSignDigest signatures empty")
                    // Because runCatching is inline, this return leaves getSignDigest itself.
                    return ""
                }

                val signer = pkgInfo.signatures!![0]
                LogUtils2.info("SecurityUtils", "getSignDigest signatures")
                signer
            }

            val sign = StringBuffer()
            try {
                val digest = MessageDigest.getInstance(code)
                digest.reset()
                digest.update(cert.toByteArray())
                val bytes = digest.digest()
                for (i in bytes.indices) {
                    // Masking with 0xFF maps a negative byte into 0..255. For example, byte -1
                    // gives "ff", and byte 10 gives "a", which is padded to "0a", so each byte
                    // takes two characters.
                    val hex = Integer.toHexString(bytes[i].toInt() and 0xFF) // 输出字节数组的16进制形式
                    if (hex.length == 1) {
                        sign.append('0')
                    }
                    sign.append(hex)
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                LogUtils2.error(
                    "SecurityUtils",
                    "get cert digest($code) value Error $e"
                )
            }
            result = sign.toString()
            LogUtils2.info("SecurityUtils", "sign cert digest value $srcPkgName is $result")
        }.onFailure {
            LogUtils2.errorWithThrowable(
                "SecurityUtils",
                "getPackageInfo Error:$it ",
                it
            )
        }

        return result
    }

    fun encrypt(clear: String): String {
        // Base64.DEFAULT wraps the output with line breaks.
        val cipherText = handler.stringEncrypt(clear.toByteArray())
        return Base64.encodeToString(cipherText, Base64.DEFAULT)
    }

    fun decrypt(cipher: String): String {
        val cipherText = Base64.decode(cipher, Base64.DEFAULT)
        // A null result from stringDecrypt throws a NullPointerException here; the bytes are read
        // as UTF-8.
        return String(handler.stringDecrypt(cipherText)!!)
    }

    fun getSignDigestMap(pkgNameList: List<String>): Map<String, String> {
        // LinkedHashMap keeps the input order. A repeated package name overwrites its earlier
        // entry, so the map can be smaller than the list, and failed lookups are stored as empty
        // strings.
        val map = LinkedHashMap<String, String>()
        for (pkgName in pkgNameList) {
            val digestValue = getSignDigest(HashType.TYPE_MD5, pkgName)
            map[pkgName] = digestValue
            LogUtils2.info(
                "SecurityUtils",
                "getSign add $pkgName:$digestValue"
            )
        }
        LogUtils2.error(
            "SecurityUtils",
            "getSign pkgNameList=${pkgNameList.size}:${map.size}"
        )
        return map
    }
}
