package com.tencent.xriversdk.events

/**
 * 每个游戏的节点配置
 */

class GameNodeConfig(
    /** gameid */
    val gameId: String,
    /** 游戏区域节点ip */
    val nodeIp: String,
    /** 游戏区域节点port */
    val nodePort: String,
    /** 伪游戏服务器ip */
    val fakeGameServerIp: String,
    /** 伪游戏服务器port */
    val fakeGameServerPort: String,
    /** 下载app的节点名称 */
    val downloadNode: String,
    /** 游戏类型 */
    val gameType: Int,
    /** 游戏当前选区的运营商类别*/
    val netType: Int,
    /** 游戏当前选区可用的节点*/
    val nodelist: String)
