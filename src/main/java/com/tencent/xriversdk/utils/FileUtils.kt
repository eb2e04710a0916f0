/*
 * File helpers that zip with optional password encryption, check existence and size, parse a
 * parent path, create a folder under the app's external files directory, and read or write text.
 * saveEncryptData and getEncryptData are a pair: one encrypts through SecurityUtils before
 * writing; the other seeds a missing file from an asset, reads it and decrypts it. Most methods
 * log a failure and return false, null or an empty string instead of throwing.
 */
package com.tencent.xriversdk.utils

import android.content.Context
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import java.io.File

internal object FileUtils {
    /**
     * Returns true only when zip4j added all files without throwing. An empty password leaves the
     * entries unencrypted.
     */
    fun zipFiles(files: List<File>, zipFileName: String, password: String): Boolean {
        return kotlin.runCatching {
            val zip = ZipFile(zipFileName)
            val parameters = ZipParameters().apply {
                setCompressionLevel(7)
            }
            if (password.isNotEmpty()) {
                parameters.apply {
                    setEncryptFiles(true)
                    setEncryptionMethod(99)
                    setAesKeyStrength(3)
                    setPassword(password)
                }
            }
            zip.addFiles(ArrayList(files), parameters)
        }.onFailure { ex ->
            LogUtils.instance.errorWithThrowable(TAG, ex.message, ex)
        }.let { result ->
            result.isSuccess
        }
    }

    /**
     * File.length gives 0 for a missing file, so a zero result does not tell an absent file from
     * an empty one.
     */
    fun getFileSize(filePath: String): Long {
        val file = File(filePath)
        return file.length()
    }

    fun isFileExist(filePath: String): Boolean {
        LogUtils.instance.info(TAG, "isFileExist $filePath")

        var result = false
        kotlin.runCatching {
            val file = File(filePath)
            result = file.exists()
        }.onFailure { ex ->
            LogUtils.instance.errorWithThrowable(TAG, ex.message, ex)
        }

        LogUtils.instance.info(TAG, "isFileExist end $filePath $result")

        return result
    }

    /**
     * Scans backwards for the last slash. For example, "/a/b/c.txt" gives "/a/b", while "/c.txt"
     * (slash at index 0) or a path with no slash gives an empty string.
     */
    fun getParentPath(path: String): String {
        var index = -1
        for (i in path.length - 1 downTo 0) {
            if (path[i] == '/') {
                index = i
                break
            }
        }
        return if (index > 0) path.substring(0, index) else ""
    }

    fun createDir(context: Context, dirName: String): File? {
        val externalFilesDir = context.getExternalFilesDir(null) ?: return null
        return runCatching {
            val file = File(externalFilesDir, dirName)
            if (!file.exists()) {
                file.mkdirs()
            }
            LogUtils.instance.info(TAG, "createDir $file")
            // This return leaves createDir itself, so the trailing let that yields null is reached
            // only when something threw first.
            return file
        }.onFailure { ex ->
            LogUtils.instance.errorWithThrowable(TAG, "createDir Failed", ex)
        }.let { result ->
            null
        }
    }

    /**
     * A missing file, a read error and an empty file all yield an empty string.
     */
    fun readFile(filePath: String): String {
        if (!isFileExist(filePath)) {
            LogUtils.instance.info(TAG, "readFile $filePath not exist ")
            return ""
        }

        var fileContents = ""
        runCatching {
            val file = File(filePath)
            fileContents = file.readText(Charsets.UTF_8)
        }.onFailure {
            LogUtils.instance.error(TAG, "readFile: $filePath ${it.message}")
        }
        return fileContents
    }

    fun saveEncryptData(data: String, filePath: String): Boolean {
        if (filePath.isEmpty() || data.isEmpty()) {
            LogUtils.instance.info(TAG, "saveEncryptData path fail filePath=$filePath")
            return false
        }

        val done = runCatching {
            val encryptData: String = SecurityUtils.instance.encrypt(data)
            if (encryptData.isEmpty()) {
                LogUtils.instance.info(TAG, "saveEncryptData encryptData fail")
                // This return exits the whole method with false, before any write and before the
                // final ret log.
                return false
            }

            LogUtils.instance.info(TAG, "saveEncryptData encrypted")

            val file = File(filePath)
            file.writeText(encryptData, Charsets.UTF_8)
        }.onFailure {
            LogUtils.instance.errorWithThrowable(TAG, "saveEncryptData Failed", it)
        }.let { result ->
            result.isSuccess
        }
        LogUtils.instance.info(TAG, "saveEncryptData ret=$done")
        return done
    }

    fun getEncryptData(
        filePath: String,
        defaultAssetFileName: String,
        context: Context?,
    ): String {
        if (filePath.isEmpty()) {
            LogUtils.instance.info(TAG, "getEncryptData path fail")
            return ""
        }

        var data = ""
        runCatching {
            //检查是否文件已经存在
            if (!isFileExist(filePath)) {
                // A missing file is first copied from the asset to filePath. With no asset name,
                // no context, or a failed copy, the method returns an empty string at once.
                if (defaultAssetFileName.isEmpty() ||
                    context == null ||
                    !AppUtils.getAssetsFile(
                        defaultAssetFileName,
                        filePath,
                        context
                    )
                ) {
                    LogUtils.instance
                        .info(
                            TAG,
                            "getEncryptData getAssetsFile error defaultAssetFileName=$defaultAssetFileName context=$context"
                        )
                    return ""
                }
            }

            data = readFile(filePath)
            val decryptData = SecurityUtils.instance.decrypt(data)
            // When decryption gives an empty string, the raw file text is kept, so a plain-text
            // file still reads back.
            if (decryptData.isNotEmpty()) {
                data = decryptData
            }
            LogUtils.instance.info(TAG, "getEncryptData decrypted=${decryptData.isNotEmpty()}")

        }.onFailure {
            LogUtils.instance.errorWithThrowable(TAG, "getEncryptData Failed", it)
        }.let {
            // Any exception discards partly built data, so a failure always ends in an empty
            // string.
            if (it.isFailure) {
                data = ""
            }
        }

        LogUtils.instance.info(TAG, "getEncryptData done")

        return data
    }

    private val TAG = "FileUtils"
}
