/*
 * Loads native libraries from the app's private files directory, copying them there first when
 * needed. loadSoFromRes asks getSoPathFromRes for a path and passes it to System.load. An existing
 * file is kept only when its path is listed in loadedSoPaths; otherwise it is deleted and
 * extracted again through AppUtils.extractSo. Any exception yields false or an empty path.
 */
package com.tencent.xriversdk.utils

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import java.io.File

object SoLoader {
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this

    private val loadedSoPaths = ArrayList<String>()

    // 从应用私有目录加载 so
    fun loadSoFromRes(soName: String): Boolean {
        if (soName == "") {
            LogUtils2.info("LoadSoLib", "loadSoFromRes loadLibrary null")
            return false;
        }
        val soPath = getSoPathFromRes(soName)
        if (soPath == "") {
            LogUtils2.info("LoadSoLib", "loadSoFromRes loadLibrary soPath null")
            return false;
        }

        // runCatching catches Throwable, so a linking Error thrown by System.load also ends here
        // with false instead of propagating.
        var isSuccess = false
        kotlin.runCatching {
            System.load(soPath)
            LogUtils2.info("LoadSoLib", "loadSoFromRes loadLibrary success  ${soName}")
            isSuccess = true
        }.exceptionOrNull()?.let {
            LogUtils2.error("LoadSoLib", "loadSoFromRes loadLibrary error ${it.message}")
        }

        return isSuccess
    }

    // 判断对应so是不是存在，不存在则释放到私有目录
    fun getSoPathFromRes(soName: String): String {
        val soPathTemp = XRiverAccAdapter.instance.app.filesDir.toString()
        val soPath = "${soPathTemp}/${soName}"
        var resultSoPath = soPath
        LogUtils2.info("LoadSoLib", "getSoPathFromRes ${soPath}")
        kotlin.runCatching {
            File(soPath).run {
                if (exists()) {
                    if (loadedSoPaths.contains(soPath)) {
                        LogUtils2.info("LoadSoLib", "getSoPathFromRes exists success ${soPath}")
                        // Because run and runCatching are inline, this return leaves
                        // getSoPathFromRes directly.
                        return soPath
                    } else {
                        delete()
                        LogUtils2.info("LoadSoLib", "getSoPathFromRes delete ${soPath}")
                    }
                }

                // The extraction result is only logged; the path is returned either way, so an
                // unsuccessful extraction shows up as a load failure in loadSoFromRes.
                val isSuc = AppUtils.extractSo(soName, soPath, XRiverAccAdapter.instance.app.applicationContext)
                LogUtils2.info("LoadSoLib", "getSoPathFromRes success ${soPath} ${isSuc}")
            }
        }.exceptionOrNull()?.let {
            LogUtils2.error("LoadSoLib", "getSoPathFromRes error ${it.message}")
            resultSoPath = ""
        }

        return resultSoPath
    }

}
