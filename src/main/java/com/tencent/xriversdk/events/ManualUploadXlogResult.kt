package com.tencent.xriversdk.events

/**
 * XLOG上传结果
 *
 * @param state 上传结果，true：上传成功，false：上传失败
 * @param filePath 上传文件路径
 */
data class ManualUploadXlogResult(
        val filePath: String, //导出的xlog文件路径
        val state: Boolean//上传日志的结果
)
