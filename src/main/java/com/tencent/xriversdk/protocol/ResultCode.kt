package com.tencent.xriversdk.protocol

/**
 * Callers may rely on ordinal order, so append new codes at the end.
 */
enum class ResultCode {
    E_SUCCESS,      //成功
    E_NET_ERROR,    //网络错误
    E_OPENID_EMPTY, //openid为空
    E_SERVER_ERROR  //服务器错误
}
